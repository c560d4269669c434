/*
 * Wraps a FileEntityMeta so it can travel in an Android Parcel. write puts an identity key first,
 * then the seven properties in a fixed order, reading each one by field name through
 * InjectionUtil. read consumes the same sequence in the same order and builds the object through
 * its primary constructor. An IdentityCollection passed through one write or one read lets a
 * repeated instance be sent as its key alone and be restored as the same object. writeToParcel and
 * CREATOR each start a fresh IdentityCollection, so this sharing only spans a single top-level
 * parcel operation.
 */
package com.selnobex.eagle_eye.app.domain.model.entities

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.selnobex.eagle_eye.app.data.network.response.control_api.media.MetaOrientation
import qn.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `FileEntityMeta$$Parcelable`(private val fileEntityMeta: FileEntityMeta) : Parcelable,
    ParcelWrapper<FileEntityMeta> {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(
            fileEntityMeta,
            dest,
            flags,
            IdentityCollection()
        )
    }

    /**
     * Zero means the parcel holds no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): FileEntityMeta {
        return fileEntityMeta
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`FileEntityMeta$$Parcelable`> = object : Parcelable.Creator<`FileEntityMeta$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `FileEntityMeta$$Parcelable` {
                return `FileEntityMeta$$Parcelable`(
                    read(source, IdentityCollection())
                )
            }

            override fun newArray(size: Int): Array<`FileEntityMeta$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(source: Parcel, identityMap: IdentityCollection): FileEntityMeta {
            // The first int is the identity key that write produced. It is either a new key
            // followed by the field data, or a key already seen in this read with nothing after
            // it.
            val id = source.readInt()
            if (identityMap.containsKey(id)) {
                // A key that is present but only reserved belongs to an object that is still being
                // built, so following it would loop. That case throws instead.
                if (!identityMap.isReserved(id)) return identityMap.get<FileEntityMeta>(id)
                throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
            } else {
                // Reserving a slot before any field is read marks this object as under
                // construction for the rest of the read.
                val reservedId = identityMap.reserve()
                val fileEntityMeta_thumbnailUri = source.readParcelable<Uri?>(`FileEntityMeta$$Parcelable`::class.java.classLoader)
                // Enums travel as their name, and null stands for an unset property. A name that
                // is not in ThumbnailSize makes valueOf throw IllegalArgumentException.
                val thumbnailSizetmpValue = source.readString()
                val fileEntityMeta_thumbnailSize =
                    if (thumbnailSizetmpValue == null) null else FileEntityMeta.ThumbnailSize.valueOf(
                        thumbnailSizetmpValue
                    )
                val orientationtmpValue = source.readString()
                val fileEntityMeta_orientation =
                    if (orientationtmpValue == null) null else MetaOrientation.valueOf(orientationtmpValue)
                // Width, height and duration are primitives, so the -1 marker for an unknown value
                // is carried through unchanged.
                val fileEntityMeta_imageWidth = source.readInt()
                val fileEntityMeta_imageHeight = source.readInt()
                val fileEntityMeta_videoDuration = source.readLong()
                val fileEntityMeta_signature = source.readString()
                val fileEntityMeta = FileEntityMeta(
                    fileEntityMeta_thumbnailUri,
                    fileEntityMeta_thumbnailSize,
                    fileEntityMeta_orientation,
                    fileEntityMeta_imageWidth,
                    fileEntityMeta_imageHeight,
                    fileEntityMeta_videoDuration,
                    fileEntityMeta_signature
                )
                // The object is filed under both the reserved slot and the key from the parcel, so
                // later back-references using that key in the same read return this same instance.
                identityMap.put(reservedId, fileEntityMeta)
                identityMap.put(id, fileEntityMeta)
                return fileEntityMeta
            }
        }

        @JvmStatic
        fun write(
            fileEntityMeta: FileEntityMeta,
            dest: Parcel,
            flags: Int,
            identityMap: IdentityCollection
        ) {
            // getKey gives -1 for an instance not yet written in this operation. Any other value
            // means it was written earlier, and only that key is emitted so that read returns the
            // shared object.
            val id = identityMap.getKey(fileEntityMeta)
            if (id != -1) {
                dest.writeInt(id)
                return
            }
            // put registers the instance and returns its new key. That key is written ahead of the
            // fields so read can register the rebuilt object under the same key.
            dest.writeInt(identityMap.put(fileEntityMeta))
            // Fields are looked up by their declared names through reflection. Renaming a
            // FileEntityMeta property without changing this string fails at runtime, not at
            // compile time. The order of these writes must stay identical to the reads in read.
            dest.writeParcelable(
                InjectionUtil.getField(
                    Uri::class.java,
                    FileEntityMeta::class.java,
                    fileEntityMeta,
                    "thumbnailUri"
                ), flags
            )
            // Only the enum name is written, or null when the property is unset; read restores it
            // with valueOf.
            dest.writeString(
                InjectionUtil.getField(
                    FileEntityMeta.ThumbnailSize::class.java,
                    FileEntityMeta::class.java,
                    fileEntityMeta,
                    "thumbnailSize"
                )?.name
            )
            dest.writeString(
                InjectionUtil.getField(
                    MetaOrientation::class.java,
                    FileEntityMeta::class.java,
                    fileEntityMeta,
                    "orientation"
                )?.name
            )
            dest.writeInt(
                InjectionUtil.getField(
                    Int::class.javaPrimitiveType,
                    FileEntityMeta::class.java,
                    fileEntityMeta,
                    "imageWidth"
                )
            )
            dest.writeInt(
                InjectionUtil.getField(
                    Int::class.javaPrimitiveType,
                    FileEntityMeta::class.java,
                    fileEntityMeta,
                    "imageHeight"
                )
            )
            dest.writeLong(
                InjectionUtil.getField(
                    Long::class.javaPrimitiveType,
                    FileEntityMeta::class.java,
                    fileEntityMeta,
                    "videoDuration"
                )
            )
            dest.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    FileEntityMeta::class.java,
                    fileEntityMeta,
                    "signature"
                )
            )
        }
    }
}
