package com.selnobex.eagle_eye.app.domain.model.entities

/**
 * A simple [OpenableSource] for cases where we wish to represent a specific [OpenableSource.Type].
 */
class SimpleOpenableSource(
    override val id: String,
    override val type: OpenableSource.Type,
    private val absolutePathOrNull: String?,
    private val sourceNameOrNull: String?,
) : OpenableSource {
    /**
     * Null inputs become an empty string, so callers never receive null.
     */
    override val absolutePath: String
        get() = absolutePathOrNull ?: ""

    override val fileSystemType: OpenableSource.FileSystemType
        get() = OpenableSource.FileSystemType.UNKNOWN

    /**
     * Null inputs become an empty string, so callers never receive null.
     */
    override val sourceName: String
        get() = sourceNameOrNull ?: ""
}
