/*
 * Lets a FileEntity travel through an Android Parcel by writing its fields in a fixed order and
 * reading them back in that same order. Each instance first writes an int obtained from an a_2
 * context, and the parent chain is written by recursion. Read mirrors write step by step and
 * rebuilds the entity through its nine-argument constructor. contentInputStream is never written,
 * so a read entity always has it null.
 */
package com.selnobex.eagle_eye.app.data.local.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.selnobex.eagle_eye.app.domain.model.entities.FileEntityMeta
import com.selnobex.eagle_eye.app.domain.model.entities.`FileEntityMeta$$Parcelable`
import org.joda.time.LocalDateTime
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException
import qn.a_2
open class `FileEntity$$Parcelable`(private val fileEntity: FileEntity?) :
        Parcelable,
        ParcelWrapper<FileEntity?> {
    override fun getParcel(): FileEntity? {
        return fileEntity
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each top-level write and each createFromParcel call builds its own new a_2, and nested
        // parent and meta calls reuse that one context.
        write(fileEntity, dest, flags, a_2())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`FileEntity$$Parcelable`> = object : Parcelable.Creator<`FileEntity$$Parcelable`> {
            override fun createFromParcel(`in`: Parcel): `FileEntity$$Parcelable` {
                return `FileEntity$$Parcelable`(
                        read(`in`, a_2())
                )
            }

            override fun newArray(size: Int): Array<`FileEntity$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(`in`: Parcel, context: a_2): FileEntity? {
            // The leading int is the value that write put first, either the result of context.c or
            // the result of context.e.
            val refId = `in`.readInt()
            // When context.a returns true for refId, no fields follow for this object: the code
            // throws if context.d also returns true, and otherwise it returns what context.b gives
            // for refId.
            if (context.a(refId)) {
                if (context.d(refId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using " + "@ParcelConstructor or @ParcelFactory.")
                }
                return context.b(
                        refId
                ) as FileEntity?
            }
            // context.g is called before any field is read, and both its result and refId are
            // later passed to context.f with the finished instance.
            val id: Int = context.g()
            var instance: FileEntity? = null
            // Reads must follow write's order exactly: id, name, directory flag, absolutePath,
            // date, size, extension, fullPath, parent, then meta. A swapped step would misread
            // every later value.
            val id_val = `in`.readString()
            val name: String? = `in`.readString()
            // The flag is stored as 1 or 0, so any value other than 1 reads as false.
            val directory = `in`.readInt() == 1
            val absolutePath: String? = `in`.readString()
            val date = `in`.readSerializable() as LocalDateTime
            val size = `in`.readLong()
            val extension: String? = `in`.readString()
            val fullPath =
                    `in`.readParcelable<Uri>(`FileEntity$$Parcelable`::class.java.classLoader)
            // The parent is read recursively with the same context, so its own leading int and
            // fields come next in the stream.
            val parent = read(
                    `in`, context
            )
            // The nine-argument constructor restores date, size, fullPath and parent; the !!
            // checks throw a NullPointerException if a string or the Uri came back null.
            instance = FileEntity(
                    id_val!!,
                    name!!,
                    directory,
                    absolutePath!!,
                    date,
                    size,
                    extension!!,
                    fullPath!!,
                    parent)
            context.f(
                    id, instance
            )
            // fileEntityMeta is read-only, so it is restored by reflection
            InjectionUtil.setField(
                    FileEntity::class.java,
                    instance,
                    "fileEntityMeta",
                    `FileEntityMeta$$Parcelable`.read(
                            `in`, context
                    )
            )
            context.f(
                    refId, instance
            )
            return instance
        }

        @JvmStatic
        fun write(
                instance: FileEntity?, dest: Parcel, flags: Int, context: a_2
        ) {
            // A result other than -1 from context.c writes only that int and no fields for this
            // instance.
            val id = context.c(instance)
            if (id != -1) {
                dest.writeInt(id)
                return
            }
            // Otherwise the result of context.e is written, followed by every field, each read
            // reflectively by name from FileEntity.
            dest.writeInt(
                    context.e(instance)
            )
            dest
                    .writeString(
                            InjectionUtil.getField(
                                    String::class.java,
                                    FileEntity::class.java,
                                    instance,
                                    "id"
                            )
                    )
            dest
                    .writeString(
                            InjectionUtil.getField(
                                    String::class.java,
                                    FileEntity::class.java,
                                    instance,
                                    "name"
                            )
                    )
            // Written as 1 or 0 so that read can rebuild it with readInt.
            dest
                    .writeInt(
                            if (InjectionUtil.getField(
                                            Boolean::class.javaPrimitiveType,
                                            FileEntity::class.java,
                                            instance,
                                            "directory"
                                    ) as Boolean
                            ) 1 else 0
                    )
            dest
                    .writeString(
                            InjectionUtil.getField(
                                    String::class.java,
                                    FileEntity::class.java,
                                    instance,
                                    "absolutePath"
                            )
                    )
            // LocalDateTime goes through Java serialization, and read casts it back.
            dest
                    .writeSerializable(
                            InjectionUtil.getField(
                                    LocalDateTime::class.java,
                                    FileEntity::class.java,
                                    instance,
                                    "date"
                            )
                    )
            // The field comes back as a nullable boxed Long, so !! is needed before writeLong.
            dest
                    .writeLong(
                            InjectionUtil.getField(
                                    Long::class.javaPrimitiveType,
                                    FileEntity::class.java,
                                    instance,
                                    "size"
                            )!!
                    )
            dest
                    .writeString(
                            InjectionUtil.getField(
                                    String::class.java,
                                    FileEntity::class.java,
                                    instance,
                                    "extension"
                            )
                    )
            dest
                    .writeParcelable(
                            InjectionUtil.getField(
                                    Uri::class.java,
                                    FileEntity::class.java,
                                    instance,
                                    "fullPath"
                            ), flags
                    )
            // The parent goes through this same method with the same context, so a chain of
            // parents is written depth-first before the child's meta.
            write(
                    InjectionUtil.getField(
                            FileEntity::class.java,
                            FileEntity::class.java,
                            instance,
                            "parent"
                    ), dest, flags, context
            )
            // The meta comes last, after the whole parent chain, which matches its position in
            // read.
            `FileEntityMeta$$Parcelable`.write(
                    InjectionUtil.getField(
                            FileEntityMeta::class.java,
                            FileEntity::class.java,
                            instance,
                            "fileEntityMeta"
                    ) as FileEntityMeta, dest, flags, context
            )
        }
    }
}
