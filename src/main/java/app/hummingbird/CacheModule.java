package app.hummingbird;

import app.api.ControlApiClient;

import com.google.gson.Gson;
import com.selnobex.eagle_eye.app.data.network.response.control_api.store.StoreValue;
import com.selnobex.eagle_eye.app.domain.model.dto.FirmwareInfoDto;
import com.selnobex.eagle_eye.app.domain.model.dto.StoreStringSet;
import com.selnobex.eagle_eye.app.domain.model.dto.TempFileListDto;
import com.selnobex.eagle_eye.app.domain.model.dto.UserInfoDto;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import xn.e_2;

/**
 * What the app keeps on the device's own key/value store (/api/store): the downloaded firmware,
 * temporary files to clean up, the user's registration, the devices whose job offers are
 * suppressed or rejected for cloning, and the ingest settings already applied. Each value is JSON
 * under its key; a missing key reads as the default.
 */
public class CacheModule {
    private static final Logger LOG = LoggerFactory.getLogger("CacheModule");

    private static final String KEY_FIRMWARE_INFO = "firmwareInfo";
    private static final String KEY_TEMP_FILES = "tempFiles";
    private static final String KEY_USER_INFO = "userInfo";
    private static final String KEY_SUPPRESSED_DEVICES = "suppressedDevices";
    private static final String KEY_REJECTED_FOR_CLONE = "drivesRejectedForClone";
    private static final String KEY_INCREMENTAL = "incrementalEnabled";
    private static final String KEY_OPTIMIZE_COPIES = "optimizeCopiesStored";
    private static final String KEY_ASK_FULL_COPY = "askFullCopy";

    private final ControlApiClient store;
    private final Gson gson = new Gson();

    public CacheModule(ControlApiClient store) {
        this.store = store;
    }

    private <T> e_2<T> read(String key, Class<T> type, T absent) {
        return store.getFileInfo(key)
                .b0(value -> value.getValue() == null ? absent : gson.fromJson(value.getValue(), type))
                .q0(error -> absent);
    }

    private void write(String key, Object value) {
        store.setStoreValue(new StoreValue(key, gson.toJson(value)))
                .K0(stored -> LOG.debug("Stored '{}'", key), error -> LOG.warn("Cannot store '{}'", key, error));
    }

    private void addToSet(String key, String item) {
        read(key, StoreStringSet.class, new StoreStringSet())
                .K0(set -> {
                    set.add(item);
                    write(key, set);
                }, error -> LOG.warn("Cannot update '{}'", key, error));
    }

    public e_2<FirmwareInfoDto> getFirmwareInfo() {
        return read(KEY_FIRMWARE_INFO, FirmwareInfoDto.class, null); // none kept: null, as its readers take it
    }

    public void saveFirmwareInfo(FirmwareInfoDto firmwareInfo) {
        write(KEY_FIRMWARE_INFO, firmwareInfo);
    }

    /** The device took the stored firmware: it is no longer kept for a later upgrade. */
    public void onUpgradeStarted() {
        store.deleteStoreValue(KEY_FIRMWARE_INFO)
                .K0(ignored -> LOG.debug("Firmware info removed"), error -> LOG.warn("Cannot remove firmware info", error));
    }

    public e_2<TempFileListDto> getTempFiles() {
        return read(KEY_TEMP_FILES, TempFileListDto.class, new TempFileListDto());
    }

    public void saveTempFiles(TempFileListDto tempFiles) {
        write(KEY_TEMP_FILES, tempFiles);
    }

    /** A cancelled transfer may leave a partial file at the path: it is listed for clean-up. */
    public void onOperationCancelled(String path) {
        getTempFiles().K0(dto -> {
            dto.addPath(path);
            saveTempFiles(dto);
        }, error -> LOG.warn("Cannot list temp file {}", path, error));
    }

    public e_2<UserInfoDto> loadUserInfo() {
        // A device that holds no user info yet has no one registered.
        return read(KEY_USER_INFO, UserInfoDto.class, new UserInfoDto());
    }

    public e_2<UserInfoDto> getUserInfo() {
        return loadUserInfo();
    }

    public e_2<UserInfoDto> refreshUserInfo() {
        return loadUserInfo();
    }

    public void storeUserInfo(UserInfoDto userInfo) {
        write(KEY_USER_INFO, userInfo);
    }

    public e_2<StoreStringSet> getSuppressedDevices() {
        return read(KEY_SUPPRESSED_DEVICES, StoreStringSet.class, new StoreStringSet());
    }

    public void markNotShowDialogForClone(String deviceId) {
        addToSet(KEY_SUPPRESSED_DEVICES, deviceId);
    }

    public e_2<StoreStringSet> getDrivesRejectedForClone() {
        return read(KEY_REJECTED_FOR_CLONE, StoreStringSet.class, new StoreStringSet());
    }

    public void markShowNoAskAgainForClone(String deviceId) {
        addToSet(KEY_REJECTED_FOR_CLONE, deviceId);
    }

    /** Whether incremental ingest was already set up for this device. */
    public e_2<Boolean> observeIncremental() {
        return read(KEY_INCREMENTAL, Boolean.class, false);
    }

    public void setIncrementalEnabled(boolean enabled) {
        write(KEY_INCREMENTAL, enabled);
    }

    /** Whether optimize copies was already set to its default on this device. */
    public e_2<Boolean> observeOptimizeCopies() {
        return read(KEY_OPTIMIZE_COPIES, Boolean.class, false);
    }

    /** The ingest settings' defaults are now on the device. */
    public void refreshSettings() {
        write(KEY_OPTIMIZE_COPIES, true);
    }

    public e_2<Boolean> observeAskFullCopy() {
        return read(KEY_ASK_FULL_COPY, Boolean.class, false);
    }

    public void setAskFullCopy(boolean askFullCopy) {
        write(KEY_ASK_FULL_COPY, askFullCopy);
    }
}
