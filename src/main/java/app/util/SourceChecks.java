/*
 * Classifies OpenableSource values by type, by id against the photos and proof-sheets virtual
 * directories, and by device flags, and rejects writes to read-only SD or USB storage.
 * checkWritable reads the read-only flag from a FileSource's first volume or from a VolumeDto
 * itself.
 */
package app.util;

import android.text.TextUtils;

import com.selnobex.eagle_eye.app.domain.model.dto.VolumeDto;
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.domain.model.exception.FileOperationException;
import com.selnobex.eagle_eye.app.domain.model.state.VirtualDirectory;

import java.util.List;

public final class SourceChecks {

  public static boolean isSameSource(OpenableSource one, OpenableSource other) {
    // Both must be non-null with equal types; TextUtils.equals also counts two null paths as
    // equal.
    return one != null && other != null
        && one.getType() == other.getType()
        && TextUtils.equals(one.getAbsolutePath(), other.getAbsolutePath());
  }

  public static boolean isRemoteType(OpenableSource.Type type) {
    return type == OpenableSource.Type.HUMMINGBIRD
        || type == OpenableSource.Type.USB
        || type == OpenableSource.Type.SD;
  }

  /**
   * Checks if the source is remote.
   *
   * @return {@code true} for Hummingbird, USB and SD sources.
   */
  public static boolean isRemoteSource(OpenableSource source) {
    // Unlike isRemovableSource there is no null check, so a null source throws
    // NullPointerException.
    return isRemoteType(source.getType());
  }

  /**
   * Checks if the source has removable storage.
   *
   * @return {@code true} for USB and SD sources.
   */
  public static boolean isRemovableSource(OpenableSource source) {
    return source != null && (source.getType() == OpenableSource.Type.SD
        || source.getType() == OpenableSource.Type.USB);
  }

  public static boolean isLocalType(OpenableSource.Type type) {
    return type == OpenableSource.Type.LOCAL
        || type == OpenableSource.Type.VIRTUAL;
  }

  /**
   * Checks if the source is local.
   *
   * @return {@code true} for local or virtual sources.
   */
  public static boolean isLocalSource(OpenableSource source) {
    return isLocalType(source.getType());
  }

  public static boolean isPhotosSource(OpenableSource source) {
    return source != null && VirtualDirectory.PHOTOS.getSourceId().equals(source.getId());
  }

  public static boolean isProofSheetsSource(OpenableSource source) {
    return source != null && VirtualDirectory.PROOF_SHEETS.getSourceId().equals(source.getId());
  }

  public static boolean isSlowSource(OpenableSource source) {

    // && binds tighter than ||, so either a slow FileSource or a slow VolumeDto counts; null and
    // other kinds are never slow.
    return source instanceof FileSource && ((FileSource) source).isSlowDevice() || source instanceof VolumeDto && ((VolumeDto) source).isSlowDevice();
  }

  public static void checkWritable(OpenableSource source) throws FileOperationException {

    // Only SD and USB sources are checked; other types return without throwing.
    if (source.getType() == OpenableSource.Type.SD || source.getType() == OpenableSource.Type.USB) {
      boolean isReadOnly = false;

      if (source instanceof FileSource) {

        List<VolumeDto> volumes = ((FileSource) source).getVolumes();

        // A missing or empty volume list leaves the source treated as writable, and only the first
        // volume's flag is consulted.
        if (volumes != null && !volumes.isEmpty()) {
          isReadOnly = volumes.get(0).isReadOnly();
        }

      } else if (source instanceof VolumeDto) {
        isReadOnly = ((VolumeDto) source).isReadOnly();
      }

      if (isReadOnly) {
        throw new FileOperationException(1013);
      }
    }
  }
}
