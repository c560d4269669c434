/*
 * Drives a Hummingbird firmware upgrade as one reactive pipeline kept under the "TRIGGERED_TAG"
 * key of its own RequestManager. The device info is checked with the upgrade server; offline, a
 * user-initiated check uses the stored firmware record instead. Then the device is checked for an
 * already uploaded copy, a stored user agreement is required, and the file is downloaded through
 * UpgradeDownloadDelegate and moved onto the device as a FileOperation. Upload operations leave
 * through uploadSubject and their states come back through handleOperation into downloadSubject,
 * while observers follow progress through a FirmwareState holder and a FirmwareEvent stream.
 */
package app.manager;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.device.LocalFilesHelper;
import app.device.RequestManager;

import app.firmware.UpgradeDownloadDelegate;

import app.api.FirmwareUpgradeRepository;

import app.hummingbird.CacheModule;

import app.prefs.AppPreferences;

import app.fenbelor.FirmwareLabelsInteractor;

import app.util.AndroidUtils;
import app.util.CallUtils;
import app.util.UrlUtils;

import app.webdav.WebDavFileManager;


import com.selnobex.eagle_eye.app.data.local.model.FileEntity;
import com.selnobex.eagle_eye.app.data.network.response.control_api.system.DeviceInfo;
import com.selnobex.eagle_eye.app.data.network.response.upgrade_api.UpgradeResponse;
import com.selnobex.eagle_eye.app.domain.model.dto.FirmwareInfoDto;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import no.BehaviorSubject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.functions.Func1;
import xn.Observable;

public class FirmwareUpgradeManager {

  protected final Logger logger = LoggerFactory.getLogger(FirmwareUpgradeManager.class.getSimpleName());

  /**
   * Filled by FirmwareUpgradeManagerMembersInjector after the constructor has run, like the other
   * package-private fields below, so all of them are null during construction.
   */
  HummingBirdDeviceStateModel deviceState;

  FirmwareUpgradeRepository deviceApi;

  FirmwareLabelsInteractor deviceFiles;

  AppPreferences preferences;

  CacheModule firmwareRepository;

  /**
   * Set through setFileStorage; used to test for and remove firmware files at device paths.
   */
  WebDavFileManager firmwareFiles;

  /**
   * Starts at NONE. It moves to AVAILABLE when the server offers an upgrade, to READY when the
   * firmware is already on the device or its upload is done, and back to NONE on a server error or
   * when no firmware is offered.
   */
  private final BehaviorSubject<FirmwareState> stateSubject;

  private final no.b_2<FirmwareEvent> eventSubject;

  /**
   * Receives the transfer's operations and the MOVE operations built by uploadToDevice;
   * observeOperations exposes it.
   */
  private final no.b_2<FileOperation> uploadSubject;

  /**
   * Receives the transfer's updates and every operation given to handleOperation that is not the
   * current download; uploadToDevice picks the states of its own MOVE operation from here.
   */
  private final no.b_2<FileOperation> downloadSubject;

  private final Context context;

  private final LocalFilesHelper fileUtils;

  private UpgradeDownloadDelegate firmwareTransfer;

  /**
   * Together with readyNotified, this limits AVAILABLE and READY events to one each until
   * resetState, unless the call is user-initiated.
   */
  private boolean updateDialogShown;

  private boolean readyNotified;

  /**
   * In-memory copy of the last uploaded firmware record, set only by storeFirmwareInfo; while it
   * is null, loadFirmwareInfo asks firmwareRepository.
   */
  private FirmwareInfoDto firmwareInfo;

  /**
   * Only written by setRunning and read by isRunning; no other code in this class consults it.
   */
  private boolean running;

  private RequestManager taskRunner;

  public enum EventType {
    IN_PROGRESS,
    READY,
    NO_CONNECTION,
    AVAILABLE,
    INVALID_HASH_SUM,
    NO_FIRMWARE,
    SERVER_NOT_AVAILABLE
  }

  /**
   * Carried unchanged into each FirmwareEvent so observers can tell which kind of request started
   * the run.
   */
  public enum UpdateTrigger {
    BACKGROUND, BUTTON, CHANGING_LABELS
  }

  public enum FirmwareState {
    NONE, AVAILABLE, READY
  }

