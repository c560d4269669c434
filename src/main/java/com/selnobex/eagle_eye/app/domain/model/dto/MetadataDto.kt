/*
 * Holds one media file's metadata as nullable strings, plus one FileEntityMeta reference. Every
 * field is null until something sets it. The row names that ExifConverter writes, such as
 * exifMake, dateTaken, width and gpsLatitude, are spelled the same as fields here, so those rows
 * line up with these fields by name.
 */
package com.selnobex.eagle_eye.app.domain.model.dto

import com.selnobex.eagle_eye.app.domain.model.entities.FileEntityMeta

/**
 * A media file's metadata as shown on the file info page: every value is display text. The info
 * page lists the fields by name, so each field here is one row there.
 */
class MetadataDto {
    /**
     * A field left null has no value for its row.
     */
    var fileName: String? = null
    var fileExtension: String? = null
    var mediaType: String? = null
    var fileSize: String? = null
    var modificationDate: String? = null
    var orientationText: String? = null
    /**
     * width and height share their names with ExifConverter's rows, which are read from the image
     * width and image length tags. Renaming either field means renaming the row there too.
     */
    var width: String? = null
    var height: String? = null
    var pixelSize: String? = null
    var imageColorSpace: String? = null
    var imageByteLength: String? = null
    var mediaIs3D: String? = null
    var exifVersion: String? = null
    /**
     * exifMake, exifModel and exifSoftware match ExifConverter row names letter for letter,
     * including case.
     */
    var exifMake: String? = null
    var exifModel: String? = null
    var exifSoftware: String? = null
    /**
     * dateTaken matches the ExifConverter row read from the original date-time tag.
     */
    var dateTaken: String? = null
    var exifFNumber: String? = null
    var exifFocalLength: String? = null
    var exifFocalLengthIn35mmFilm: String? = null
    var exifFlash: String? = null
    var exifFlashText: String? = null
    var exifOrientation: String? = null
    var exifOrientationText: String? = null
    var exifISOSpeedRatings: String? = null
    var exifResolutionUnit: String? = null
    var exifResolutionUnitText: String? = null
    var exifExposureTime: String? = null
    var exifExposureBias: String? = null
    var exifExposureMode: String? = null
    var exifExposureModeText: String? = null
    var exifExposureProgram: String? = null
    var exifExposureProgramText: String? = null
    var exifShutterSpeed: String? = null
    var exifMeteringMode: String? = null
    var exifMeteringModeText: String? = null
    var exifWhiteBalance: String? = null
    var exifWhiteBalanceText: String? = null
    var exifSceneCaptureType: String? = null
    var exifSceneCaptureTypeText: String? = null
    /**
     * exifGPSDateTime matches the ExifConverter row, which is read from the GPS date stamp tag
     * only.
     */
    var exifGPSDateTime: String? = null
    var gpsAltitude: String? = null
    var exifGPSAltitudeRef: String? = null
    var exifGPSAltitudeRefText: String? = null
    /**
     * gpsLatitude and gpsLongitude match the two rows ExifConverter adds from getLatLong, holding
     * float values written out by String.valueOf. The two are either both set or both left out.
     */
    var gpsLatitude: String? = null
    var gpsLongitude: String? = null
    var exiv2: String? = null
    var mediaFormat: String? = null
    var mediaFormatLong: String? = null
    var mediaDuration: String? = null
    var mediaTitle: String? = null
    var mediaEncoder: String? = null
    var mediaMajorBrand: String? = null
    var mediaCompatibleBrand: String? = null
    var videoCodecName: String? = null
    var videoCodecNameLong: String? = null
    var videoProfile: String? = null
    var videoSampleAspectRatio: String? = null
    var videoDisplayAspectRatio: String? = null
    var videoPixelFormat: String? = null
    var videoAvgFrameRate: String? = null
    var audioCodecName: String? = null
    var audioCodecNameLong: String? = null
    var audioProfile: String? = null
    var audioSampleFormat: String? = null
    var audioSampleRate: String? = null
    var audioChannels: String? = null
    var audioChannelLayout: String? = null
    var audioBitRate: String? = null
    var audioLanguage: String? = null
    var audioTitle: String? = null
    /**
     * This is the only field that is not a String; it holds a FileEntityMeta object.
     */
    var fileEntityMeta: FileEntityMeta? = null
}
