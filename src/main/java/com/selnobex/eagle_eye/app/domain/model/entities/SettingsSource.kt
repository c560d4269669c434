package com.selnobex.eagle_eye.app.domain.model.entities

/**
 * An [OpenableSource] that identifies the SETTINGS source.
 */
class SettingsSource : OpenableSource {
    /**
     * id, absolutePath and sourceName all return the same SETTINGS constant.
     */
    override val id: String get() = SETTINGS
    override val absolutePath: String get() = SETTINGS
    override val sourceName: String get() = SETTINGS
    override val type: OpenableSource.Type get() = OpenableSource.Type.LOCAL
    override val fileSystemType: OpenableSource.FileSystemType get() = OpenableSource.FileSystemType.UNKNOWN

    companion object {
        const val SETTINGS = "SETTINGS"
        fun create(): SettingsSource {
            return SettingsSource()
        }
    }
}
