/*
 * Builds a MetadataDto for a media file by reading it with a MediaMetadataRetriever, filling date,
 * size, dimensions, GPS coordinates and duration as display strings. If the file cannot be loaded,
 * or a field is missing, defaults take over: the file's last-modified time for the date, "0" for
 * the dimensions, and unset GPS and duration. The retriever is a single instance per converter,
 * and each conversion resets its data source. Only the File-to-DTO direction is implemented.
 */
package com.selnobex.eagle_eye.app.domain.model.converter;

import android.content.res.Resources;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import app.device.StorageSizeFormatter;

import com.selnobex.eagle_eye.app.domain.model.dto.MetadataDto;
import com.selnobex.eagle_eye.app.domain.model.entities.StorageUnit;

import app.util.FileUtils;
import app.util.DisplayFormats;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class MediaMetadataConverter extends Converter<File, MetadataDto> {

    /**
     * Parses the metadata date form yyyyMMdd'T'HHmmss.SSS'Z' as UTC; the result is then shifted to
     * the device zone.
     */
    private static final DateTimeFormatter TIME_FORMAT = DateTimeFormat.forPattern("yyyyMMdd'T'HHmmss.SSS'Z'").withZoneUTC();

    private final StorageSizeFormatter storageUnitHelper = new StorageSizeFormatter();

    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    private final Resources resources;

    private final boolean is24HourFormat;

    public MediaMetadataConverter(Resources resources, boolean is24HourFormat) {
        this.resources = resources;
        this.is24HourFormat = is24HourFormat;
    }

    @Override
    protected MetadataDto fromBusinessNullSafe(File file) {
        boolean loaded = true;
        try {
            // A failure to open the file is swallowed; loaded=false then keeps every extracted
            // field null.
            retriever.setDataSource(file.getAbsolutePath());
        } catch (RuntimeException e) {
            // ignored: metadata fields stay empty
            loaded = false;
        }

        MetadataDto metadataDto = new MetadataDto();

        // DATE, DURATION, SIZE
        String date = loaded ? retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DATE) : null;
        String duration = loaded ? retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) : null;
        String height = loaded ? retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT) : null;
        String width = loaded ? retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) : null;
        // Missing dimensions default to "0", so an unreadable file shows the pixel size "0x0".
        height = height == null ? "0" : height;
        width = width == null ? "0" : width;
        String resultingDate;
        // Any parse failure, including a missing date, falls back to the file's last-modified
        // time, so a date is always set.
        try {
            final DateTime jodaDate = TIME_FORMAT.parseDateTime(date).withZone(DateTimeZone.getDefault());
            resultingDate = DisplayFormats.formatDateTime(resources, jodaDate, is24HourFormat);
        } catch (Exception e) {
            final DateTime jodaDate = new DateTime(file.lastModified());
            resultingDate = DisplayFormats.formatDateTime(resources, jodaDate, is24HourFormat);
        }
        StorageUnit storageUnit = storageUnitHelper.convertToUnit(file.length());

        metadataDto.setFileName(file.getName());
        metadataDto.setFileExtension(FileUtils.getExtension(file.getName()));
        metadataDto.setFileSize(storageUnitHelper.formatSize(storageUnit));
        metadataDto.setModificationDate(resultingDate);
        // Width comes first, so a width of 1920 and a height of 1080 give "1920x1080".
        metadataDto.setPixelSize(String.format("%sx%s", width, height));
        metadataDto.setHeight(height);
        metadataDto.setWidth(width);

        // GPS
        String coordinate = loaded ? retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_LOCATION) : null;
        if (!TextUtils.isEmpty(coordinate)) {
            // Each match is a sign followed by digits and dots. "+48.8500+002.3500/" yields
            // "+48.8500" and "+002.3500".
            final Pattern pattern = Pattern.compile("[+-]+[0-9.]*");
            final Matcher m = pattern.matcher(coordinate);

            final List<String> vals = new ArrayList<>();
            while (m.find()) {
                vals.add(m.group());
            }

            if (!vals.isEmpty()) {
                // Each match is a signed number. Index 0 is read as latitude and index 1 as
                // longitude, so at least two matches are needed or get(1) throws.
                final double latitude = Double.parseDouble(vals.get(0));
                final double longitude = Double.parseDouble(vals.get(1));
                final String[] coords = DisplayFormats.formatCoordinates(latitude, longitude);

                metadataDto.setGpsLatitude(coords[0]);
                metadataDto.setGpsLongitude(coords[1]);
            }
        }

        // DURATION
        if (!TextUtils.isEmpty(duration)) {
            // The retriever reports duration in milliseconds; a non-numeric value would throw
            // NumberFormatException here.
            final long time = Long.parseLong(duration);
            metadataDto.setMediaDuration(DisplayFormats.formatDurationFull(time));
        }

        return metadataDto;
    }

    @Override
    protected File fromDtoNullSafe(MetadataDto dto) {
        throw new UnsupportedOperationException("This converter not supported");
    }
}
