/*
 * Models a storage source of type LOCAL, USB, SD or HUMMINGBIRD, with a mutable volume list from
 * which it derives its path, file-system type, usage flag and space figures. Most getters read
 * volumes at call time, so replacing the list changes their results at once. A null or empty list
 * gives an empty path, zero sizes and a not-used result. The type decides both the size
 * arithmetic, where LOCAL counts only the first volume, and the sort order in compareTo.
 */
package com.selnobex.eagle_eye.app.domain.model.entities

import com.selnobex.eagle_eye.app.domain.model.dto.VolumeDto
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource.FileSystemType
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource.Type

/**
 * The primary-constructor values never change; the four body properties are mutable and are set
 * after construction or by the nine-argument constructor.
 */
data class FileSource(
    private val id: String,
    private val type: Type,
    private val name: String,
    private val path: String,
    private val fileSystemType: FileSystemType,
) : Comparable<FileSource>, OpenableSource {

    var friendlyName: String? = null
    /**
     * The getters treat null and empty alike, but the parcel form keeps the two apart.
     */
    var volumes: List<VolumeDto>? = null

    /**
     * Carried over by copy and the parcel, but ignored by equals and hashCode.
     */
    var isCloneTarget = false

    /**
     * Unlike isCloneTarget, this flag is part of equals and hashCode.
     */
    var isSlowDevice = false

    /**
     * Sets path to an empty string and fileSystemType to UNKNOWN.
     */
    constructor(id: String, type: Type, name: String) : this(
        id,
        type,
        name,
        "",
        FileSystemType.UNKNOWN
    )

    /**
     * Runs the primary constructor first, then restores the four mutable properties; the parcel
     * reader builds sources through this constructor.
     */
    constructor(
        id: String,
        type: Type,
        name: String,
        path: String,
        fileSystemType: FileSystemType,
        friendlyName: String?,
        volumes: List<VolumeDto>?,
        isCloneTarget: Boolean,
        isSlowDevice: Boolean
    ) : this(id, type, name, path, fileSystemType) {
        this.friendlyName = friendlyName
        this.volumes = volumes
        this.isCloneTarget = isCloneTarget
        this.isSlowDevice = isSlowDevice
    }

    override fun getId(): String = id

    override fun getType(): Type = type

    /**
     * True only for USB and SD.
     */
    fun isChild(): Boolean = isRemovable() && type != Type.HUMMINGBIRD

    fun isRemovable(): Boolean = type == Type.USB || type == Type.SD || type == Type.HUMMINGBIRD

    /**
     * Only the first volume's path counts; any further volumes are ignored.
     */
    override fun getAbsolutePath(): String {
        if (volumes.isNullOrEmpty().not())
            return volumes!![0].absolutePath
        return ""
    }

    /**
     * Ignores the fileSystemType passed to the constructor: it returns the volume's type only when
     * there is exactly one volume, and UNKNOWN for zero, two or more.
     */
    override fun getFileSystemType(): FileSystemType =
        if (volumes != null && volumes!!.size == 1)
            volumes!![0].fileSystemType
        else
            FileSystemType.UNKNOWN

    fun getDeviceId(): String = id

    /**
     * friendlyName is used only when it is non-null and non-empty, so an empty friendlyName falls
     * back to name.
     */
    val anyName: String
        get() = if ((friendlyName != null) && friendlyName!!.isNotEmpty()) {
            friendlyName!!
        } else {
            name
        }

    override fun getSourceName(): String = anyName

    /**
     * True if at least one volume is marked used.
     */
    fun isUsed(): Boolean {
        var result = false
        if (volumes.isNullOrEmpty().not()) {
            for (i in volumes!!) {
                result = result or i.isUsed
            }
        }
        return result
    }

    /**
     * Changes each VolumeDto in place and does nothing when volumes is null or empty.
     */
    fun setUsed(used: Boolean) {
        if (volumes.isNullOrEmpty().not()) {
            for (i in volumes!!) {
                i.isUsed = used
            }
        }
    }

    /**
     * Volumes of 64 and 32 give 96 for USB but 64 for LOCAL, which takes only the first volume.
     */
    val totalSize: Long get() {
        // The local copy lets the compiler smart-cast the mutable property.
        val volumes = volumes
        var result = 0L
        if (volumes != null) {
            if (volumes.isNotEmpty()) {
                if (type == Type.LOCAL) {
                    return volumes[0].size
                }
                for (i in volumes) {
                    result += i.size
                }
            }
        }
        return result
    }

    val freeSpace: Long get() = totalSize - totalUsed

    /**
     * A total of 200 with 50 used gives 150 free, or 75.0; a zero total returns 0 instead of
     * dividing by zero.
     */
    val freeSpacePercent: Float get() {
        val total = totalSize
        val free = total - totalUsed

        return if (total == 0L) {
            0f
        } else {
            (free * 100f) / total.toFloat()
        }
    }

    /**
     * LOCAL reads only the first volume's usedSpace, so the -1 check below applies only to the
     * other types.
     */
    val totalUsed: Long get() {
        var result = 0L
        if (type == Type.LOCAL) {
            val volumes = volumes
            if (volumes != null && volumes.isNotEmpty()) {
                result = volumes[0].usedSpace
            }
        } else {
            val volumes = volumes
            if (volumes != null) {
                for (i in volumes) {
                    // a single volume reporting -1 makes the whole total -1
                    if (i.usedSpace == -1L)
                        return -1L
                    result += i.usedSpace
                }
            }
        }
        return result
    }

    fun getVolumesAmount(): Int {
        return volumes?.size ?: 0
    }

    /**
     * Requires non-null volumes. Each volume is copied with its own copy() into a new list, and
     * the other fields are carried over unchanged.
     */
    fun copy(): FileSource {
        val tmpList: MutableList<VolumeDto> = mutableListOf()
        for (i in volumes!!) {
            tmpList.add(i.copy())
        }
        val result = FileSource(id, type, name, path, fileSystemType)
        result.friendlyName = friendlyName
        result.isCloneTarget = isCloneTarget
        result.isSlowDevice = isSlowDevice
        result.volumes = tmpList
        return result
    }

    /**
     * path, fileSystemType, friendlyName and isCloneTarget are not compared, so two sources that
     * differ only in those are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is FileSource) return false
        if (other.isSlowDevice != isSlowDevice) return false
        if (other.type != type) return false
        if (other.name != name) return false
        if (other.id != id) return false
        if (other.volumes != volumes) return false
        return true
    }

    override fun hashCode(): Int {
        // Hashes the same five fields that equals compares, so equal sources get equal hashes.
        return 31 * (31 * (31 * (31 * type.hashCode() + name.hashCode()) + id.hashCode()) + (if (volumes == null) 0 else volumes.hashCode())) + if (isSlowDevice) 1 else 0
    }

    /**
     * Sources of different types sort as HUMMINGBIRD, LOCAL, USB, then SD; for example, an SD
     * source sorts after a USB one whatever their names.
     */
    override fun compareTo(other: FileSource): Int {
        if (type == other.type) {
            // Within a type, sources sort by String.compareTo on name, which is case-sensitive.
            return name.compareTo(other.name)
        } else if (type == Type.HUMMINGBIRD) {
            return -1
        } else if (type == Type.SD) {
            return 1
        } else if (type == Type.LOCAL) {
            return if (other.type == Type.HUMMINGBIRD) 1 else -1
        } else if (type == Type.USB) {
            return if (other.type == Type.SD) -1 else 1
        }
        return 0
    }

    override fun toString(): String {
        return "FileSource(id=$id, type=$type, " +
                "name=$name, path=$path, " +
                "fileSystemType=$fileSystemType, " +
                "friendlyName=$friendlyName, " +
                "isCloneTarget=$isCloneTarget, " +
                "isSlowDevice=$isSlowDevice, " +
                "volumes:${volumes?.joinToString(separator = ",\n", prefix = "\n")})"
    }
}
