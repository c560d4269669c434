/*
 * Provides a fixed local source whose id, path and name all equal the SETTINGS constant, with an
 * unknown file system type.
 */
package com.selnobex.eagle_eye.app.domain.model.entities

/**
 * An [OpenableSource] that identifies the SETTINGS source.
 */
class SettingsSource : OpenableSource {
    override fun getId(): String = SETTINGS
    override fun getAbsolutePath(): String = SETTINGS
    override fun getSourceName(): String = SETTINGS
    override fun getType(): OpenableSource.Type = OpenableSource.Type.LOCAL
    override fun getFileSystemType(): OpenableSource.FileSystemType = OpenableSource.FileSystemType.UNKNOWN

    /**
     * create returns a new instance on each call. Instances carry no state.
     */
    companion object {
        const val SETTINGS = "SETTINGS"
        fun create(): SettingsSource {
            return SettingsSource()
        }
    }
}
