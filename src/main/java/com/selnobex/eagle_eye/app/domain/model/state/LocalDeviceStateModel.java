/*
 * Describes the device's own storage as one FileSource. Its volumes are the device root, a virtual
 * photos volume, the saved-files folder and one volume per external storage root. The constructor
 * picks the saved-files folder, moving a legacy folder if needed, and passes it and two watermark
 * folders under the app files directory to localFilesHelper.ensureDirectory. It then calls
 * updateLocalDevice, which rebuilds the FileSource, hands it to localDeviceSubject and rebuilds
 * proofSheetsSource. The getters read back from that subject and these fields.
 */
package com.selnobex.eagle_eye.app.domain.model.state;

import android.os.Environment;
import android.text.TextUtils;

import app.device.DeviceHelper;

import app.device.LocalFilesHelper;

import app.platform.AndroidDeviceManager;

import app.platform.StorageLocator;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.database.VirtualSource;
import com.selnobex.eagle_eye.app.domain.model.dto.VolumeDto;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.odonata.app.R;

import app.fenbelor.LocalStorageInteractor;

import app.util.CollectionUtils;

import app.image.helper.FileMetaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import no.a_2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LocalDeviceStateModel {

	/**
	 * SD card volume IDs are this prefix followed by the localized card title, so an ID changes
	 * whenever the sidemenu_sd_card string or the app language changes.
	 */
	public static final String LOCAL_SD_CARD_ID_PREFIX = "local_sd_card_";
	public static final String LOCAL_DEVICE_VOLUME_ID = "local_device_volume_id";
	public static final String LOCAL_SAVED_FILES_ID = "local_saved_files_id";
	private static final String LOCAL_DEVICE_ID = "local_device";
	/**
	 * V1 is the legacy folder name that migrateSavedFilesFolder renames to V2.
	 */
	private static final String SAVED_FILES_DIRECTORY_NAME_V1 = "For offline";
	private static final String SAVED_FILES_DIRECTORY_NAME_V2 = "Saved files";
	private static final String WATERMARKS_FOLDER_NAME = "watermarks";
	private static final String WATERMARKS_TEMP_FOLDER_NAME = "watermarks_temp";
	private static final Logger log = LoggerFactory.getLogger("LocalDeviceStateModel");
	private final LocalStorageInteractor localStorageInteractor;
	private final SystemResources resourceManager;
	private final AndroidDeviceManager androidDeviceManager;
	private final LocalFilesHelper localFilesHelper;
	private a_2<FileSource> localDeviceSubject = a_2.m1();
	private File forOfflineDirectory;
	private File watermarksFolder;
	private File watermarksTempFolder;
	private OpenableSource proofSheetsSource;

	public LocalDeviceStateModel(SystemResources resourceManager, LocalStorageInteractor localStorageInteractor,
			StorageLocator storageLocator, AndroidDeviceManager androidDeviceManager, LocalFilesHelper localFilesHelper) {
		this.localStorageInteractor = localStorageInteractor;
		this.resourceManager = resourceManager;
		this.androidDeviceManager = androidDeviceManager;
		this.localFilesHelper = localFilesHelper;

		File sharedHomeDir = Environment.getExternalStorageDirectory();
		// The saved-files folder sits under a folder named by the app_name string at the top of
		// shared external storage, so its path depends on that localized string.
		File savedFilesDir = new File(sharedHomeDir, resourceManager.getString(R.string.app_name));
		// localFilesHelper has to be assigned above this line, because migrateSavedFilesFolder
		// calls it.
		forOfflineDirectory = migrateSavedFilesFolder(savedFilesDir, SAVED_FILES_DIRECTORY_NAME_V2);
		localFilesHelper.ensureDirectory(forOfflineDirectory.getAbsolutePath());

		watermarksFolder = new File(storageLocator.getFilesDirectory(), WATERMARKS_FOLDER_NAME);
		localFilesHelper.ensureDirectory(watermarksFolder.getAbsolutePath());

		watermarksTempFolder = new File(storageLocator.getFilesDirectory(), WATERMARKS_TEMP_FOLDER_NAME);
		localFilesHelper.ensureDirectory(watermarksTempFolder.getAbsolutePath());

		// Must run last, because buildSavedFilesVolume reads forOfflineDirectory and
		// buildLocalRootVolume reads androidDeviceManager, both set above.
		updateLocalDevice();
	}

	private VolumeDto buildLocalRootVolume(File rootDirectory) {
		return new VolumeDto(LOCAL_DEVICE_VOLUME_ID, rootDirectory, androidDeviceManager.getDeviceName());
	}

	private VolumeDto buildPhotosVolume(File rootDirectory) {
		VirtualDirectory photos = VirtualDirectory.PHOTOS;
		// Used space is the root's total space minus its usable space; for example, 64 GB total
		// and 20 GB usable gives 44 GB used.
		return new VolumeDto(photos.getSourceId(), OpenableSource.Type.VIRTUAL, rootDirectory.getTotalSpace(),
				rootDirectory.getTotalSpace() - rootDirectory.getUsableSpace(),
				resourceManager.getString(R.string.sidemenu_local_photos), photos.getRootDirectoryId(), false, false,
				OpenableSource.FileSystemType.UNKNOWN, false, false);
	}

	private OpenableSource buildProofSheetsSource() {
		VirtualDirectory proofSheets = VirtualDirectory.PROOF_SHEETS;
		return new VirtualSource(proofSheets.getSourceId(),
				resourceManager.getString(R.string.sidemenu_proof_sheets), proofSheets.getRootDirectoryId());
	}

	private VolumeDto buildSavedFilesVolume() {
		return new VolumeDto(LOCAL_SAVED_FILES_ID, forOfflineDirectory,
				resourceManager.getString(R.string.sidemenu_local_storage));
	}

	private List<VolumeDto> buildSdCardVolumes() {
		List<VolumeDto> stateSources = new ArrayList<>();
		List<String> externalStorageRoots = localStorageInteractor.getExternalStorageRoots(true);
		for (int i = 0; i < externalStorageRoots.size(); i++) {
			// The first root gets the plain title and each later one gets a space and its index.
			// With three roots and title T this yields T, T 1 and T 2, with IDs local_sd_card_T,
			// local_sd_card_T 1 and local_sd_card_T 2. No roots gives an empty list.
			String sdCardTitle = new StringBuilder().append(resourceManager.getString(R.string.sidemenu_sd_card))
					.append(i == 0 ? "" : " " + i).toString();
			stateSources.add(new VolumeDto(LOCAL_SD_CARD_ID_PREFIX + sdCardTitle, new File(externalStorageRoots.get(i)),
					sdCardTitle));
		}
		log.debug("Found SD cards (quantity): {}", stateSources.size());
		return stateSources;
	}

	// Renames the legacy folder to the new name; keeps using the legacy folder if the rename fails
	private File migrateSavedFilesFolder(File parent, String folderName) {
		File old = new File(parent, SAVED_FILES_DIRECTORY_NAME_V1);
		File newFile = new File(parent, folderName);
		// The new path is used when it already exists, when the legacy folder is missing, or when
		// the rename succeeds. Only a failed rename keeps the legacy folder. Because of the &&
		// chain, renameFile runs only when the new folder is missing and the old one exists.
		if (!localFilesHelper.exists(newFile) && localFilesHelper.exists(old)
				&& !localFilesHelper.renameFile(old, newFile)) {
			return old;
		} else {
			return newFile;
		}
	}

	public File getForOfflineDirectory() {
		return forOfflineDirectory;
	}

	public OpenableSource getForOfflineSource() {
		return CollectionUtils.findFirst(getLocalFileStorage().getVolumes(),
				volume -> LOCAL_SAVED_FILES_ID.equals(volume.getId()));
	}

	public FileSource getLocalFileStorage() {
		return localDeviceSubject.p1();
	}

	public ExplorerItem getOfflineDirectoryExplorerItem() {
		return FileMetaUtils.createExplorerItem(getForOfflineSource(), getForOfflineDirectory(), true);
	}

	public OpenableSource getProofSheetsSource() {
		return proofSheetsSource;
	}

	public File getWatermarksFolder() {
		return this.watermarksFolder;
	}

	public File getWatermarksTempFolder() {
		return this.watermarksTempFolder;
	}

	public boolean isForOfflineDirectory(String path) {
		// Exact string comparison against the absolute path. A null path, a trailing separator or
		// another spelling of the same folder all give false.
		return TextUtils.equals(path, forOfflineDirectory.getAbsolutePath());
	}

	public void updateLocalDevice() {
		FileSource state = new FileSource(LOCAL_DEVICE_ID, OpenableSource.Type.LOCAL, DeviceHelper.getDeviceDisplayName(),
				"", OpenableSource.FileSystemType.UNKNOWN);
		File rootDirectory = Environment.getExternalStorageDirectory();
		List<VolumeDto> volumes = new ArrayList<>();
		// Volume order is fixed: device root, photos, saved files, then SD cards in the order
		// getExternalStorageRoots returns them.
		volumes.add(buildLocalRootVolume(rootDirectory));
		volumes.add(buildPhotosVolume(rootDirectory));
		volumes.add(buildSavedFilesVolume());
		volumes.addAll(buildSdCardVolumes());
		state.setVolumes(volumes);
		localDeviceSubject.c(state);
		// proofSheetsSource is assigned only here, so it stays null until the constructor's
		// updateLocalDevice call reaches this line.
		proofSheetsSource = buildProofSheetsSource();
		log.debug("Local device updated: {}", state);
	}
}
