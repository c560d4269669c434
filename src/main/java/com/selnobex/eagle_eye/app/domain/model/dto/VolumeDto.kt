/*
 * Describes a storage volume that can be opened as a source: five constructor values answer the
 * OpenableSource getters, while size, usage and flags live in mutable properties. Those properties
 * are set by the secondary constructors or by callers. The File-based constructor measures the
 * volume itself, the full constructor restores every field, and copy() duplicates both groups.
 * Equality covers the identity values and only part of the mutable state.
 */
package com.selnobex.eagle_eye.app.domain.model.dto

import android.os.StatFs
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource
import java.io.File

data class VolumeDto(
    private val id: String,
    private val type: OpenableSource.Type,
    private val name: String,
    private val path: String,
    private val fileSystemType: OpenableSource.FileSystemType
) : OpenableSource {

    override fun getId(): String = id

    override fun getType(): OpenableSource.Type = type

    override fun getSourceName(): String = name

    override fun getAbsolutePath(): String = path

    override fun getFileSystemType(): OpenableSource.FileSystemType = fileSystemType

    /**
     * Bytes; stays 0 unless a secondary constructor or a caller sets it.
     */
    var size: Long = 0
    var usedSpace: Long = 0
    var isUsed: Boolean = false
    var isReadOnly: Boolean = false
    var isCloneTarget: Boolean = false
    var isSlowDevice: Boolean = false

    @Suppress("unused")
    constructor() : this(
        id = UNDEFINED_ID,
        type = OpenableSource.Type.UNDEFINED,
        name = "",
        path = "",
        fileSystemType = OpenableSource.FileSystemType.UNKNOWN
    )

    @Suppress("unused")
    constructor(id: String, file: File, name: String) : this(
        id = id,
        type = OpenableSource.Type.LOCAL,
        name = name,
        path = file.absolutePath,
        fileSystemType = OpenableSource.FileSystemType.UNKNOWN
    ) {
        // StatFs needs an existing path; otherwise File.totalSpace is used, which gives 0 for a
        // path that names no partition.
        size = if (file.exists()) StatFs(file.absolutePath).totalBytes else file.totalSpace
        // Used space is total minus available, e.g. a 64 GB volume with 40 GB free gives 24 GB
        // used; available bytes come from the same source choice as size.
        usedSpace =
            size - if (file.exists()) StatFs(file.absolutePath).availableBytes else file.usableSpace
        isUsed = false
    }

    @Suppress("unused")
    constructor(id: String, name: String, type: OpenableSource.Type, path: String) : this(
        id = id,
        type = type,
        name = name,
        path = path,
        fileSystemType = OpenableSource.FileSystemType.UNKNOWN
    )

    // Restores every stored field at once, e.g. when reading back from a Parcel
    constructor(
        id: String,
        type: OpenableSource.Type,
        size: Long,
        usedSpace: Long,
        name: String,
        path: String,
        isUsed: Boolean,
        isReadOnly: Boolean,
        fileSystemType: OpenableSource.FileSystemType,
        isCloneTarget: Boolean,
        isSlowDevice: Boolean
    ) : this(
        id = id,
        type = type,
        name = name,
        path = path,
        fileSystemType = fileSystemType
    ) {
        this.size = size
        this.usedSpace = usedSpace
        this.isUsed = isUsed
        this.isReadOnly = isReadOnly
        this.isCloneTarget = isCloneTarget
        this.isSlowDevice = isSlowDevice
    }

    /**
     * Builds from the five constructor values, then copies every mutable property, so the result
     * equals this instance and changing it leaves the original unchanged.
     */
    fun copy(): VolumeDto = VolumeDto(
        id = id,
        type = type,
        name = name,
        path = path,
        fileSystemType = fileSystemType
    ).apply {
        size = this@VolumeDto.size
        usedSpace = this@VolumeDto.usedSpace
        isUsed = this@VolumeDto.isUsed
        isReadOnly = this@VolumeDto.isReadOnly
        isCloneTarget = this@VolumeDto.isCloneTarget
        isSlowDevice = this@VolumeDto.isSlowDevice
    }

    /**
     * Compares by class, then field by field; usedSpace, isUsed and isReadOnly are not checked, so
     * two volumes differing only there are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as VolumeDto

        if (id != other.id) return false
        if (type != other.type) return false
        if (size != other.size) return false
        if (name != other.name) return false
        if (path != other.path) return false
        if (fileSystemType != other.fileSystemType) return false
        if (isCloneTarget != other.isCloneTarget) return false
        if (isSlowDevice != other.isSlowDevice) return false

        return true
    }

    /**
     * Mixes the same fields equals checks with factor 31, keeping equal objects at equal hashes;
     * size and the two flags are mutable, so changing them while the volume is a hash key or set
     * member makes it unfindable.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + fileSystemType.hashCode()
        result = 31 * result + (if (isCloneTarget) 1 else 0)
        result = 31 * result + (if (isSlowDevice) 1 else 0)
        return result
    }

    override fun toString(): String = "VolumeDTO(" +
            "id=$id, " +
            "type=$type, " +
            "name=$name, " +
            "path=$path, " +
            "fileSystemType=$fileSystemType, " +
            "size=$size, " +
            "usedSpace=$usedSpace, " +
            "isUsed=$isUsed, " +
            "isReadOnly=$isReadOnly, " +
            "isCloneTarget=$isCloneTarget, " +
            "isSlowDevice=$isSlowDevice" +
            ")"

    /**
     * UNDEFINED_ID marks the placeholder built by the no-argument constructor.
     */
    companion object {
        const val UNDEFINED_ID = "undefined_id"
        @Suppress("MemberVisibilityCanBePrivate")
        const val UNDEFINED_SPACE = -1
    }
}
