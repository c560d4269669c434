/*
 * Turns a media Metadata response into a MetadataDto of display-ready strings, one field at a time
 * in fromBusinessNullSafe. Text fields are copied as they are. Numeric fields go through notNull
 * or moreZero, so a missing value (or, for moreZero, a non-positive one) leaves the DTO field
 * unset instead of becoming text. Date strings are parsed as UTC with either of two patterns,
 * moved to the device's default zone, and formatted through DisplayFormats with the injected
 * Resources and clock-format flag. Only this direction is supported; converting a DTO back throws.
 */
package com.selnobex.eagle_eye.app.domain.model.converter;

import android.content.res.Resources;
import android.text.TextUtils;

import com.selnobex.eagle_eye.app.data.network.response.control_api.media.MetaOrientation;
import com.selnobex.eagle_eye.app.data.network.response.control_api.media.Metadata;
import com.selnobex.eagle_eye.app.domain.model.dto.MetadataDto;

import app.util.CallUtils;
import app.util.DisplayFormats;

import io.reactivex.functions.Consumer;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;


public class MetadataConverter extends Converter<Metadata, MetadataDto> {

    /**
     * Matches timestamps with whole seconds and a literal Z; parsing reads them as UTC.
     */
    private static final DateTimeFormatter TIME_FORMAT =
        DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZoneUTC();

    /**
     * Fallback pattern for timestamps with exactly nine fractional-second digits before the Z,
     * also read as UTC.
     */
    private static final DateTimeFormatter MODIFICATION_TIME_FORMAT =
        DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSSSS'Z'").withZoneUTC();

    /**
     * Used together with is24HourFormat only to format the modification and taken dates.
     */
    private final Resources resources;
    
    /**
     * Picks 24-hour or 12-hour output in DisplayFormats.formatDateTime; because it is final, a
     * changed clock setting needs a new converter instance.
     */
    private final boolean is24HourFormat;

    protected final Logger log = LoggerFactory.getLogger("MetadataConverter");
    
    public MetadataConverter(Resources resources, boolean is24HourFormat) {
        this.resources = resources;
        this.is24HourFormat = is24HourFormat;
    }

    /**
     * Runs the setter only for a non-null value whose intValue() is above zero, so fractions are
     * truncated before the test: an f-number of 0.5 gives 0 and is skipped, while 1.8 gives 1 and
     * is written. Zero and negative values leave the DTO field unset.
     */
    private <T extends Number> void moreZero(T value, Consumer<T> consumer) {
        if(value != null && value.intValue() > 0) {
            CallUtils.runUnchecked(() -> {consumer.accept(value);});
        }
    }

    /**
     * Runs the setter for any non-null value; unlike moreZero, zero and negative values are passed
     * on.
     */
    private <T> void notNull(T value, Consumer<T> consumer) {
        if(value != null) {
            CallUtils.runUnchecked(() -> {consumer.accept(value);});
        }
    }
    
    /**
     * Tries TIME_FORMAT first and MODIFICATION_TIME_FORMAT second, then converts the UTC instant
     * to the device default zone for display. If neither pattern matches, a warning is logged and
     * the instant at zero milliseconds since the epoch is returned, so the caller still formats
     * and shows a date rather than leaving the field empty.
     */
    private DateTime parseDateTime(String value) {
        try {
            return TIME_FORMAT.parseDateTime(value).withZone(DateTimeZone.getDefault());
        } catch(Exception ex) {
            try {
                return MODIFICATION_TIME_FORMAT.parseDateTime(value).withZone(DateTimeZone.getDefault());
            } catch (Exception ex1) {
                log.warn("Can not parse datetime: {}", value);
                return new DateTime(0);
            }
        }
    }

