/*
 * Parcels a JobFileOperation.Volume, the element type of JobFileOperation.volumes, as a leading
 * int followed by its id, volumeName and status name. The wrapper and CREATOR create a fresh a_2
 * for a standalone Volume, while JobFileOperation's writer and reader call the static write and
 * read directly with their own a_2. read must consume the three strings in the order write
 * produced them.
 */
package com.selnobex.eagle_eye.app.domain.model.entities

import android.os.Parcel
import android.os.Parcelable
import com.selnobex.eagle_eye.app.data.network.response.control_api.ingest.IngestVolumeStatus
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException
import qn.a_2
/**
 * Wraps a single Volume for standalone parcelling; getParcel returns the same object.
 */
class `JobFileOperation$Volume$$Parcelable`(private val volume: JobFileOperation.Volume) : Parcelable,
    ParcelWrapper<JobFileOperation.Volume> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(volume, parcel, flags, a_2())
    }

    override fun describeContents() = 0

    override fun getParcel(): JobFileOperation.Volume {
        return volume
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`JobFileOperation$Volume$$Parcelable`> = object :
            Parcelable.Creator<`JobFileOperation$Volume$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `JobFileOperation$Volume$$Parcelable` {
                return `JobFileOperation$Volume$$Parcelable`(
                    read(
                        source,
                        a_2()
                    )
                )
            }

            override fun newArray(size: Int): Array<`JobFileOperation$Volume$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(
            instance: JobFileOperation.Volume,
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
            // For a new instance the int from e is followed by exactly three strings, the only
            // values read consumes.
            dest.writeInt(identityRegistry.e(instance))
            dest.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    JobFileOperation.Volume::class.java,
                    instance,
                    "id"
                )
            )
            dest.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    JobFileOperation.Volume::class.java,
                    instance,
                    "volumeName"
                )
            )
            dest.writeString(
                InjectionUtil.getField(
                    IngestVolumeStatus::class.java,
                    JobFileOperation.Volume::class.java,
                    instance,
                    "status"
                )?.name
            )
        }

        /**
         * Requires all three strings to be non-null: a null makes !! throw NullPointerException,
         * and a status name that is not an IngestVolumeStatus constant makes valueOf throw
         * IllegalArgumentException.
         */
        @JvmStatic
        fun read(
            source: Parcel,
            identityRegistry: a_2
        ): JobFileOperation.Volume {
            val id = source.readInt()
            // A known id returns the instance read before, unless it is still being built
            if (identityRegistry.a(id)) {
                if (!identityRegistry.d(id)) {
                    return identityRegistry.b(id) as JobFileOperation.Volume
                }
                throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
            }
            // The value from g is taken before any string is read, but the Volume can only be
            // built after all three are read, since its constructor needs every value.
            val reservedId = identityRegistry.g()
            val volume = JobFileOperation.Volume(
                source.readString()!!,
                source.readString()!!,
                IngestVolumeStatus.valueOf(source.readString()!!)
            )
            // The new Volume is passed to f twice, first under the value from g and then under the
            // id read at the start, the same pair of calls JobFileOperation's reader makes around
            // its fields.
            identityRegistry.f(reservedId, volume)
            identityRegistry.f(id, volume)
            return volume
        }
    }
}
