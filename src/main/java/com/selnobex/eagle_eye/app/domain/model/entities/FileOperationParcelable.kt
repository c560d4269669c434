/*
 * Flattens a FileOperation into an Android Parcel and rebuilds it, using Parceler's InjectionUtil
 * to get and set each field by name and ExplorerItem$$Parcelable for nested items. write and read
 * must handle the same fields in the same order, because the parcel carries no field names. An
 * IdentityCollection shared across one pass maps each object to an integer key, so an instance met
 * again is written as just its key and read back as the same object. CREATOR and writeToParcel
 * start each pass with a fresh collection.
 */
package com.selnobex.eagle_eye.app.domain.model.entities

import android.os.Parcel
import android.os.Parcelable
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import qn.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Holds one FileOperation and returns it from getParcel, meeting Parceler's ParcelWrapper
 * contract.
 */
class `FileOperation$$Parcelable` (private val fileOperation: FileOperation) : Parcelable,
    ParcelWrapper<FileOperation> {
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<`FileOperation$$Parcelable`> {
            // Each unparcel starts a new identity map, so shared references are resolved only
            // within one parcel.
            override fun createFromParcel(source: Parcel) = `FileOperation$$Parcelable`(read(source, IdentityCollection()))
            override fun newArray(size: Int) = arrayOfNulls<`FileOperation$$Parcelable`>(size)
        }
        @JvmStatic
        fun read(source: Parcel, identityMap: IdentityCollection): FileOperation {
            val mapIdx = source.readInt()
            if (identityMap.containsKey(mapIdx)) {
                if (identityMap.isReserved(mapIdx)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(mapIdx) as FileOperation
            }
            // Reserving a slot and storing the empty model before reading any field lets nested
            // items that refer back to this operation resolve to this same instance.
            val instance = identityMap.reserve()
            // The no-argument constructor still runs, so the model draws a new id from the counter
            // and gets its own empty progress subject; the id is overwritten from the parcel
            // further down.
            val model = FileOperation()
            identityMap.put(instance, model)
            // InjectionUtil sets the backing fields directly, so property setters such as the
            // state setter do not run. Booleans are read as true only for 1.
            InjectionUtil.setField(FileOperation::class.java, model, "totalItems", source.readInt())
            InjectionUtil.setField(FileOperation::class.java, model, "isNeedReturn", source.readInt() == 1)
            InjectionUtil.setField(FileOperation::class.java, model, "isRead", source.readInt() == 1)
            InjectionUtil.setField(FileOperation::class.java, model, "destination", `ExplorerItem$$Parcelable`.read(source, identityMap))

            // A negative count stands for a null list; otherwise exactly that many items follow,
            // e.g. 2 followed by two ExplorerItem records, and 0 gives an empty list.
            val sourceNotNull = source.readInt()
            val sourceList : ArrayList<ExplorerItem>? = if (sourceNotNull < 0) null else arrayListOf<ExplorerItem>()
            for (i in 0..sourceNotNull-1) {
                sourceList!!.add(`ExplorerItem$$Parcelable`.read(source, identityMap))
            }
            InjectionUtil.setField(FileOperation::class.java, model, "source", sourceList)

            InjectionUtil.setField(FileOperation::class.java, model, "isVisible", source.readInt() == 1)
            InjectionUtil.setField(FileOperation::class.java, model, "totalSize", source.readLong())
            InjectionUtil.setField(FileOperation::class.java, model, "newName", source.readString())
            // The Throwable and the atomic counters travel through readSerializable and
            // writeSerializable; a null written value reads back as null.
            InjectionUtil.setField(FileOperation::class.java, model, "errorReason", source.readSerializable() as Throwable?)
            // Enums travel by name. A null string leaves the field null, while a name with no
            // matching constant makes enumValueOf throw.
            InjectionUtil.setField(FileOperation::class.java, model, "operationType", source.readString()?.let { enumValueOf<FileOperation.Type>(it) })
            InjectionUtil.setField(FileOperation::class.java, model, "id", source.readInt())
            InjectionUtil.setField(FileOperation::class.java, model, "processedSize", source.readSerializable() as AtomicLong?)
            InjectionUtil.setField(FileOperation::class.java, model, "state", source.readString()?.let { enumValueOf<FileOperation.State>(it) })
            InjectionUtil.setField(FileOperation::class.java, model, "processedItems", source.readSerializable() as AtomicInteger?)
            InjectionUtil.setField(FileOperation::class.java, model, "mergeFilesStrategy", source.readString()?.let { enumValueOf<MergeFilesStrategy>(it) })
            // Records the finished model under the key read from the parcel, so later occurrences
            // of that key return it.
            identityMap.put(mapIdx, model)
            return model
        }
        @JvmStatic
        fun write(model: FileOperation, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
            val mapIdx = identityMap.getKey(model)
            if (mapIdx != -1) {
                dest.writeInt(mapIdx)
            } else {
                dest.writeInt(identityMap.put(model))
                // From here the field order must match read exactly: totalItems, the two flags,
                // destination, source, then the remaining fields.
                dest.writeInt(InjectionUtil.getField(Int::class.java, FileOperation::class.java, model, "totalItems"))
                dest.writeInt(if (InjectionUtil.getField(Boolean::class.java, FileOperation::class.java, model, "isNeedReturn")) 1 else 0)
                dest.writeInt(if (InjectionUtil.getField(Boolean::class.java, FileOperation::class.java, model, "isRead")) 1 else 0)
                `ExplorerItem$$Parcelable`.write(InjectionUtil.getField(ExplorerItem::class.java, FileOperation::class.java, model, "destination"), dest, flags, identityMap)

                // A null source is written as -1, and a non-null one as its size followed by each
                // item, mirroring the count check in read.
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<ExplorerItem>>(), FileOperation::class.java, model, "source") == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<ExplorerItem>>(), FileOperation::class.java, model, "source").size)
                    for (listItem in InjectionUtil.getField(InjectionUtil.GenericType<List<ExplorerItem>>(), FileOperation::class.java, model, "source")) {
                        `ExplorerItem$$Parcelable`.write(listItem, dest, flags, identityMap)
                    }
                }

                dest.writeInt(if (InjectionUtil.getField(Boolean::class.java, FileOperation::class.java, model, "isVisible")) 1 else 0)
                dest.writeLong(InjectionUtil.getField(Long::class.java, FileOperation::class.java, model, "totalSize"))
                dest.writeString(InjectionUtil.getField(String::class.java, FileOperation::class.java, model, "newName"))
                dest.writeSerializable(InjectionUtil.getField(Throwable::class.java, FileOperation::class.java, model, "errorReason"))
                // Enum fields are written by name, with a null value written as a null string.
                dest.writeString(InjectionUtil.getField(FileOperation.Type::class.java, FileOperation::class.java, model, "operationType")?.name)
                dest.writeInt(InjectionUtil.getField(Int::class.java, FileOperation::class.java, model, "id"))
                dest.writeSerializable(InjectionUtil.getField(AtomicLong::class.java, FileOperation::class.java, model, "processedSize"))
                dest.writeString(InjectionUtil.getField(FileOperation.State::class.java, FileOperation::class.java, model, "state")?.name)
                dest.writeSerializable(InjectionUtil.getField(AtomicInteger::class.java, FileOperation::class.java, model, "processedItems"))
                dest.writeString(InjectionUtil.getField(MergeFilesStrategy::class.java, FileOperation::class.java, model, "mergeFilesStrategy")?.name)
            }
        }
    }
    override fun getParcel(): FileOperation = fileOperation
    override fun describeContents() = 0
    /**
     * Each write starts a fresh identity map, matching CREATOR on the read side.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = write(fileOperation, dest, flags, IdentityCollection())

}
