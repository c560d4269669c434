/*
 * Writes a FileSource into an Android Parcel and rebuilds it from one, under both the Parcelable
 * and the Parceler ParcelWrapper contracts. writeToParcel and CREATOR each create a new a_2 and
 * pass it to the static write and read, which must keep the same order: an identity int, id, type
 * name, name, path, file-system type name, friendlyName, volume count, each volume, isCloneTarget
 * and isSlowDevice. write reads FileSource's private fields by name through InjectionUtil, and
 * read rebuilds the source with the nine-argument constructor.
 */
package com.selnobex.eagle_eye.app.domain.model.entities

import android.os.Parcel
import android.os.Parcelable

import com.selnobex.eagle_eye.app.domain.model.dto.VolumeDto
import com.selnobex.eagle_eye.app.domain.model.dto.`VolumeDto$$Parcelable` as VolumeDtoParcelable
import org.parceler.InjectionUtil

import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException
import qn.a_2
/*
 * Parcelable wrapper for a file source object.
 */
class `FileSource$$Parcelable`(private val fileSource: FileSource?) : Parcelable, ParcelWrapper<FileSource> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(fileSource, parcel, flags, a_2())
    }

    /**
     * Returns the wrapped instance, which may be null.
     */
    override fun getParcel(): FileSource? = fileSource

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`FileSource$$Parcelable`> = object : Parcelable.Creator<`FileSource$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `FileSource$$Parcelable` {
                return `FileSource$$Parcelable`(read(parcel, a_2()))
            }

            override fun newArray(size: Int): Array<`FileSource$$Parcelable`?> {
                // Android fills the array later.
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: a_2): FileSource? {
            // This is the int that write emitted from c or e; when a(identity) is true, no other
            // field is read for this source.
            val identity = parcel.readInt()
            // the instance was already read earlier in this parcel
            if (identityMap.a(identity)) {
                if (identityMap.d(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.b(identity) as FileSource?
            }
            // g() is called before any field is read, and its result is paired with the finished
            // source further down.
            val reservation = identityMap.g()
            val id = parcel.readString()
            val typeName = parcel.readString()
            var volumes: ArrayList<VolumeDto>? = null
            // Enum values travel as their names, and valueOf throws IllegalArgumentException if a
            // name matches no constant.
            val type = if (typeName == null) null else OpenableSource.Type.valueOf(typeName)
            val name = parcel.readString()
            val path = parcel.readString()
            val fileSystemTypeName = parcel.readString()
            val fileSystemType =
                if (fileSystemTypeName == null) null else OpenableSource.FileSystemType.valueOf(fileSystemTypeName)
            val friendlyName = parcel.readString()
            // a negative size marks a null volume list
            val volumesSize = parcel.readInt()
            // A count of 0 yields an empty list rather than null.
            if (volumesSize >= 0) {
                volumes = ArrayList(volumesSize)
                for (i in 0 until volumesSize) {
                    // Each volume is read with the same a_2 that was passed in.
                    volumes.add(VolumeDtoParcelable.read(parcel, identityMap))
                }
            }
            // Booleans travel as ints, and any value other than 1 reads as false.
            val isCloneTarget = parcel.readInt() == 1
            val isSlowDevice = parcel.readInt() == 1
            // The non-null assertions throw NullPointerException if id, type, name, path or the
            // file-system type arrived as null.
            val source = FileSource(
                id!!,
                type!!,
                name!!,
                path!!,
                fileSystemType!!,
                friendlyName,
                volumes,
                isCloneTarget,
                isSlowDevice
            )
            // The source is stored under both the value from g() and the identity read at the
            // start.
            identityMap.f(reservation, source)
            identityMap.f(identity, source)
            return source
        }

        @JvmStatic
        fun write(source: FileSource?, parcel: Parcel, flags: Int, identityMap: a_2) {
            // If c(source) returns anything but -1, only that int is written; otherwise e(source)
            // is written, followed by every field.
            val key = identityMap.c(source)
            if (key != -1) {
                parcel.writeInt(key)
            } else {
                parcel.writeInt(identityMap.e(source))
                // The field names must match FileSource's property names exactly, or renaming a
                // property breaks this lookup.
                parcel.writeString(InjectionUtil.getField(String::class.java, FileSource::class.java, source, "id"))
                val type = InjectionUtil.getField(OpenableSource.Type::class.java, FileSource::class.java, source, "type")
                // A null enum is written as a null string.
                parcel.writeString(type?.name)
                parcel.writeString(InjectionUtil.getField(String::class.java, FileSource::class.java, source, "name"))
                parcel.writeString(InjectionUtil.getField(String::class.java, FileSource::class.java, source, "path"))
                val fileSystemType = InjectionUtil.getField(
                    OpenableSource.FileSystemType::class.java, FileSource::class.java, source,
                    "fileSystemType"
                )
                parcel.writeString(fileSystemType?.name)
                parcel.writeString(InjectionUtil.getField(String::class.java, FileSource::class.java, source, "friendlyName"))
                // A null list is written as -1 so that read can tell null apart from empty.
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<VolumeDto>>(), FileSource::class.java, source, "volumes") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<VolumeDto>>(), FileSource::class.java, source, "volumes").size)
                    for (volume in InjectionUtil.getField(InjectionUtil.GenericType<List<VolumeDto>>(), FileSource::class.java, source, "volumes")) {
                        VolumeDtoParcelable.write(volume, parcel, flags, identityMap)
                    }
                }
                // The boolean fields are looked up with the primitive boolean class and written as
                // 1 or 0.
                val booleanType = java.lang.Boolean.TYPE
                parcel.writeInt(if (InjectionUtil.getField(booleanType, FileSource::class.java, source, "isCloneTarget")) 1 else 0)
                parcel.writeInt(if (InjectionUtil.getField(booleanType, FileSource::class.java, source, "isSlowDevice")) 1 else 0)
            }
        }
    }
}
