/*
 * Supplies the two license entries shown in a file explorer. One is read from the bundled asset
 * bsd_license.txt, and the other points at a HummingBird device's license endpoint. The
 * constructor subscribes onDeviceSourceChanged to device updates through the BackupRepository, and
 * that callback fills the two mutable fields that the getters read. Until a matching source
 * arrives, the HummingBird item is null and the local item is built with a null source.
 */
package app.fenbelor;

import android.net.Uri;

import app.device.BackupRepository;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.data.local.model.FileEntity;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

import java.io.IOException;
import java.io.InputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides license files
 */
public class LicenseInteractor {
  protected final Logger logger = LoggerFactory.getLogger("LicenseInteractor");
  private final SystemResources assetReader;
  /**
   * Set only when a HUMMINGBIRD source arrives; a later one replaces it.
   */
  private ExplorerItem hummingBirdLicenseItem;
  private OpenableSource localSource;

  LicenseInteractor(BackupRepository deviceBinder,
                    HummingBirdDeviceStateModel deviceStateModel,
                    SystemResources assetReader) {
    this.assetReader = assetReader;
    deviceBinder.subscribeNext(
            deviceStateModel.subscribeToDevicesUpdates().I(xn.e_2::P),
            (FileSource deviceSource) -> onDeviceSourceChanged(deviceStateModel, deviceSource));
  }

  /**
   * Creates a license item for the specified {@code source} from the application assets
   */
  private ExplorerItem openBundledLicense(OpenableSource source) {
    try {
      // The asset is opened on every call, so each returned item holds its own stream. Its size
      // comes from available(), and on IOException the method logs and returns null.
      InputStream asset = assetReader.openAsset("bsd_license.txt");
      FileEntity entity = new FileEntity(Uri.parse("bsd_license.txt"), "bsd_license.txt", asset,
              asset.available());
      return new ExplorerItem(ExplorerItem.Type.FILE, entity, source);
    } catch (IOException e) {
      logger.warn("Cannot open app license: ", e);
      return null;
    }
  }

  /**
   * Creates a license item for the HummingBird device located at {@code domain}
   */
  private ExplorerItem createHummingBirdLicense(String domain, OpenableSource source) {
    // For domain "d" the path becomes "d/api/licenses", which is the suffix isLicenseItem checks
    // for.
    String licensePath = domain + "/api/licenses";
    FileEntity licenseFile = new FileEntity(Uri.parse(licensePath), false);
    return new ExplorerItem(ExplorerItem.Type.FILE, licenseFile, source);
  }

  private void onDeviceSourceChanged(HummingBirdDeviceStateModel deviceStateModel, FileSource deviceSource) {
    // Sources of any other type are ignored and leave both fields unchanged.
    if(deviceSource.getType() == OpenableSource.Type.HUMMINGBIRD) {
      hummingBirdLicenseItem = createHummingBirdLicense(deviceStateModel.getCurrentDomain(), deviceSource);
    } else if (deviceSource.getType() == OpenableSource.Type.LOCAL) {
      localSource = deviceSource;
    }
  }

  public ExplorerItem getLocalLicenseItem() {
    return openBundledLicense(localSource);
  }

  public ExplorerItem getHummingBirdLicenseItem() {
    return hummingBirdLicenseItem;
  }

  public boolean isLicenseItem(ExplorerItem explorerItem) {
    FileEntity fileEntity = explorerItem.getFileEntity();
    // Only the device endpoint item matches. The bundled item's path "bsd_license.txt" lacks the
    // suffix, so it yields false.
    return fileEntity != null && fileEntity.getFullPath() != null
            && fileEntity.getFullPath().toString().endsWith("/api/licenses");
  }
}
