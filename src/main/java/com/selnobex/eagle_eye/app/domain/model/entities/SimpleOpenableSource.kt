package com.selnobex.eagle_eye.app.domain.model.entities

/**
 * A simple [OpenableSource] for cases where we wish to represent a specific [OpenableSource.Type].
 */
class SimpleOpenableSource(
    private val id: String,
    private val type: OpenableSource.Type,
    private val absolutePathOrNull: String?,
    private val sourceNameOrNull: String?,
) : OpenableSource {
    override fun getId(): String = id

    override fun getType(): OpenableSource.Type = type

    /**
     * Null inputs become an empty string, so callers never receive null.
     */
    override fun getAbsolutePath(): String = absolutePathOrNull ?: ""

    override fun getFileSystemType(): OpenableSource.FileSystemType = OpenableSource.FileSystemType.UNKNOWN

    /**
     * Null inputs become an empty string, so callers never receive null.
     */
    override fun getSourceName(): String = sourceNameOrNull ?: ""
}
