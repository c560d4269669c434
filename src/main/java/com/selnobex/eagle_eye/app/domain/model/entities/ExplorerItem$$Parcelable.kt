/*
 * Flattens an ExplorerItem into an Android Parcel and rebuilds it, wrapping the item so it can go
 * wherever a Parcelable is required. writeToParcel and createFromParcel each start a fresh
 * IdentityCollection and pass it down through write and read, which also hand it to the FileEntity
 * wrapper. An object reached twice within one parcel is therefore written once and afterwards
 * referenced only by its integer key. write emits the key and then the fields in a fixed order,
 * recursing into the parent chain; read consumes them in the same order, uses readParent for the
 * parent, and registers the rebuilt item under its key.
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

class `ExplorerItem$$Parcelable`(private val explorerItem: ExplorerItem) : Parcelable,
          ParcelWrapper<ExplorerItem> {

  override fun getParcel(): ExplorerItem {
    return this.explorerItem
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // A new identity table on each call keeps keys local to this one parcel.
    write(explorerItem, dest, flags, IdentityCollection())
  }

  companion object CREATOR : Parcelable.Creator<`ExplorerItem$$Parcelable`> {

    @JvmStatic
    fun read(dest: Parcel, tempIds: IdentityCollection): ExplorerItem {
      // The leading int is the key that write assigned; a key already in the table means the item
      // was written earlier in this parcel and nothing but the key follows.
      val tempIdentity = dest.readInt()
      if (tempIds.containsKey(tempIdentity)) {
        if (tempIds.isReserved(tempIdentity)) {
          // A key still marked reserved refers to an item whose fields are not all read yet, so
          // there is no finished instance to return.
          throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization "
                                            + "cannot continue.  This error is most likely due to using @ParcelConstructor "
                                            + "or @ParcelFactory.")
        }
        return tempIds.get<ExplorerItem>(tempIdentity)
      }
      // Reserving a slot before reading the fields keeps keys in step while the nested entity and
      // parent are read with the same table.
      val actualIdentity = tempIds.reserve()
      // Enums travel as their constant names; a null string gives null, and an unknown name makes
      // valueOf throw, so a renamed constant cannot be read back.
      val type: ExplorerItem.Type? = dest.readString()
          ?.let { java.lang.Enum.valueOf<ExplorerItem.Type>(ExplorerItem.Type::class.java, it) }
      val fileEntity: FileEntity? = `FileEntity$$Parcelable`.read(dest, tempIds)
      val source: OpenableSource? = OpenableParcelConverter().fromParcel(dest)
      val fileType: ExplorerItem.FileType? =
        dest.readString()?.let {
          java.lang.Enum.valueOf(ExplorerItem.FileType::class.java, it)
        }
      val parent: ExplorerItem? = readParent(dest, tempIds)
      // Booleans travel as ints: write emits 1 for true and 0 for false, and any value other than
      // 1 reads as false.
      val isInSelectMode = dest.readInt() == 1
      val isInUploadMode = dest.readInt() == 1
      val isSelected = dest.readInt() == 1
      val isLocked = dest.readInt() == 1
      val isHighlighted = dest.readInt() == 1
      val usedReason: FileOperation.Type? =
        dest.readString()?.let {
          java.lang.Enum.valueOf(FileOperation.Type::class.java, it)
        }
      val isInSelectDestinationMode = dest.readInt() == 1
      val T = ExplorerItem(type, fileEntity, source, fileType, parent, isInSelectMode, isInUploadMode,
                           isSelected, isLocked, isHighlighted, usedReason, isInSelectDestinationMode)
      // Storing the item under both keys makes later back-references to this key resolve to this
      // same instance rather than to a new object.
      tempIds.put(actualIdentity, T as Any)
      tempIds.put(tempIdentity, T as Any)
      return T
    }

    /**
     * Reads an item that may have been written as null (a root item's parent).
     */
    @JvmStatic
    fun readParent(dest: Parcel, tempIds: IdentityCollection): ExplorerItem? {
      // Peeks at the key without consuming it: only a known, unreserved key bound to null yields
      // null; otherwise the position is rewound so read sees the key itself.
      val pos = dest.dataPosition()
      val id = dest.readInt()
      if (tempIds.containsKey(id) && !tempIds.isReserved(id) && tempIds.get<ExplorerItem?>(id) == null) {
        return null
      }
      dest.setDataPosition(pos)
      return read(dest, tempIds)
    }

    @JvmStatic
    fun write(target: ExplorerItem?, dest: Parcel, flags: Int, tempIds: IdentityCollection) {
      // getKey returns -1 for an object not yet in the table; any other value is a back-reference,
      // so only that key is written.
      val tempIdentity = tempIds.getKey(target)
      if (tempIdentity != -1) {
        dest.writeInt(tempIdentity)
      } else {
        // The fields below must stay in exactly the order read consumes them; adding or moving one
        // needs the same change in read.
        dest.writeInt(tempIds.put(target))
        dest.writeString(
          InjectionUtil.getField(ExplorerItem.Type::class.java, ExplorerItem::class.java,
                                 target, "type")?.name)
        `FileEntity$$Parcelable`.write(
          InjectionUtil.getField<FileEntity>(FileEntity::class.java, ExplorerItem::class.java,
                                             target, "fileEntity"), dest, flags, tempIds)
        OpenableParcelConverter().toParcel(
          InjectionUtil.getField<OpenableSource>(OpenableSource::class.java,
                                                 ExplorerItem::class.java, target, "source"), dest)
        dest.writeString(
          InjectionUtil.getField(ExplorerItem.FileType::class.java, ExplorerItem::class.java,
                                 target, "fileType")?.name)
        // The parent is written recursively, so each item carries its whole ancestor chain, and
        // ancestors shared with an earlier item shrink to bare keys.
        write(
          InjectionUtil.getField<ExplorerItem>(
            ExplorerItem::class.java, ExplorerItem::class.java, target, "parent"), dest, flags,
          tempIds)
        dest.writeInt(
          if (InjectionUtil.getField(
              java.lang.Boolean.TYPE,
              ExplorerItem::class.java, target,
              "isInSelectMode")!!
          ) 1 else 0)
        dest.writeInt(
          if (InjectionUtil.getField(
              java.lang.Boolean.TYPE,
              ExplorerItem::class.java, target,
              "isInUploadMode")!!
          ) 1 else 0)
        dest.writeInt(
          if (InjectionUtil.getField(java.lang.Boolean.TYPE,
                                     ExplorerItem::class.java, target, "isSelected")!!) 1 else 0)
        dest.writeInt(
          if (InjectionUtil.getField(java.lang.Boolean.TYPE,
                                     ExplorerItem::class.java, target, "isLocked")!!) 1 else 0)
        dest.writeInt(
          if (InjectionUtil.getField(java.lang.Boolean.TYPE,
                                     ExplorerItem::class.java, target, "isHighlighted")!!) 1 else 0)
        dest.writeString(
          InjectionUtil.getField(FileOperation.Type::class.java, ExplorerItem::class.java,
                                 target, "usedReason")?.name)
        dest.writeInt(
          if (InjectionUtil.getField(
              java.lang.Boolean.TYPE,
              ExplorerItem::class.java, target,
              "isInSelectDestinationMode")!!
          ) 1 else 0)
      }
    }

    override fun createFromParcel(source: Parcel): `ExplorerItem$$Parcelable` {
      // Each top-level read gets its own table, matching the fresh one that writeToParcel uses.
      return `ExplorerItem$$Parcelable`(read(source, IdentityCollection()))
    }

    override fun newArray(size: Int): Array<`ExplorerItem$$Parcelable`?> {
      return arrayOfNulls<`ExplorerItem$$Parcelable`>(size)
    }
  }
}
