/*
 * Wraps a VolumeDto so it can travel in an Android Parcel, writing and reading its fields in one
 * fixed order. Each instance is preceded by an int key from an identity collection. The first
 * occurrence writes the key and all fields, later occurrences write only the key, and read returns
 * the already built object for a known key. CREATOR rebuilds the wrapper through read, while
 * writeToParcel starts write with a fresh collection.
 */
package com.selnobex.eagle_eye.app.domain.model.dto

import android.os.Parcel
import android.os.Parcelable
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource
import qn.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `VolumeDto$$Parcelable`(private var volumeDto: VolumeDto) : Parcelable, ParcelWrapper<VolumeDto> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(volumeDto, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): VolumeDto = volumeDto

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`VolumeDto$$Parcelable`> =
            object : Parcelable.Creator<`VolumeDto$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel): `VolumeDto$$Parcelable` =
                    `VolumeDto$$Parcelable`(read(parcel, IdentityCollection()))

                override fun newArray(size: Int): Array<`VolumeDto$$Parcelable`?> = arrayOfNulls(size)
            }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): VolumeDto {
            val identity = parcel.readInt()
            if (identityMap.containsKey(identity)) {
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get<VolumeDto>(identity)
            }
            // The slot is reserved before the fields are read, so a key met again while this
            // object is still being built is reported as an instance loop above.
            val reservation = identityMap.reserve()
            val id = parcel.readString()
            val typeName = parcel.readString()
            // enumValueOf throws IllegalArgumentException for a name that is not a constant of the
            // enum.
            val type = typeName?.let { enumValueOf<OpenableSource.Type>(it) }
            val size = parcel.readLong()
            val usedSpace = parcel.readLong()
            val name = parcel.readString()
            val path = parcel.readString()
            // Booleans travel as ints: 1 means true, any other value false.
            val isUsed = parcel.readInt() == 1
            val isReadOnly = parcel.readInt() == 1
            val fileSystemTypeName = parcel.readString()
            val fileSystemType = fileSystemTypeName?.let { enumValueOf<OpenableSource.FileSystemType>(it) }
            val isCloneTarget = parcel.readInt() == 1
            val isSlowDevice = parcel.readInt() == 1
            // Each !! throws NullPointerException if the matching string was written as null.
            val volumeDto = VolumeDto(
                id!!, type!!, size, usedSpace, name!!, path!!,
                isUsed, isReadOnly, fileSystemType!!, isCloneTarget, isSlowDevice
            )
            // Registering under both the reservation and the identity key lets later references
            // resolve to this same instance.
            identityMap.put(reservation, volumeDto)
            identityMap.put(identity, volumeDto)
            return volumeDto
        }

        @JvmStatic
        fun write(volumeDto: VolumeDto, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val key = identityMap.getKey(volumeDto)
            // getKey gives -1 for an unseen object; a known object is written as its key alone.
            if (key != -1) {
                parcel.writeInt(key)
            } else {
                parcel.writeInt(identityMap.put(volumeDto))
                // Fields are read by name through InjectionUtil, so renaming a VolumeDto property
                // breaks this, and the order here must match read exactly.
                parcel.writeString(InjectionUtil.getField(String::class.java, VolumeDto::class.java, volumeDto, "id"))
                val type = InjectionUtil.getField(OpenableSource.Type::class.java, VolumeDto::class.java, volumeDto, "type")
                parcel.writeString(type?.name)
                val longClass = Long::class.javaPrimitiveType
                parcel.writeLong(InjectionUtil.getField(longClass, VolumeDto::class.java, volumeDto, "size"))
                parcel.writeLong(InjectionUtil.getField(longClass, VolumeDto::class.java, volumeDto, "usedSpace"))
                parcel.writeString(InjectionUtil.getField(String::class.java, VolumeDto::class.java, volumeDto, "name"))
                parcel.writeString(InjectionUtil.getField(String::class.java, VolumeDto::class.java, volumeDto, "path"))
                val booleanClass = Boolean::class.javaPrimitiveType
                parcel.writeInt(if (InjectionUtil.getField(booleanClass, VolumeDto::class.java, volumeDto, "isUsed")) 1 else 0)
                parcel.writeInt(if (InjectionUtil.getField(booleanClass, VolumeDto::class.java, volumeDto, "isReadOnly")) 1 else 0)
                val fileSystemType = InjectionUtil.getField(
                    OpenableSource.FileSystemType::class.java, VolumeDto::class.java, volumeDto,
                    "fileSystemType"
                )
                parcel.writeString(fileSystemType?.name)
                parcel.writeInt(if (InjectionUtil.getField(booleanClass, VolumeDto::class.java, volumeDto, "isCloneTarget")) 1 else 0)
                parcel.writeInt(if (InjectionUtil.getField(booleanClass, VolumeDto::class.java, volumeDto, "isSlowDevice")) 1 else 0)
            }
        }
    }
}