    @Override
    protected MetadataDto fromBusinessNullSafe(Metadata metadata) {
        MetadataDto dto = new MetadataDto();
        dto.setFileName(metadata.getFileName());
        dto.setFileExtension(metadata.getFileExtension());
        dto.setMediaType(metadata.getMediaType());
        dto.setFileSize(String.valueOf(metadata.getFileSize()));
        // Null or empty strings skip parsing, which leaves the modification date unset instead of
        // showing the epoch fallback.
        if(!TextUtils.isEmpty(metadata.getModificationDate())) {
            DateTime modificationDate = parseDateTime(metadata.getModificationDate());
            dto.setModificationDate(DisplayFormats.formatDateTime(resources, modificationDate, is24HourFormat));
        }
        dto.setOrientationText(metadata.getOrientationText());
        moreZero(metadata.getWidth(), value -> dto.setWidth(String.valueOf(value)));
        moreZero(metadata.getHeight(), value -> dto.setHeight(String.valueOf(value)));
        dto.setPixelSize(metadata.getPixelSize());
        dto.setImageColorSpace(metadata.getImageColorSpace());
        moreZero(metadata.getImageByteLength(), value -> dto.setImageByteLength(String.valueOf(value)));
        notNull(metadata.getMediaIs3D(), value -> dto.setMediaIs3D(String.valueOf(value)));
        dto.setExifVersion(metadata.getExifVersion());
        dto.setExifMake(metadata.getExifMake());
        dto.setExifModel(metadata.getExifModel());
        dto.setExifSoftware(metadata.getExifSoftware());
        if(!TextUtils.isEmpty(metadata.getDateTaken())) {
            DateTime dateTaken = parseDateTime(metadata.getDateTaken());
            dto.setDateTaken(DisplayFormats.formatDateTime(resources, dateTaken, is24HourFormat));
        }
        // The format uses the default locale, so 2.8 shows as f/2.8 in English and with a decimal
        // comma in locales that use one; exactly one decimal place is kept.
        moreZero(metadata.getExifFNumber(), value ->
            dto.setExifFNumber(String.format(Locale.getDefault(), "f/%.1f", value)));
        dto.setExifFocalLength(metadata.getExifFocalLength());
        moreZero(metadata.getExifFocalLengthIn35mmFilm(), value ->
            dto.setExifFocalLengthIn35mmFilm(String.valueOf(value)));
        notNull(metadata.getExifFlash(), value -> dto.setExifFlash(String.valueOf(value)));
        dto.setExifFlashText(metadata.getExifFlashText());
        notNull(metadata.getExifOrientation(), value -> dto.setExifOrientation(String.valueOf(value)));
        // Stores the enum's API name rather than its String.valueOf form.
        notNull(metadata.getExifOrientationText(), value -> dto.setExifOrientationText(value.getApiName()));
        moreZero(metadata.getExifISOSpeedRatings(), value -> dto.setExifISOSpeedRatings(String.valueOf(value)));
        notNull(metadata.getExifResolutionUnit(), value -> dto.setExifResolutionUnit(String.valueOf(value)));
        dto.setExifResolutionUnitText(metadata.getExifResolutionUnitText());
        // Unlike most numeric fields here, this one is formatted with no null check in this
        // method.
        dto.setExifExposureTime(DisplayFormats.formatShutterSpeed(metadata.getExifExposureTime()));
        dto.setExifExposureBias(metadata.getExifExposureBias());
        notNull(metadata.getExifExposureMode(), value -> dto.setExifExposureMode(String.valueOf(value)));
        dto.setExifExposureModeText(metadata.getExifExposureModeText());
        notNull(metadata.getExifExposureProgram(), value -> dto.setExifExposureProgram(String.valueOf(value)));
        dto.setExifExposureProgramText(metadata.getExifExposureProgramText());
        dto.setExifShutterSpeed(metadata.getExifShutterSpeed());
        notNull(metadata.getExifMeteringMode(), value -> dto.setExifMeteringMode(String.valueOf(value)));
        dto.setExifMeteringModeText(metadata.getExifMeteringModeText());
        notNull(metadata.getExifWhiteBalance(), value -> dto.setExifWhiteBalance(String.valueOf(value)));
        dto.setExifWhiteBalanceText(metadata.getExifWhiteBalanceText());
        notNull(metadata.getExifSceneCaptureType(), value -> dto.setExifSceneCaptureType(String.valueOf(value)));
        dto.setExifSceneCaptureTypeText(metadata.getExifSceneCaptureTypeText());
        dto.setExifGPSDateTime(metadata.getExifGPSDateTime());
        dto.setGpsAltitude(metadata.getGpsAltitude());
        notNull(metadata.getExifGPSAltitudeRef(), value -> dto.setExifGPSAltitudeRef(String.valueOf(value)));
        dto.setExifGPSAltitudeRefText(metadata.getExifGPSAltitudeRefText());
        dto.setGpsLatitude(metadata.getGpsLatitude());
        dto.setGpsLongitude(metadata.getGpsLongitude());
        dto.setExiv2(metadata.getExiv2());
        dto.setMediaFormat(metadata.getMediaFormat());
        dto.setMediaFormatLong(metadata.getMediaFormatLong());
        // The duration arrives as text in seconds: 12.6 rounds to 13, becomes 13000 ms, and is
        // then formatted. A non-numeric string makes Double.parseDouble throw
        // NumberFormatException out of this method.
        String duration = metadata.getMediaDuration();
        if(!TextUtils.isEmpty(duration)) {
            dto.setMediaDuration(DisplayFormats.formatDurationFull(TimeUnit.SECONDS.toMillis(Math.round(Double.parseDouble(duration)))));
        }
        dto.setMediaTitle(metadata.getMediaTitle());
        dto.setMediaEncoder(metadata.getMediaEncoder());
        dto.setMediaMajorBrand(metadata.getMediaMajorBrand());
        dto.setMediaCompatibleBrand(metadata.getMediaCompatibleBrand());
        dto.setVideoCodecName(metadata.getVideoCodecName());
        dto.setVideoCodecNameLong(metadata.getVideoCodecNameLong());
        dto.setVideoProfile(metadata.getVideoProfile());
        dto.setVideoSampleAspectRatio(metadata.getVideoSampleAspectRatio());
        dto.setVideoDisplayAspectRatio(metadata.getVideoDisplayAspectRatio());
        dto.setVideoPixelFormat(metadata.getVideoPixelFormat());
        dto.setVideoAvgFrameRate(metadata.getVideoAvgFrameRate());
        dto.setAudioCodecName(metadata.getAudioCodecName());
        dto.setAudioCodecNameLong(metadata.getAudioCodecNameLong());
        dto.setAudioProfile(metadata.getAudioProfile());
        dto.setAudioSampleFormat(metadata.getAudioSampleFormat());
        notNull(metadata.getAudioSampleRate(), value -> dto.setAudioSampleRate(String.valueOf(value)));
        notNull(metadata.getAudioChannels(), value -> dto.setAudioChannels(String.valueOf(value)));
        dto.setAudioChannelLayout(metadata.getAudioChannelLayout());
        notNull(metadata.getAudioBitRate(), value -> dto.setAudioBitRate(String.valueOf(value)));
        dto.setAudioLanguage(metadata.getAudioLanguage());
        dto.setAudioTitle(metadata.getAudioTitle());
        return dto;
    }

    /**
     * Only the Metadata-to-DTO direction exists; any call in reverse throws.
     */
    @Override
    protected Metadata fromDtoNullSafe(MetadataDto dto) {
        throw new UnsupportedOperationException("This converter not supported");
    }
}
