/*
 * Carries a MergeFilesRequest through an Android Parcel for the Parceler library. writeToParcel
 * and CREATOR each start a fresh a_2 map and call the static write and read, which must handle the
 * six fields in the same order. The map gives each instance an int key. An instance met again is
 * written as its key alone, and read returns the one already built. The nested FileEntity goes
 * through FileEntity$$Parcelable with the same map, so keys stay shared across both types in one
 * parcel.
 */
package com.selnobex.eagle_eye.app.domain.model.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.selnobex.eagle_eye.app.data.local.model.FileEntity;
import com.selnobex.eagle_eye.app.data.local.model.FileEntity$$Parcelable;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;

import qn.a_2;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MergeFilesRequest$$Parcelable implements Parcelable, ParcelWrapper<com.selnobex.eagle_eye.app.domain.model.event.MergeFilesRequest> {
  private MergeFilesRequest mergeFilesRequest;

  public MergeFilesRequest$$Parcelable(com.selnobex.eagle_eye.app.domain.model.event.MergeFilesRequest mergeFilesRequest) {
    this.mergeFilesRequest = mergeFilesRequest;
  }

  @Override
  public int describeContents() {
    // Zero tells Android the parcel holds no special objects such as file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    MergeFilesRequest$$Parcelable.write(mergeFilesRequest, parcel, flags, new a_2());
  }

  public static void write(com.selnobex.eagle_eye.app.domain.model.event.MergeFilesRequest request, Parcel parcel, int flags, a_2 identityMap) {
    // -1 means this instance has not been written yet in this parcel. Any other value is its
    // existing key, and only that key is written, so read hands back the shared instance.
    int identity = identityMap.getKey(request);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(request));
      parcel.writeInt(request.fileOperationId);
      FileEntity$$Parcelable.write(request.sourceFile, parcel, flags, identityMap);
      parcel.writeString(request.newName);
      parcel.writeInt(request.isMultiple ? 1 : 0);
      // The enum travels by constant name, with null written as a null string. Read maps it back
      // with Enum.valueOf, which throws for a name that is no longer a constant.
      parcel.writeString(request.operationType == null ? null : request.operationType.name());
      parcel.writeInt(request.sameDirectory ? 1 : 0);
    }
  }

  @Override
  public com.selnobex.eagle_eye.app.domain.model.event.MergeFilesRequest getParcel() {
    return mergeFilesRequest;
  }

  public static final Parcelable.Creator<MergeFilesRequest$$Parcelable> CREATOR = new Parcelable.Creator<MergeFilesRequest$$Parcelable>() {
    @Override
    public MergeFilesRequest$$Parcelable createFromParcel(Parcel parcel) {
      // A fresh map per top-level read mirrors writeToParcel, so keys written there resolve here.
      return new MergeFilesRequest$$Parcelable(MergeFilesRequest$$Parcelable.read(parcel, new a_2()));
    }

    @Override
    public MergeFilesRequest$$Parcelable[] newArray(int size) {
      return new MergeFilesRequest$$Parcelable[size];
    }
  };

  public static com.selnobex.eagle_eye.app.domain.model.event.MergeFilesRequest read(Parcel parcel, a_2 identityMap) {
    com.selnobex.eagle_eye.app.domain.model.event.MergeFilesRequest request;
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      // A key that is present but flagged reserved is treated as an instance loop. The request
      // cannot be returned before its constructor runs, so reading stops with
      // ParcelerRuntimeException.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.selnobex.eagle_eye.app.domain.model.event.MergeFilesRequest) identityMap.get(identity);
    }
    int reservation = identityMap.reserve();
    // Fields come back in the exact order write emitted them: id, source file, name, multiple
    // flag, type name, same-directory flag. Changing one side alone misaligns every later read.
    int fileOperationId = parcel.readInt();
    FileEntity sourceFile = FileEntity$$Parcelable.read(parcel, identityMap);
    String newName = parcel.readString();
    boolean isMultiple = (parcel.readInt() == 1);
    String operationTypeName = parcel.readString();
    FileOperation.Type operationType = (operationTypeName == null ? null : Enum.valueOf(FileOperation.Type.class, operationTypeName));
    boolean isSameDirectory = (parcel.readInt() == 1);
    request = new MergeFilesRequest(fileOperationId, sourceFile, newName, isMultiple, operationType, isSameDirectory);
    // The finished request is stored under both the reserved slot and the written key, so later
    // references to either resolve to this object.
    identityMap.put(reservation, request);
    identityMap.put(identity, request);
    return request;
  }

}
