/*
 * Packs a CybeRexExplorerItem into an Android Parcel and rebuilds it from one. The companion's
 * write and read walk the same fixed field order, handing images, the file entity, the source and
 * the parent to their own wrappers or converter. All of them share one IdentityCollection per
 * top-level call. Each object is preceded by an integer id, and an id seen before stands for an
 * object already handled, so shared references are written once and come back as one instance.
 */
package com.selnobex.eagle_eye.app.domain.model.entities

import android.os.Parcel
import android.os.Parcelable

import com.selnobex.eagle_eye.app.data.local.model.FileEntity
import com.selnobex.eagle_eye.app.data.local.model.`FileEntity$$Parcelable`
import com.selnobex.eagle_eye.app.domain.model.converter.OpenableParcelConverter

import qn.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Holds the item to send; writeToParcel and CREATOR are the entry points Android calls, and
 * getParcel hands the wrapped item back after unparceling.
 */
class `CybeRexExplorerItem$$Parcelable`(private val cybeRexExplorerItem: CybeRexExplorerItem?) : Parcelable, ParcelWrapper<CybeRexExplorerItem> {

	override fun writeToParcel(dest: Parcel, flags: Int) {
		// A new IdentityCollection per call, matched by the fresh one in createFromParcel, means
		// ids only have meaning within this one parcel.
		Companion.write(cybeRexExplorerItem, dest, flags, IdentityCollection())
	}

