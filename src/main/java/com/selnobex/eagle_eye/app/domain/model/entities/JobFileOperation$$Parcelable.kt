/*
 * Turns a JobFileOperation into a flat Parcel record and back, so it can travel as an Android
 * Parcelable. The wrapper class holds one instance. writeToParcel and CREATOR.createFromParcel
 * each create a fresh a_2 and pass it to the static write and read, and the nested Volume and
 * ExplorerItem writers and readers receive that same object. write emits a leading int and then
 * every field of JobFileOperation followed by those of its superclass FileOperation, each fetched
 * by name through InjectionUtil; read consumes the same values in the same order and sets them
 * back by name. Any field added, removed, retyped or moved must change in write and read together,
 * or every later value is read from the wrong position.
 */
package com.selnobex.eagle_eye.app.domain.model.entities

import android.os.Parcel
import android.os.Parcelable
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException
import qn.a_2
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import org.parceler.InjectionUtil

/**
 * Holds the instance to be parcelled; getParcel returns this same object, not a copy, as
 * ParcelWrapper expects.
 */
class `JobFileOperation$$Parcelable`(private val jobFileOperation: JobFileOperation) : Parcelable,
    ParcelWrapper<JobFileOperation> {

    /**
     * Every top-level write passes a new a_2, so nothing carries over from an earlier write; that
     * one object is then passed down to every nested write of this record.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(jobFileOperation, parcel, flags, a_2())
    }

    /**
     * Returns 0 because only ints, longs, strings and serialized objects are written, never file
     * descriptors.
     */
    override fun describeContents() = 0

    override fun getParcel(): JobFileOperation {
        return jobFileOperation
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`JobFileOperation$$Parcelable`> = object :
            Parcelable.Creator<`JobFileOperation$$Parcelable`> {
            // Mirrors writeToParcel: one fresh a_2 serves the whole read, including nested
            // objects, and the rebuilt JobFileOperation is wrapped again.
            override fun createFromParcel(source: Parcel): `JobFileOperation$$Parcelable` {
                return `JobFileOperation$$Parcelable`(
                    read(
                        source,
                        a_2()
                    )
                )
            }

            override fun newArray(size: Int): Array<`JobFileOperation$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Writes one JobFileOperation record. Whenever the registry lookup at the top gives
         * anything other than -1, the record is that single int with no fields after it, so read
         * must likewise stop after its leading int in that case.
         */
        @JvmStatic
        fun write(
            instance: JobFileOperation,
            dest: Parcel,
            flags: Int,
            identityRegistry: a_2
        ) {
            // An instance already written is referenced by its id only
            val id = identityRegistry.c(instance)
            if (id != -1) {
                dest.writeInt(id)
                return
            }
            // For a new instance the int from e comes first; the field values follow in the fixed
            // order read expects, first those declared on JobFileOperation and then those on
            // FileOperation.
            dest.writeInt(identityRegistry.e(instance))
            // Enums are written as their name string and a null enum as a null string; read maps
            // the name back with valueOf, so both sides must share the same constant names, and an
            // unknown name makes valueOf throw IllegalArgumentException.
            dest.writeString(
                InjectionUtil.getField(
                    OpenableSource.Type::class.java,
                    JobFileOperation::class.java,
                    instance,
                    "deviceType"
                )?.name
            )
            dest.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    JobFileOperation::class.java,
                    instance,
                    "jobId"
                )
            )
            dest.writeString(
                InjectionUtil.getField(
                    JobFileOperation.IngestType::class.java,
                    JobFileOperation::class.java,
                    instance,
                    "ingestType"
                )?.name
            )
            // A null list is written as a size of -1
            if (InjectionUtil.getField(
                    InjectionUtil.GenericType<List<JobFileOperation.Volume>>(),
                    JobFileOperation::class.java,
                    instance,
                    "volumes"
                ) == null
            ) {
                dest.writeInt(-1)
            } else {
                // A non-null list writes its size and then each element; for example, two volumes
                // give the int 2 followed by two Volume records, while an empty list gives 0 with
                // nothing after it, which read turns into an empty list rather than null.
                dest.writeInt(
                    InjectionUtil.getField(
                        InjectionUtil.GenericType<List<JobFileOperation.Volume>>(),
                        JobFileOperation::class.java,
                        instance,
                        "volumes"
                    ).size
                )
                // Each element goes through the Volume writer with the same a_2, so the repeat
                // check at the top of that writer applies across the whole record.
                val iterator = InjectionUtil.getField(
                    InjectionUtil.GenericType<List<JobFileOperation.Volume>>(),
                    JobFileOperation::class.java,
                    instance,
                    "volumes"
                ).iterator()
                while (iterator.hasNext()) {
                    val next =
                        iterator.next()
                    `JobFileOperation$Volume$$Parcelable`.write(next, dest, flags, identityRegistry)
                }
            }
            // Booleans are written as an int, 1 for true and 0 for false; read treats only 1 as
            // true.
            dest.writeInt(
                if (InjectionUtil.getField(
                        java.lang.Boolean.TYPE,
                        JobFileOperation::class.java,
                        instance,
                        "isIngestIncrementalUpdated"
                    )
                ) 1 else 0
            )
            dest.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    JobFileOperation::class.java,
                    instance,
                    "deviceId"
                )
            )
            dest.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    JobFileOperation::class.java,
                    instance,
                    "deviceName"
                )
            )
            // destinationPaths uses the same size prefix as volumes, -1 for null, with each
            // element written by the ExplorerItem writer.
            if (InjectionUtil.getField(
                    InjectionUtil.GenericType<List<ExplorerItem>>(),
                    JobFileOperation::class.java,
                    instance,
                    "destinationPaths"
                ) == null
            ) {
                dest.writeInt(-1)
            } else {
                dest.writeInt(
                    InjectionUtil.getField(
                        InjectionUtil.GenericType<List<ExplorerItem>>(),
                        JobFileOperation::class.java,
                        instance,
                        "destinationPaths"
                    ).size
                )
                val iterator2 = InjectionUtil.getField(
                    InjectionUtil.GenericType<List<ExplorerItem>>(),
                    JobFileOperation::class.java,
                    instance,
                    "destinationPaths"
                ).iterator()
                while (iterator2.hasNext()) {
                    val next2 =
                        iterator2.next()
                    `ExplorerItem$$Parcelable`.write(next2, dest, flags, identityRegistry)
                }
            }
            dest.writeInt(
                if (InjectionUtil.getField(
                        java.lang.Boolean.TYPE,
                        JobFileOperation::class.java,
                        instance,
                        "isIngestVerification"
                    )
                ) 1 else 0
            )
            // From here on the declaring class passed to InjectionUtil is FileOperation, because
            // these fields are looked up on the superclass, not on JobFileOperation.
            dest.writeInt(
                InjectionUtil.getField(
                    Integer.TYPE,
                    FileOperation::class.java,
                    instance,
                    "totalItems"
                )
            )
            dest.writeInt(
                if (InjectionUtil.getField(
                        java.lang.Boolean.TYPE,
                        FileOperation::class.java,
                        instance,
                        "isNeedReturn"
                    )
                ) 1 else 0
            )
            dest.writeInt(
                if (InjectionUtil.getField(
                        java.lang.Boolean.TYPE,
                        FileOperation::class.java,
                        instance,
                        "isRead"
                    )
                ) 1 else 0
            )
            // destination gets no size or null prefix of its own here; read calls the ExplorerItem
            // reader at this same position, so both sides rely on what that writer and reader put
            // out.
            `ExplorerItem$$Parcelable`.write(
                InjectionUtil.getField(
                    ExplorerItem::class.java,
                    FileOperation::class.java,
                    instance,
                    "destination"
                ), dest, flags, identityRegistry
            )
            // source follows the same size-then-elements layout as the lists above, and -1 again
            // marks null.
            if (InjectionUtil.getField(
                    InjectionUtil.GenericType<List<ExplorerItem>>(),
                    FileOperation::class.java,
                    instance,
                    "source"
                ) == null
            ) {
                dest.writeInt(-1)
            } else {
                dest.writeInt(
                    InjectionUtil.getField(
                        InjectionUtil.GenericType<List<ExplorerItem>>(),
                        FileOperation::class.java,
                        instance,
                        "source"
                    ).size
                )
                val iterator3 = InjectionUtil.getField(
                    InjectionUtil.GenericType<List<ExplorerItem>>(),
                    FileOperation::class.java,
                    instance,
                    "source"
                ).iterator()
                while (iterator3.hasNext()) {
                    val next3 =
                        iterator3.next()
                    `ExplorerItem$$Parcelable`.write(next3, dest, flags, identityRegistry)
                }
            }
            dest.writeInt(
                if (InjectionUtil.getField(
                        java.lang.Boolean.TYPE,
                        FileOperation::class.java,
                        instance,
                        "isVisible"
                    )
                ) 1 else 0
            )
            // totalSize is the only long in the record, so it must be written with writeLong and
            // read with readLong at this same position.
            dest.writeLong(
                InjectionUtil.getField(
                    java.lang.Long.TYPE,
                    FileOperation::class.java,
                    instance,
                    "totalSize"
                )
            )
            dest.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    FileOperation::class.java,
                    instance,
                    "newName"
                )
            )
            // errorReason and the two atomic counters use Java serialization, since Throwable,
            // AtomicLong and AtomicInteger are Serializable; if a Throwable holds a field or cause
            // that is not serializable, writeSerializable throws.
            dest.writeSerializable(
                InjectionUtil.getField(
                    Throwable::class.java,
                    FileOperation::class.java,
                    instance,
                    "errorReason"
                )
            )
            dest.writeString(
                InjectionUtil.getField(
                    FileOperation.Type::class.java,
                    FileOperation::class.java,
                    instance,
                    "operationType"
                )?.name
            )
            dest.writeInt(InjectionUtil.getField(Integer.TYPE, FileOperation::class.java, instance, "id"))
            dest.writeSerializable(
                InjectionUtil.getField(
                    AtomicLong::class.java,
                    FileOperation::class.java,
                    instance,
                    "processedSize"
                )
            )
            dest.writeString(
                InjectionUtil.getField(
                    FileOperation.State::class.java,
                    FileOperation::class.java,
                    instance,
                    "state"
                )?.name
            )
            dest.writeSerializable(
                InjectionUtil.getField(
                    AtomicInteger::class.java,
                    FileOperation::class.java,
                    instance,
                    "processedItems"
                )
            )
            // mergeFilesStrategy is the last value in the record; any value added after it must
            // also be read after it in read.
            dest.writeString(
                InjectionUtil.getField(
                    MergeFilesStrategy::class.java,
                    FileOperation::class.java,
                    instance,
                    "mergeFilesStrategy"
                )?.name
            )
        }

        /**
         * Rebuilds a JobFileOperation from the record write produced. The fields are read only
         * when a(id) is false; otherwise the method either returns at once or throws, reading
         * nothing more. Nested Volume and ExplorerItem values are read with the same a_2.
         */
        @JvmStatic
        fun read(source: Parcel, identityRegistry: a_2): JobFileOperation {
            val id = source.readInt()
            // A known id returns the instance read before, unless it is still being built
            if (identityRegistry.a(id)) {
                if (!identityRegistry.d(id)) {
                    return identityRegistry.b(id) as JobFileOperation
                }
                throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
            }
            // The instance is created with the no-argument constructor and passed to f under the
            // value from g before any field is read, unlike the Volume reader, which needs every
            // value for its constructor first.
            val reservedId = identityRegistry.g()
            val jobFileOperation = JobFileOperation()
            identityRegistry.f(reservedId, jobFileOperation)
            // A null string stands for a null enum; any other string must be a current constant
            // name, or valueOf throws.
            val str = source.readString()
            InjectionUtil.setField(
                JobFileOperation::class.java,
                jobFileOperation,
                "deviceType",
                if (str == null) null else OpenableSource.Type.valueOf(
                    str
                )
            )
            InjectionUtil.setField(
                JobFileOperation::class.java,
                jobFileOperation,
                "jobId",
                source.readString()
            )
            val str2 = source.readString()
            InjectionUtil.setField(
                JobFileOperation::class.java,
                jobFileOperation,
                "ingestType",
                if (str2 == null) null else JobFileOperation.IngestType.valueOf(
                    str2
                )
            )
            // A negative size gives a null list; otherwise exactly that many Volume records are
            // consumed, so a written size of 2 reads two Volume records before the next field.
            val readInt = source.readInt()
            var arrayList: ArrayList<JobFileOperation.Volume>?
            if (readInt < 0) {
                arrayList = null
            } else {
                // The capacity only presizes the list; a size of 0 gives an empty, non-null list.
                arrayList = ArrayList(readInt)
                for (i in 0 until readInt) {
                    arrayList.add(`JobFileOperation$Volume$$Parcelable`.read(source, identityRegistry))
                }
            }
            InjectionUtil.setField(
                JobFileOperation::class.java,
                jobFileOperation,
                "volumes",
                arrayList
            )
            // Any int other than 1 reads as false.
            InjectionUtil.setField(
                JobFileOperation::class.java,
                jobFileOperation,
                "isIngestIncrementalUpdated",
                if (source.readInt() == 1) true else false
            )
            InjectionUtil.setField(
                JobFileOperation::class.java,
                jobFileOperation,
                "deviceId",
                source.readString()
            )
            InjectionUtil.setField(
                JobFileOperation::class.java,
                jobFileOperation,
                "deviceName",
                source.readString()
            )
            val readInt2 = source.readInt()
            var arrayList2: ArrayList<ExplorerItem>?
            if (readInt2 < 0) {
                arrayList2 = null
            } else {
                arrayList2 = ArrayList(readInt2)
                for (i2 in 0 until readInt2) {
                    arrayList2.add(`ExplorerItem$$Parcelable`.read(source, identityRegistry))
                }
            }
            InjectionUtil.setField(
                JobFileOperation::class.java,
                jobFileOperation,
                "destinationPaths",
                arrayList2
            )
            InjectionUtil.setField(
                JobFileOperation::class.java,
                jobFileOperation,
                "isIngestVerification",
                if (source.readInt() == 1) true else false
            )
            InjectionUtil.setField(
                FileOperation::class.java,
                jobFileOperation,
                "totalItems",
                source.readInt()
            )
            InjectionUtil.setField(
                FileOperation::class.java,
                jobFileOperation,
                "isNeedReturn",
                if (source.readInt() == 1) true else false
            )
            InjectionUtil.setField(
                FileOperation::class.java,
                jobFileOperation,
                "isRead",
                if (source.readInt() == 1) true else false
            )
            // destination is read directly, with no size or null check, matching the way write
            // emits it.
            InjectionUtil.setField(
                FileOperation::class.java,
                jobFileOperation,
                "destination",
                `ExplorerItem$$Parcelable`.read(source, identityRegistry)
            )
            val readInt3 = source.readInt()
            var arrayList3: ArrayList<ExplorerItem>?
            if (readInt3 < 0) {
                arrayList3 = null
            } else {
                arrayList3 = ArrayList(readInt3)
                for (i3 in 0 until readInt3) {
                    arrayList3.add(`ExplorerItem$$Parcelable`.read(source, identityRegistry))
                }
            }
            InjectionUtil.setField(
                FileOperation::class.java,
                jobFileOperation,
                "source",
                arrayList3
            )
            InjectionUtil.setField(
                FileOperation::class.java,
                jobFileOperation,
                "isVisible",
                if (source.readInt() == 1) true else false
            )
            InjectionUtil.setField(
                FileOperation::class.java,
                jobFileOperation,
                "totalSize",
                source.readLong()
            )
            InjectionUtil.setField(
                FileOperation::class.java,
                jobFileOperation,
                "newName",
                source.readString()
            )
            // readSerializable gives null for a value written as null, which the nullable cast
            // keeps.
            InjectionUtil.setField(
                FileOperation::class.java,
                jobFileOperation,
                "errorReason",
                source.readSerializable() as Throwable?
            )
            val str3 = source.readString()
            InjectionUtil.setField(
                FileOperation::class.java,
                jobFileOperation,
                "operationType",
                if (str3 == null) null else FileOperation.Type.valueOf(
                    str3
                )
            )
            InjectionUtil.setField(
                FileOperation::class.java,
                jobFileOperation,
                "id",
                source.readInt()
            )
            // processedSize and processedItems are restored as the deserialized atomic objects,
            // new instances rather than the counters the writer held.
            InjectionUtil.setField(
                FileOperation::class.java,
                jobFileOperation,
                "processedSize",
                source.readSerializable() as AtomicLong?
            )
            val str4 = source.readString()
            InjectionUtil.setField(
                FileOperation::class.java,
                jobFileOperation,
                "state",
                if (str4 == null) null else FileOperation.State.valueOf(
                    str4
                )
            )
            InjectionUtil.setField(
                FileOperation::class.java,
                jobFileOperation,
                "processedItems",
                source.readSerializable() as AtomicInteger?
            )
            val str5 = source.readString()
            InjectionUtil.setField(
                FileOperation::class.java,
                jobFileOperation,
                "mergeFilesStrategy",
                str5?.let { MergeFilesStrategy.valueOf(it) }
            )
            // Once every field is set, the instance is passed to f again, this time under the id
            // read at the start, and then returned.
            identityRegistry.f(id, jobFileOperation)
            return jobFileOperation
        }
    }
}
