/*
 * Moves a FileOperationSummary through an Android Parcel field by field. write emits an identity
 * key, then filesCount, totalItems, the nested destination, id, state, type, jobDeviceName and
 * isIngestVerification, reading each field by name through InjectionUtil. read creates an empty
 * summary, registers it, and sets the same fields by name in the same order. The destination is
 * handed to ExplorerItem$$Parcelable with the same IdentityCollection, so an instance shared
 * between the two is written once and restored as one object. progressEvent and operationStatistic
 * are not part of the parcel, so a summary that has been read back keeps them null.
 */
package com.selnobex.eagle_eye.app.domain.model.entities

import android.os.Parcel
import android.os.Parcelable
import qn.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `FileOperationSummary$$Parcelable`(private val fileOperationSummary: FileOperationSummary) : Parcelable, ParcelWrapper<FileOperationSummary> {

    /**
     * Each call starts a fresh IdentityCollection, so keys only deduplicate within this one
     * summary and what it contains.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(fileOperationSummary, dest, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): FileOperationSummary {
        return fileOperationSummary
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`FileOperationSummary$$Parcelable`> = object : Parcelable.Creator<`FileOperationSummary$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `FileOperationSummary$$Parcelable` {
                return `FileOperationSummary$$Parcelable`(
                    read(source, IdentityCollection())
                )
            }

            override fun newArray(size: Int): Array<`FileOperationSummary$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(source: Parcel, identityMap: IdentityCollection): FileOperationSummary {
            // The identity protocol mirrors write. A known, finished key returns the earlier
            // object, a known but only reserved key throws, and a new key is followed by the field
            // data.
            val id = source.readInt()
            if (identityMap.containsKey(id)) {
                if (!identityMap.isReserved(id)) return identityMap.get<FileOperationSummary>(id)
                throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
            } else {
                val reservedId = identityMap.reserve()
                // Unlike FileEntityMeta, the instance exists before its fields are read. It is
                // placed in the reserved slot at once and then filled through setField.
                val fileOperationSummary = FileOperationSummary()
                identityMap.put(reservedId, fileOperationSummary)
                InjectionUtil.setField(
                    FileOperationSummary::class.java,
                    fileOperationSummary,
                    "filesCount",
                    source.readInt()
                )
                InjectionUtil.setField(
                    FileOperationSummary::class.java,
                    fileOperationSummary,
                    "totalItems",
                    source.readInt()
                )
                // destination is read through ExplorerItem$$Parcelable with the same identityMap,
                // so it consumes exactly the bytes its writer produced at this point. Moving this
                // call shifts every field after it.
                InjectionUtil.setField(
                    FileOperationSummary::class.java,
                    fileOperationSummary,
                    "destination",
                    `ExplorerItem$$Parcelable`.read(source, identityMap)
                )
                // This is the summary's own id property, which is separate from the identity key
                // read first.
                InjectionUtil.setField(
                    FileOperationSummary::class.java,
                    fileOperationSummary,
                    "id",
                    source.readInt()
                )
                // Enum names decode with valueOf; null stays null, and an unknown name throws
                // IllegalArgumentException.
                val statetmpValue = source.readString()
                val fileOperationSummary_state =
                    if (statetmpValue == null) null else FileOperation.State.valueOf(statetmpValue)
                InjectionUtil.setField(
                    FileOperationSummary::class.java,
                    fileOperationSummary,
                    "state",
                    fileOperationSummary_state
                )
                val typetmpValue = source.readString()
                val fileOperationSummary_type =
                    if (typetmpValue == null) null else FileOperation.Type.valueOf(typetmpValue)
                InjectionUtil.setField(
                    FileOperationSummary::class.java,
                    fileOperationSummary,
                    "type",
                    fileOperationSummary_type
                )
                InjectionUtil.setField(
                    FileOperationSummary::class.java,
                    fileOperationSummary,
                    "jobDeviceName",
                    source.readString()
                )
                // The flag was written as 1 or 0, and any value other than 1 reads as false.
                InjectionUtil.setField(
                    FileOperationSummary::class.java,
                    fileOperationSummary,
                    "isIngestVerification",
                    source.readInt() == 1
                )
                // Filing the summary under the parcel key lets later references to it within the
                // same read return this object.
                identityMap.put(id, fileOperationSummary)
                return fileOperationSummary
            }
        }

        @JvmStatic
        fun write(
            fileOperationSummary: FileOperationSummary,
            dest: Parcel,
            flags: Int,
            identityMap: IdentityCollection
        ) {
            // -1 means the summary has not yet been written in this operation. A repeated instance
            // writes only its key.
            val id = identityMap.getKey(fileOperationSummary)
            if (id != -1) {
                dest.writeInt(id)
                return
            }
            // The new key from put goes first so read can register the summary under it.
            dest.writeInt(identityMap.put(fileOperationSummary))
            // Field names are strings resolved by reflection, so renaming a FileOperationSummary
            // property without updating them fails only at runtime. The sequence of writes here
            // must match the reads one for one.
            dest.writeInt(
                InjectionUtil.getField(
                    Int::class.javaPrimitiveType,
                    FileOperationSummary::class.java,
                    fileOperationSummary,
                    "filesCount"
                )
            )
            dest.writeInt(
                InjectionUtil.getField(
                    Int::class.javaPrimitiveType,
                    FileOperationSummary::class.java,
                    fileOperationSummary,
                    "totalItems"
                )
            )
            // Sharing identityMap lets ExplorerItem$$Parcelable write an already-seen destination
            // as a key only.
            `ExplorerItem$$Parcelable`.write(
                InjectionUtil.getField(
                    ExplorerItem::class.java,
                    FileOperationSummary::class.java,
                    fileOperationSummary,
                    "destination"
                ), dest, flags, identityMap
            )
            dest.writeInt(
                InjectionUtil.getField(
                    Int::class.javaPrimitiveType,
                    FileOperationSummary::class.java,
                    fileOperationSummary,
                    "id"
                )
            )
            dest.writeString(
                InjectionUtil.getField(
                    FileOperation.State::class.java,
                    FileOperationSummary::class.java,
                    fileOperationSummary,
                    "state"
                )?.name
            )
            dest.writeString(
                InjectionUtil.getField(
                    FileOperation.Type::class.java,
                    FileOperationSummary::class.java,
                    fileOperationSummary,
                    "type"
                )?.name
            )
            dest.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    FileOperationSummary::class.java,
                    fileOperationSummary,
                    "jobDeviceName"
                )
            )
            // true goes out as 1 and false as 0, matching the == 1 test in read.
            dest.writeInt(
                if (InjectionUtil.getField<Boolean>(
                        Boolean::class.javaPrimitiveType,
                        FileOperationSummary::class.java,
                        fileOperationSummary,
                        "isIngestVerification"
                    )
                ) 1 else 0
            )
        }
    }
}
