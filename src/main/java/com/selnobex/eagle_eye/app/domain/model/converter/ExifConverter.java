/*
 * Opens a local image with Android's ExifInterface and copies the tag values listed in TAGS into a
 * map under each tag's row name. It then adds latitude and longitude when the file holds GPS
 * coordinates. The map comes back sorted by row name. Asking for the other direction throws.
 */
package com.selnobex.eagle_eye.app.domain.model.converter;

import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Reads the EXIF data of a local image into rows for the file info page, named like the
 * MetadataDto fields. A file without readable EXIF gives null. One-way only.
 */
public class ExifConverter extends Converter<File, Map<String, String>> {

    /**
     * Each pair is the row name, then the ExifInterface tag read for it. To add a row, add a pair
     * here, with a row name spelled like a MetadataDto field.
     */
    private static final String[][] TAGS = {
            {"exifMake", ExifInterface.TAG_MAKE},
            {"exifModel", ExifInterface.TAG_MODEL},
            {"exifSoftware", ExifInterface.TAG_SOFTWARE},
            {"dateTaken", ExifInterface.TAG_DATETIME_ORIGINAL},
            {"width", ExifInterface.TAG_IMAGE_WIDTH},
            {"height", ExifInterface.TAG_IMAGE_LENGTH},
            {"exifOrientation", ExifInterface.TAG_ORIENTATION},
            {"exifFNumber", ExifInterface.TAG_F_NUMBER},
            {"exifExposureTime", ExifInterface.TAG_EXPOSURE_TIME},
            {"exifExposureBias", ExifInterface.TAG_EXPOSURE_BIAS_VALUE},
            {"exifISOSpeedRatings", ExifInterface.TAG_ISO_SPEED_RATINGS},
            {"exifFocalLength", ExifInterface.TAG_FOCAL_LENGTH},
            {"exifFocalLengthIn35mmFilm", ExifInterface.TAG_FOCAL_LENGTH_IN_35MM_FILM},
            {"exifFlash", ExifInterface.TAG_FLASH},
            {"exifWhiteBalance", ExifInterface.TAG_WHITE_BALANCE},
            {"exifMeteringMode", ExifInterface.TAG_METERING_MODE},
            {"exifGPSDateTime", ExifInterface.TAG_GPS_DATESTAMP},
            {"gpsAltitude", ExifInterface.TAG_GPS_ALTITUDE},
    };

    @Override
    protected Map<String, String> fromBusinessNullSafe(File file) {
        ExifInterface exif;
        // If the file cannot be opened or read, the conversion returns null rather than an empty
        // map.
        try {
            exif = new ExifInterface(file.getAbsolutePath());
        } catch (IOException e) {
            return null;
        }
        // TreeMap keeps the rows in name order, so dateTaken comes before exifMake.
        Map<String, String> result = new TreeMap<>();
        for (String[] tag : TAGS) {
            String value = exif.getAttribute(tag[1]);
            // A tag with an empty value is dropped just like a missing tag, so the map never holds
            // an empty row.
            if (value != null && !value.isEmpty()) {
                result.put(tag[0], value);
            }
        }
        float[] latLong = new float[2];
        // getLatLong fills the array with latitude then longitude and returns false when the file
        // has no coordinates. In that case both rows are left out together.
        if (exif.getLatLong(latLong)) {
            result.put("gpsLatitude", String.valueOf(latLong[0]));
            result.put("gpsLongitude", String.valueOf(latLong[1]));
        }
        return result;
    }

    @Override
    protected File fromDtoNullSafe(Map<String, String> metadata) {
        throw new UnsupportedOperationException("This converter not supported");
    }
}
