package app.upload

/**
 * Data object represents the status of an upload
 */
enum class UploadStatus {
    /**
     * UploadResult parcels store these by ordinal, so reordering or inserting values changes what
     * they read back as.
     */
    IN_PROGRESS,
    COMPLETED,
    ERROR,
    CANCELLED
}