  /**
   * Subscribes to the transfer's streams before any injected field is set, so
   * subscribeToOperations may use only the context, fileUtils, the RequestManager and the transfer
   * created here with the name "firmware".
   */
  FirmwareUpgradeManager(Context context, LocalFilesHelper fileUtils) {
    stateSubject = BehaviorSubject.n1(FirmwareState.NONE);
    eventSubject = no.b_2.m1();
    uploadSubject = no.b_2.m1();
    downloadSubject = no.b_2.m1();
    this.context = context;
    this.fileUtils = fileUtils;

    taskRunner = new RequestManager();
    firmwareTransfer = new UpgradeDownloadDelegate(context, "firmware", fileUtils);
    subscribeToOperations();
  }

  private void sendEvent(UpdateTrigger trigger, EventType type) {
    logger.debug("Firmware event sent: {}", type);
    eventSubject.c(new FirmwareEvent(trigger, type));
  }

  /**
   * An IOException from the store counts as absent, so a device that cannot be queried looks the
   * same as a missing file.
   */
  private boolean isFileAvailable(String path) {
    boolean available;

    try {
      available = firmwareFiles.exists2(path);
    } catch (IOException e) {
      available = false;
    }
    return available;
  }

  /**
   * The record from the latest upload in this process wins over the repository copy.
   */
  private xn.Observable<FirmwareInfoDto> loadFirmwareInfo() {
    if (firmwareInfo != null) {
      return xn.Observable.W(firmwareInfo);
    }

    return firmwareRepository.getFirmwareInfo();
  }

  /**
   * First stage of the pipeline. The device info goes to resolveUpgrade, onServerError receives a
   * failure from that lookup, onUpgradeData records each result, applyUpgrade yields either the
   * response or completeEmpty, and markAvailable sets AVAILABLE for a response that passes.
   */
  private xn.Observable<UpgradeResponse> buildUpgradeRequest(boolean userAction, UpdateTrigger trigger) {
    return xn.Observable.W(deviceState.getDeviceInfo())
        .I(createInfoMapper(userAction, trigger))
        .y(error -> onServerError(trigger, error))
        .z(result -> onUpgradeData(trigger, result))
        .i0(lo.a_2.a())
        .I(this::applyUpgrade)
        .z(this::markAvailable);
  }

  /**
   * Offline fallback for a user-initiated check: the stored record stands in for a server answer,
   * but only after verifyFirmwareFile confirms its file is still on the device.
   */
  private Observable<h6.b_2<UpgradeResponse>> checkFirmwareInfo(UpdateTrigger trigger) {
    return loadFirmwareInfo()
        .I(data -> verifyFirmwareFile(trigger, data));
  }

  private Func1<DeviceInfo, xn.Observable<h6.b_2<UpgradeResponse>>> createInfoMapper(boolean userAction,
      UpdateTrigger trigger) {
    return deviceInfo -> resolveUpgrade(userAction, trigger, deviceInfo);
  }

  private boolean isNetworkConnected() {
    return AndroidUtils.isNetworkConnected(context);
  }

  /**
   * Set up once at construction, outside the TRIGGERED_TAG pipeline.
   */
  private void subscribeToOperations() {
    taskRunner.subscribeWithErrorUntracked(xn.Observable.wrap(firmwareTransfer.observeOperations()), uploadSubject::c, uploadSubject::a);
    taskRunner.subscribeWithErrorUntracked(
        xn.Observable.wrap(firmwareTransfer.observeUpdates()),
        downloadSubject::c,
        downloadSubject::a);
  }

  /**
   * Yields true only when the stored record's md5 equals the given hash and its file is still on
   * the device.
   */
  private xn.Observable<Boolean> checkFirmwareDownloaded(String hash) {
    return loadFirmwareInfo()
        .b0(data -> isFirmwareReady(hash, data));
  }

  /**
   * A matching copy on the device means nothing needs downloading. The state becomes READY, the
   * READY event is sent once (or again for a user action), and completeEmpty ends the run.
   * Otherwise the upgrade moves on to the dialog stage.
   */
  private xn.Observable onDownloadChecked(boolean userAction, UpdateTrigger trigger, UpgradeResponse upgrade, Boolean downloaded) {
    logger.debug("Firmware " + (downloaded ? "downloaded" : "not downloaded"));
    if (downloaded) {
      stateSubject.c(FirmwareState.READY);
      if (!readyNotified || userAction) {
        readyNotified = true;
        sendEvent(trigger, EventType.READY);
      }
      return completeEmpty();
    }
    return xn.Observable.W(upgrade);
  }

