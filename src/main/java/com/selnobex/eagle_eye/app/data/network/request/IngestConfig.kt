package com.selnobex.eagle_eye.app.data.network.request

import tb.c_2

/**
 * Encapsulates the configuration for any ingest job
 */

data class IngestConfig(
    /**
     * How to arrange input files into folders at their destination
     */
    var folderTemplate: String? = null,

    /**
     * Verify data after ingest
     */
    var forceVerification: Boolean? = null,

    /**
     * How to arrange input log files into folders at their destination
     */
    var logFolderTemplate: String? = null,

    /**
     * Name of the root folder for log files at destination
     */
    var logRootFolderName: String? = null,

    /**
     * Name of the root folder at destination
     */
    var rootFolderName: String? = null,

    /**
     * Activate user log
     */
    var activateUserLog: Boolean? = null,

    /**
     * Activate incremental ingest
     */
    var incremental: Boolean? = null,

    /**
     * Whether and how to generate thumbnails
     */
    var thumbnailsGeneration: GenerationType? = null
) {

    /**
     * Each constant carries a lowercase c_2 string that differs from its Kotlin name. Renaming a
     * constant leaves that string unchanged, so edit both deliberately.
     */
    @Suppress("unused")
    enum class GenerationType {
        @c_2("all")
        ALL,

        @c_2("none")
        NONE,

        @c_2("video")
        VIDEO,

        @c_2("image")
        IMAGE
    }
}
