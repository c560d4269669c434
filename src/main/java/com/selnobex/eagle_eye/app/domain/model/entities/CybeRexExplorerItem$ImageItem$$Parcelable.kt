/*
 * Packs a CybeRexExplorerItem.ImageItem into a Parcel and back, both standalone and as part of a
 * CybeRexExplorerItem's images list. write and read use the same id scheme as the item wrapper: an
 * id first, then fullPath, modifiedTime and valid, or the id alone when the same image was already
 * written.
 */
package com.selnobex.eagle_eye.app.domain.model.entities

import android.os.Parcel
import android.os.Parcelable

import qn.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Wrapper passed to Android; getParcel returns the image after unparceling.
 */
class `CybeRexExplorerItem$ImageItem$$Parcelable`(private val imageItem: CybeRexExplorerItem.ImageItem?) : Parcelable, ParcelWrapper<CybeRexExplorerItem.ImageItem> {

	override fun writeToParcel(dest: Parcel, flags: Int) {
		Companion.write(imageItem, dest, flags, IdentityCollection())
	}

	override fun getParcel(): CybeRexExplorerItem.ImageItem? {
		return imageItem
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {

		@JvmField
		val CREATOR: Parcelable.Creator<`CybeRexExplorerItem$ImageItem$$Parcelable`> = object : Parcelable.Creator<`CybeRexExplorerItem$ImageItem$$Parcelable`> {

			override fun createFromParcel(source: Parcel): `CybeRexExplorerItem$ImageItem$$Parcelable` {
				return `CybeRexExplorerItem$ImageItem$$Parcelable`(`CybeRexExplorerItem$ImageItem$$Parcelable`.read(source, IdentityCollection()))
			}

			override fun newArray(size: Int): Array<`CybeRexExplorerItem$ImageItem$$Parcelable`?> {
				return arrayOfNulls(size)
			}
		}

		@JvmStatic fun read(`in`: Parcel, __parcel_identityMap: IdentityCollection): CybeRexExplorerItem.ImageItem? {
			val __parcel_objectId = `in`.readInt()

			// An id already in the map is a back reference and returns the stored image without
			// reading fields.
			if(__parcel_identityMap.containsKey(__parcel_objectId)) {
					//Check for loops in the object graph
					if(__parcel_identityMap.isReserved(__parcel_objectId)) {
					throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
				}
				//Else it was previously deseralized and is safe
				return __parcel_identityMap.get<Any?>(__parcel_objectId) as CybeRexExplorerItem.ImageItem?
			}

			//Reserve an ID before reading the content so loops in the object graph can be detected
			val __parcel_id = __parcel_identityMap.reserve()
			
			// Order is fixed: string path, long time, int flag; it must match the three writes in
			// write.
			var `__full_path` = `in`.readString()
			
			var `__modified_time` = `in`.readLong()
			
			// 1 means valid; anything else reads as false.
			var `__valid` = `in`.readInt() == 1

		// ImageItem is a data class, so the rebuilt value equals the original when all three
		// fields match.
		val imported = CybeRexExplorerItem.ImageItem(`__full_path`!!, `__modified_time`, `__valid`)
		__parcel_identityMap.put(__parcel_id, imported)
		
		// Stored under both ids so later back references in this parcel get the same instance.
		__parcel_identityMap.put(__parcel_objectId, imported)

			return imported
		}

		@JvmStatic fun write(out: CybeRexExplorerItem.ImageItem?, dest: Parcel, flags: Int, __parcel_identityMap: IdentityCollection) {
			val __parcel_objectId = __parcel_identityMap.getKey(out)
			// -1 from getKey means a new image; otherwise only its id is written.
			if(__parcel_objectId != -1){
				dest.writeInt(__parcel_objectId)
			} else {
				//Allocate an ID and pass it into the deseralzied object ID
				dest.writeInt(__parcel_identityMap.put(out))
				/* Write fullPath property */
			dest.writeString(InjectionUtil.getField(String::class.java, CybeRexExplorerItem.ImageItem::class.java, out, "fullPath"))
			/* Write modifiedTime property */
			dest.writeLong(InjectionUtil.getField(Long::class.java, CybeRexExplorerItem.ImageItem::class.java, out, "modifiedTime")!!)
			/* Write valid property */
			dest.writeInt(if (InjectionUtil.getField(Boolean::class.java, CybeRexExplorerItem.ImageItem::class.java, out, "valid")) 1 else 0)
			}
		}

	}
}