  private void markAvailable(UpgradeResponse upgradeResponse) {
    stateSubject.c(FirmwareState.AVAILABLE);
  }

  /**
   * A failed server check resets the state to NONE and reports SERVER_NOT_AVAILABLE with the
   * trigger that started the check.
   */
  private void onServerError(UpdateTrigger trigger, Throwable throwable) {
    sendEvent(trigger, EventType.SERVER_NOT_AVAILABLE);
    stateSubject.c(FirmwareState.NONE);
  }

  private void onNoFirmware(UpdateTrigger trigger) {
    stateSubject.c(FirmwareState.NONE);
    sendEvent(trigger, EventType.NO_FIRMWARE);
  }

  /**
   * Writes the next version and size to preferences on every result, reading both through result.d
   * with a new UpgradeResponse as argument. The size comes from UrlUtils.fetchContentLength on the
   * upgrade URL. onNoFirmware runs only when result.b() is false.
   */
  private void onUpgradeData(UpdateTrigger trigger, h6.b_2<UpgradeResponse> result) {
    logger.debug(result.b() ? "Upgrade Data available" : "No upgrade data found");
    preferences.setNextFirmwareVersion(result.d(new UpgradeResponse()).getMeta().getVersion());
    preferences.setNextFirmwareSize(UrlUtils.fetchContentLength(result.d(new UpgradeResponse()).getUrl()));
    CallUtils.callIf(!result.b(), () -> onNoFirmware(trigger));
  }

  private xn.Observable<UpgradeResponse> applyUpgrade(h6.b_2<UpgradeResponse> result) {
    return result
        .f(xn.Observable::W)
        .d(completeEmpty());
  }

  /**
   * With no record, or when its file is gone from the device, the check stops: NO_CONNECTION is
   * reported, the once-only flags and the cancel mark are reset, and the user agreement is
   * cleared. Otherwise the record's md5 and version become the UpgradeResponse handed on.
   */
  private Observable verifyFirmwareFile(UpdateTrigger trigger, FirmwareInfoDto firmwareInfo) {
    final boolean empty = CallUtils.isNull(firmwareInfo) || !isFileAvailable(firmwareInfo.getPath());
    if (empty) {
      sendEvent(trigger, EventType.NO_CONNECTION);
      resetState();
      preferences.setUpgradeUserAgreed(false);
      return completeEmpty();
    }
    return xn.Observable.W(h6.b_2.c(new UpgradeResponse(firmwareInfo.getMd5(), firmwareInfo.getVersion())));
  }

  /**
   * Online, the server decides using the device info and the current labels. Offline, a user
   * action falls back to the stored record, while a background check gets h6.b_2.a() without any
   * lookup.
   */
  private Observable resolveUpgrade(boolean userAction, UpdateTrigger trigger, DeviceInfo info) {
    if (isNetworkConnected()) {
      return deviceApi.checkForUpdate(info, deviceFiles.getLabels());
    } else if (userAction) {
      return checkFirmwareInfo(trigger);
    } else {
      return xn.Observable.W(h6.b_2.a());
    }
  }

  /**
   * All three must hold: a record exists, its md5 matches the hash (TextUtils.equals treats two
   * nulls as equal), and the file is still on the device.
   */
  private Boolean isFirmwareReady(String hash, FirmwareInfoDto info) {
    return CallUtils.isNotNull(info) && TextUtils.equals(info.getMd5(), hash) && isFileAvailable(info.getPath());
  }

  private void onInvalidHash(UpdateTrigger trigger) {
    sendEvent(trigger, EventType.INVALID_HASH_SUM);
  }

  /**
   * Passed to the download as its cancel callback. It drops the user agreement, so the next
   * background run stops at the dialog stage again, and it disposes the running pipeline.
   */
  private void cancelUpgrade() {
    preferences.setUpgradeUserAgreed(false);
    taskRunner.disposeKey("TRIGGERED_TAG");
  }

  private xn.Observable uploadFirmwareFile(String hash, String version, Uri firmwarePath) {
    return prepareUpload(firmwarePath, hash, version);
  }

  private void cancelTask() {
    taskRunner.disposeKey("TRIGGERED_TAG");
  }

  private void clearUpgradeFlag() {
    preferences.setUpgradeUserAgreed(false);
  }

  private void startUpload(FileOperation operation) {
    uploadSubject.c(operation);
  }