	override fun getParcel(): CybeRexExplorerItem? {
		return cybeRexExplorerItem
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {

		@JvmField
		val CREATOR: Parcelable.Creator<`CybeRexExplorerItem$$Parcelable`> = object : Parcelable.Creator<`CybeRexExplorerItem$$Parcelable`> {

			override fun createFromParcel(source: Parcel): `CybeRexExplorerItem$$Parcelable` {
				return `CybeRexExplorerItem$$Parcelable`(`CybeRexExplorerItem$$Parcelable`.read(source, IdentityCollection()))
			}

			override fun newArray(size: Int): Array<`CybeRexExplorerItem$$Parcelable`?> {
				return arrayOfNulls(size)
			}
		}

		@JvmStatic fun read(`in`: Parcel, __parcel_identityMap: IdentityCollection): CybeRexExplorerItem? {
			// The first int is the object id written by write: either a newly allocated id
			// followed by the fields, or an id already written earlier in this parcel with nothing
			// after it.
			val __parcel_objectId = `in`.readInt()

			// A known id is a back reference, so the earlier instance is returned instead of
			// reading fields that were never written for it.
			if(__parcel_identityMap.containsKey(__parcel_objectId)) {
					//Check for loops in the object graph
					if(__parcel_identityMap.isReserved(__parcel_objectId)) {
					throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
				}
				//Else it was previously deseralized and is safe
				return __parcel_identityMap.get<Any?>(__parcel_objectId) as CybeRexExplorerItem?
			}

			//Reserve an ID before reading the content so loops in the object graph can be detected
			val __parcel_id = __parcel_identityMap.reserve()
			
			// A size of -1 is how write marks a null images list; otherwise exactly that many
			// ImageItem records follow, e.g. a size of 2 reads two records.
			var `__image_item_listSize` = `in`.readInt()
			var `__parcel__image_item_list` : ArrayList<CybeRexExplorerItem.ImageItem>? = null
			if(`__image_item_listSize` >= 0) {
				`__parcel__image_item_list` = ArrayList<CybeRexExplorerItem.ImageItem>(`__image_item_listSize`)
				for (i in 0 until `__image_item_listSize`) {
					// Each image shares the identity map, so an ImageItem referenced twice becomes
					// one object.
					val `value` = `CybeRexExplorerItem$ImageItem$$Parcelable`.read(`in`, __parcel_identityMap)!!
					`__parcel__image_item_list`.add(`value`)
				}
			}

			val `__type_converter` = `in`.readString()
			// Enums travel as their name; a null string gives null, and a name unknown to
			// ExplorerItem.Type makes valueOf throw IllegalArgumentException.
			var `__parcel__type_converter` = `__type_converter`?.let { ExplorerItem.Type.valueOf(it) }
			
			var `__parcel__file_entity` = `FileEntity$$Parcelable`.read(`in`, __parcel_identityMap)
			
			var `__source_converter` = OpenableParcelConverter()
			// Must consume exactly what toParcel wrote for the source, or every later field is
			// misread.
			var `__parcel__source` = `__source_converter`.fromParcel(`in`)

			val `__file_type_converter` = `in`.readString()
			var `__parcel__file_type_converter` = `__file_type_converter`?.let { ExplorerItem.FileType.valueOf(it) }
			var `__parcel__parent` = `ExplorerItem$$Parcelable`.readParent(`in`, __parcel_identityMap)
			
			// Flags are ints: 1 is true and any other value false, matching the 1/0 written by
			// write.
			var `__is_in_select_mode` = `in`.readInt() == 1
			
			var `__is_in_upload_mode` = `in`.readInt() == 1
			
			var `__is_selected` = `in`.readInt() == 1
			
			var `__is_locked` = `in`.readInt() == 1
			
			var `__is_highlighted` = `in`.readInt() == 1

			val `__used_reason_converter` = `in`.readString()
			var `__parcel__used_reason_converter` = `__used_reason_converter`?.let { FileOperation.Type.valueOf(it) }
			
			var `__is_in_select_destination_mode` = `in`.readInt() == 1

		// Arguments follow the primary constructor's parameter order, which matches the read order
		// above.
		val imported = CybeRexExplorerItem(`__parcel__image_item_list`!!, `__parcel__type_converter`, `__parcel__file_entity`, `__parcel__source`, `__parcel__file_type_converter`, `__parcel__parent`, `__is_in_select_mode`, `__is_in_upload_mode`, `__is_selected`, `__is_locked`, `__is_highlighted`, `__parcel__used_reason_converter`, `__is_in_select_destination_mode`)
		// The instance is stored under the reserved id and the object id, so later back references
		// in the same parcel resolve to it.
		__parcel_identityMap.put(__parcel_id, imported)
		
		__parcel_identityMap.put(__parcel_objectId, imported)

			return imported
		}

		@JvmStatic fun write(out: CybeRexExplorerItem?, dest: Parcel, flags: Int, __parcel_identityMap: IdentityCollection) {
			// getKey gives -1 for an object not yet written; any other value means it was written
			// earlier, so only its id goes out.
			val __parcel_objectId = __parcel_identityMap.getKey(out)
			if(__parcel_objectId != -1){
				dest.writeInt(__parcel_objectId)
			} else {
				//Allocate an ID and pass it into the deseralzied object ID
				dest.writeInt(__parcel_identityMap.put(out))
				// Fields are fetched by name through InjectionUtil, images from
				// CybeRexExplorerItem and the rest from ExplorerItem, and must be written in the
				// exact order read expects: images, type, fileEntity, source, fileType, parent,
				// five flags, usedReason, isInSelectDestinationMode.
				if(InjectionUtil.getField(InjectionUtil.GenericType<List<CybeRexExplorerItem.ImageItem>>(), CybeRexExplorerItem::class.java, out, "images") == null) {
				dest.writeInt(-1)
			} else {
				dest.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<CybeRexExplorerItem.ImageItem>>(), CybeRexExplorerItem::class.java, out, "images")!!.size)
				for (`value` in InjectionUtil.getField(InjectionUtil.GenericType<List<CybeRexExplorerItem.ImageItem>>(), CybeRexExplorerItem::class.java, out, "images")!!) {
					`CybeRexExplorerItem$ImageItem$$Parcelable`.write(`value`, dest, flags, __parcel_identityMap)
				}
			}
			/* Write type property */
			
			dest.writeString(InjectionUtil.getField(ExplorerItem.Type::class.java, ExplorerItem::class.java, out, "type")?.name)
			`FileEntity$$Parcelable`.write(InjectionUtil.getField(FileEntity::class.java, ExplorerItem::class.java, out, "fileEntity"), dest, flags, __parcel_identityMap)
			val `__source_converter` = OpenableParcelConverter()
			`__source_converter`.toParcel(InjectionUtil.getField(OpenableSource::class.java, ExplorerItem::class.java, out, "source"), dest)
			/* Write fileType property */
			
			dest.writeString(InjectionUtil.getField(ExplorerItem.FileType::class.java, ExplorerItem::class.java, out, "fileType")?.name)
			`ExplorerItem$$Parcelable`.write(InjectionUtil.getField(ExplorerItem::class.java, ExplorerItem::class.java, out, "parent"), dest, flags, __parcel_identityMap)
			/* Write isInSelectMode property */
			dest.writeInt(if (InjectionUtil.getField(Boolean::class.java, ExplorerItem::class.java, out, "isInSelectMode")) 1 else 0)
			
			/* Write isInUploadMode property */
			dest.writeInt(if (InjectionUtil.getField(Boolean::class.java, ExplorerItem::class.java, out, "isInUploadMode")) 1 else 0)
			
			/* Write isSelected property */
			dest.writeInt(if (InjectionUtil.getField(Boolean::class.java, ExplorerItem::class.java, out, "isSelected")) 1 else 0)
			
			/* Write isLocked property */
			dest.writeInt(if (InjectionUtil.getField(Boolean::class.java, ExplorerItem::class.java, out, "isLocked")) 1 else 0)
			
			/* Write isHighlighted property */
			dest.writeInt(if (InjectionUtil.getField(Boolean::class.java, ExplorerItem::class.java, out, "isHighlighted")) 1 else 0)
			
			/* Write usedReason property */
			
			dest.writeString(InjectionUtil.getField(FileOperation.Type::class.java, ExplorerItem::class.java, out, "usedReason")?.name)
			/* Write isInSelectDestinationMode property */
			dest.writeInt(if (InjectionUtil.getField(Boolean::class.java, ExplorerItem::class.java, out, "isInSelectDestinationMode")) 1 else 0)
			}
		}

	}
}