  /**
   * Compares by reference, so only the very FileOperation instance built by uploadToDevice
   * matches, not an equal copy.
   */
  private static Boolean isSameOperation(FileOperation current, FileOperation operation) {
    return operation == current;
  }

  /**
   * Only DONE records the firmware as present on the device; any other state disposes the pipeline
   * without saving a record.
   */
  private void onUploadFinished(String path, String hash, String version, FileOperation.State state) {
    if (state == FileOperation.State.DONE) {
      logger.debug("Firmware file is uploaded: {}, md5: {}, version: {}", path, hash, version);
      storeFirmwareInfo(new FirmwareInfoDto(hash, path, version));
    } else {
      logger.warn("Something went wrong while uploading a firmware to HB, state: {}", state);
      taskRunner.disposeKey("TRIGGERED_TAG");
    }
  }

  /**
   * Moves the downloaded file from the local source onto the device; when several sources share a
   * type, the last one in the list is used. Any file already at the destination path is removed
   * first, and errors from that are only logged. Without both a LOCAL and a HUMMINGBIRD source,
   * the run fails with "Device not ready", which reaches onUpgradeFailed.
   */
  private xn.Observable uploadToDevice(Uri file, String hash, String version, List<FileSource> sources) {
    FileSource source = null;
    FileSource destination = null;
    for (FileSource localSource : sources) {
      if (localSource.getType() == OpenableSource.Type.LOCAL) {
        source = localSource;
      }
      if (localSource.getType() == OpenableSource.Type.HUMMINGBIRD) {
        destination = localSource;
      }
    }
    if (source != null && destination != null) {
      File sourceFile = new File(file.getPath());
      // the uploaded file is hidden and carries the hash in its name
      if (!sourceFile.getName().contains(hash)) {
        // For example, hash "ab12" and file "fw.bin" give ".ab12fw.bin" in the same folder; a name
        // that already contains the hash is kept.
        final File newFile = new File(sourceFile.getParent(), "." + hash + sourceFile.getName());
        fileUtils.renameFile(sourceFile, newFile);
        sourceFile = newFile;
      }
      FileEntity fileEntity = new FileEntity(destination);
      ExplorerItem destinationItem = new ExplorerItem(ExplorerItem.Type.FOLDER, fileEntity, destination);
      // The device folder's absolute path joined with the possibly renamed file name;
      // onUploadFinished stores this path in the firmware record.
      String destinationPath = new File(destinationItem.getFileEntity().getAbsolutePath(), sourceFile.getName()).getAbsolutePath();

      FileOperation operation = new FileOperation.Builder()
          .operationType(FileOperation.Type.MOVE)
          .addSource(new ExplorerItem(null, sourceFile.getAbsolutePath(), false, source))
          .destination(destinationItem)
          .build();

      try {
        if (isFileAvailable(destinationPath)) {
          firmwareFiles.remove(destinationPath);
        }
      } catch (Exception e) {
        logger.warn("Error occurred while check and remove exists file: ", e);
      }

      logger.debug("Start uploading firmware to HB device");

      // startUpload hands the operation to uploadSubject, and only states of that same instance
      // taken from downloadSubject reach onUploadFinished.
      return downloadSubject
          .A(() -> startUpload(operation))
          .F(current -> isSameOperation(operation, current))
          .b0(FileOperation::getState)
          .z(state -> onUploadFinished(destinationPath, hash, version, state));
    } else {
      return xn.Observable.E(new Exception("Device not ready"));
    }
  }

  private xn.Observable<UpgradeResponse> ensureDownloaded(boolean userAction, UpdateTrigger trigger, UpgradeResponse upgrade) {
    return checkDownloaded(upgrade, userAction, trigger);
  }

  private xn.Observable<UpgradeResponse> checkDialog(boolean userAction, UpdateTrigger trigger, UpgradeResponse upgrade) {
    return showUpdateDialog(upgrade, userAction, trigger);
  }

  private xn.Observable<FileOperation.State> downloadFirmware(UpdateTrigger trigger, UpgradeResponse upgrade) {
    //start download new firmware
    return downloadFirmwareFile(Uri.parse(upgrade.getUrl()),
        upgrade.getMd5(), upgrade.getMeta().getVersion(), trigger);
  }

  /**
   * Handles each state the pipeline emits. DONE sets READY and reports it, any other state is only
   * logged, and in both cases the TRIGGERED_TAG entry is disposed.
   */
  private void onUpgradeFinished(UpdateTrigger trigger, FileOperation.State state) {
    if (state == FileOperation.State.DONE) {
      logger.debug("Finished uploading firmware upgrade to HB");
      stateSubject.c(FirmwareState.READY);
      sendEvent(trigger, EventType.READY);
    } else {
      logger.warn("Couldn't upload upgrade to device: {}", state);
    }
    taskRunner.disposeKey("TRIGGERED_TAG");
  }

  /**
   * Marks the transfer cancelled, which makes later background calls to checkAndStartUpdate return
   * early until resetState or a user action; the user agreement is cleared too.
   */
  private void onUpgradeFailed(Throwable throwable) {
    logger.error("Error while upgrading device", throwable);
    firmwareTransfer.setCancelled(true);
    preferences.setUpgradeUserAgreed(false);
  }

  private void onUpdateCompleted() {
    logger.debug("Firmware updating is completed");
  }

  /**
   * Replaces the scheme with https, keeping host and path, and uses that address only when
   * fetchContentLength returns more than 0; otherwise the given address is used. The agreement is
   * cleared before the download, so each agreement covers one download. The downloaded file then
   * goes to uploadFirmwareFile with the expected md5 and version.
   */
  private xn.Observable<FileOperation.State> downloadFirmwareFile(Uri uri, String md5, String version, UpdateTrigger trigger) {
    final Uri firmwareUri = uri.buildUpon().scheme("https").build();
    logger.debug("Https: {}, original: {}", firmwareUri, uri);
    // prefer the https address when it answers with content
    long result = UrlUtils.fetchContentLength(firmwareUri.toString());
    if (result <= 0) {
      logger.debug("It seems the {} is not available. So try the original one.", firmwareUri);
    } else {
      uri = firmwareUri;
    }
    preferences.setUpgradeUserAgreed(false);
    return firmwareTransfer
        .download(uri, md5, () -> onInvalidHash(trigger), this::cancelUpgrade)
        .q(1, TimeUnit.SECONDS)
        .I(file -> uploadFirmwareFile(md5, version, file));
  }

  /**
   * Returned at every early stop: offline with no usable file, copy already on the device, no
   * agreement, or no upgrade offered. It is paired with cancelTask, which disposes the
   * TRIGGERED_TAG entry that checkAndStartUpdate tests.
   */
  private <T> xn.e_2<T> completeEmpty() {
    return xn.Observable.<T>D().x(this::cancelTask);
  }

  /**
   * Reads the device's file sources and clears the user agreement before handing them to
   * uploadToDevice.
   */
  private xn.Observable<FileOperation.State> prepareUpload(Uri bundlePath, String hash, String version) {
    return xn.Observable.W(deviceState.getFileSources())
        .A(this::clearUpgradeFlag)
        .P0(lo.a_2.a())
        .G()
        .I(fileSources -> uploadToDevice(bundlePath, hash, version, fileSources));
  }

  /**
   * Saves the record both in memory and in firmwareRepository, so later readiness checks find the
   * uploaded file either way.
   */
  private void storeFirmwareInfo(FirmwareInfoDto info) {
    firmwareInfo = info;
    firmwareRepository.saveFirmwareInfo(firmwareInfo);
  }

  private xn.Observable<UpgradeResponse> checkDownloaded(UpgradeResponse upgrade, boolean userAction, UpdateTrigger trigger) {
    return checkFirmwareDownloaded(upgrade.getMd5())
        .I(downloaded -> onDownloadChecked(userAction, trigger, upgrade, downloaded));
  }

  /**
   * Registers the whole chain under TRIGGERED_TAG in this order: server check, device check,
   * agreement check, then download and upload. Each upload state goes to onUpgradeFinished and an
   * error goes to onUpgradeFailed. Unlike checkAndStartUpdate, this does not test whether a run is
   * already active.
   */
  private void startUpdate(boolean userAction, UpdateTrigger trigger) {
    logger.info("Firmware update started");
    taskRunner.cacheObservableComplete(
        "TRIGGERED_TAG",
        buildUpgradeRequest(userAction, trigger)
            .I(upgrade -> ensureDownloaded(userAction, trigger, upgrade))
            .I(upgrade -> checkDialog(userAction, trigger, upgrade))
            .I(upgrade -> downloadFirmware(trigger, upgrade)),
        state -> onUpgradeFinished(trigger, state),
        this::onUpgradeFailed,
        this::onUpdateCompleted);
  }

  /**
   * Only a background run with a stored agreement continues to the download; every other call
   * stops here after reporting AVAILABLE, at most once per resetState unless user-initiated. A
   * user action therefore never downloads directly: the agreement must be stored and the run
   * repeated with userAction false, as startUpdateFromUser does.
   */
  private xn.Observable<UpgradeResponse> showUpdateDialog(UpgradeResponse data, boolean userAction, UpdateTrigger trigger) {
    if (preferences.isUpgradeUserAgreed() && !userAction) {
      return xn.Observable.W(data);
    }

    if (!updateDialogShown || userAction) {
      logger.debug("Firmware, need show update dialog");
      sendEvent(trigger, EventType.AVAILABLE);
      updateDialogShown = true;
    }

    return completeEmpty();
  }


  // public API .................................................................


  public static class FirmwareEvent {
    private UpdateTrigger source;

    private EventType type;

    public FirmwareEvent(UpdateTrigger source, EventType type) {
      this.source = source;
      this.type = type;
    }

    public UpdateTrigger getSource() {
      return source;
    }

    public EventType getType() {
      return type;
    }
  }

  /**
   * Refuses a second concurrent run, telling only a user-initiated caller through IN_PROGRESS, and
   * ignores background checks after a failure or a cancel mark until resetState or a user action.
   */
  public void checkAndStartUpdate(boolean userAction, UpdateTrigger trigger) {
    if (taskRunner.isActiveKey("TRIGGERED_TAG")) {
      logger.warn("Firmware already running");
      if (userAction) {
        sendEvent(trigger, EventType.IN_PROGRESS);
      }
      return;
    }
    if (firmwareTransfer.isCancelled() && !userAction) {
      logger.warn("Firmware has been canceled, ignore");
      return;
    }
    startUpdate(userAction, trigger);
  }

  /**
   * The current firmware download goes back to the transfer; every other operation goes into
   * downloadSubject, where uploadToDevice watches for its MOVE operation.
   */
  public void handleOperation(FileOperation operation) {
    if (firmwareTransfer.isCurrentDownload(operation)) {
      firmwareTransfer.publishOperation(operation);
    } else {
      downloadSubject.c(operation);
    }
  }

  /**
   * Returns the next firmware size that onUpgradeData stored from the upgrade URL's content
   * length.
   */
  public long getUpdateTimestamp() {
    return preferences.getNextFirmwareSize();
  }

  /**
   * Returns the next firmware version stored by onUpgradeData.
   */
  public String getUpdateUrl() {
    return preferences.getNextFirmwareVersion();
  }

  public FirmwareState getState() {
    return stateSubject.p1();
  }

  public boolean isOperationActive(FileOperation operation) {
    return firmwareTransfer.isCurrentDownload(operation);
  }

  /**
   * True for the current download, or when the first source's path contains the transfer
   * directory's absolute path as a substring. A null or empty source list, or a null file entity,
   * counts as no match.
   */
  public boolean isOperationForDevice(FileOperation operation) {
    ExplorerItem item = operation.getSource() != null && !operation.getSource().isEmpty()
        ? operation.getSource().get(0)
        : null;
    return firmwareTransfer.isCurrentDownload(operation)
        || (item != null && item.getFileEntity() != null && item.getFileEntity().getAbsolutePath().contains(firmwareTransfer.getDirectory().getAbsolutePath()));
  }

  public boolean isRunning() {
    return running;
  }

  public xn.e_2<FirmwareEvent> observeEvents() {
    return eventSubject.b();
  }

  public xn.e_2<FileOperation> observeOperations() {
    return uploadSubject.b();
  }

  public xn.e_2<FirmwareState> observeStates() {
    return stateSubject.b().n(100, TimeUnit.MILLISECONDS);
  }

  /**
   * Clears the once-only flags and the cancel mark but leaves the FirmwareState as it is.
   */
  public void resetState() {
    updateDialogShown = false;
    readyNotified = false;
    firmwareTransfer.setCancelled(false);
  }

  public void setRunning(boolean running) {
    this.running = running;
  }

  /**
   * Passes userAction false, so showUpdateDialog lets the run continue once the agreement is
   * stored. It also skips the running and cancel checks in checkAndStartUpdate.
   */
  public void startUpdateFromUser(UpdateTrigger source) {
    startUpdate(false, source);
  }

  /**
   * Background check with the same guards as checkAndStartUpdate called with userAction false.
   */
  public void checkUpdate(UpdateTrigger source) {
    checkAndStartUpdate(false, source);
  }
}
