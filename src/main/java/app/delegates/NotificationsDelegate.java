/*
 * Turns app and device events into Android status-bar notifications, and turns taps on their
 * buttons back into Listener callbacks. start wires everything up: it subscribes handlers to offer
 * updates, connection state, dialog errors and job errors, and it registers receivers for screen
 * unlock and locale changes. onOperationsChanged and onOperationRemoved are pushed in from
 * outside; they drive the per-operation progress notifications and the power warning. Offer
 * notifications carry broadcast PendingIntents addressed to this package, and a per-device
 * receiver kept in jobReceivers maps each action to a Listener call. Most notifications are posted
 * only while the app is in the background, and the fields injected from outside plus start must be
 * in place before any other method runs.
 */
package app.delegates;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.data.network.response.control_api.system.DeviceInfo;
import com.selnobex.eagle_eye.app.domain.model.dto.HbConnectionStateDto;
import com.selnobex.eagle_eye.app.domain.model.dto.VolumeDto;
import com.selnobex.eagle_eye.app.domain.model.entities.DialogError;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.domain.model.entities.JobError;
import com.selnobex.eagle_eye.app.domain.model.entities.JobFileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.domain.model.entities.OperationStatus;
import com.selnobex.eagle_eye.app.domain.model.event.file_operations.FileOperationProgressEvent;
import com.selnobex.eagle_eye.app.domain.model.exception.FileOperationException;
import com.selnobex.eagle_eye.app.domain.model.exception.OperationPartiallyDone;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.JobState;
import com.selnobex.eagle_eye.app.presentation.launcher.LauncherActivity;
import com.selnobex.eagle_eye.app.presentation.main.MainActivity;
import com.selnobex.eagle_eye.app.presentation.operations.OperationsActivity;
import com.selnobex.odonata.app.R;

import app.device.RequestManager;
import app.lifecycle.ForegroundPublisher;
import app.lifecycle.ForegroundPublisher.Visibility;
import app.navigation.AppNavigator;
import app.prefs.AppPreferences;
import app.fenbelor.ErrorInteractor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static app.image.helper.FileOperationUtils.findCloneTargets;
import static app.image.helper.FileOperationUtils.hasUnknownSource;
import static app.lifecycle.ForegroundPublisher.Visibility.BACKGROUND;
import static app.lifecycle.ForegroundPublisher.Visibility.FOREGROUND;
import static app.util.CollectionUtils.findFirst;
import static app.util.CollectionUtils.forEach;
import static app.util.DisplayFormats.operationTitleWithSpeed;
import static com.selnobex.eagle_eye.app.domain.model.dto.HbConnectionStateDto.State.INITIATED;
import static com.selnobex.eagle_eye.app.domain.model.entities.FileOperation.State.EXECUTING;
import static com.selnobex.eagle_eye.app.domain.model.entities.FileOperation.State.QUEUED;
import static com.selnobex.eagle_eye.app.domain.model.entities.JobFileOperation.IngestType.FULL;
import static com.selnobex.eagle_eye.app.domain.model.entities.JobFileOperation.IngestType.INCREMENTAL;

/**
 * Notifications are identified in four ways: offers by deviceId.hashCode(), progress by the
 * operation id, single-instance notices by the fixed ids below, and slow-copies notices by a
 * device-id tag plus a fixed id. Untagged ids share one space, so posting an id equal to a live
 * one replaces it.
 */
public class NotificationsDelegate {

    /**
     * Fixed notification ids
     */
    private static final int DEVICE_READY_NOTIFICATION = 2147483646;
    private static final int MULTIPLE_DEVICES_NOTIFICATION = 2147483645;
    private static final int POWER_CONNECT_WARNING = 2147483644;
    private static final int VOLUME_READ_ONLY_NOTIFICATION = 2147483643;
    /**
     * 0x7ffffffa is Integer.MAX_VALUE - 5, continuing the descending run from 2147483646. Unlike
     * the other four, it is only ever posted together with a device-id tag.
     */
    private static final int SLOW_COPIES_NOTIFICATION = 0x7ffffffa;

    /**
     * Keyed subscription holder. Progress subscriptions are cached under the operation id as a
     * string, and dismissOperation disposes them by that same key.
     */
    RequestManager disposables;

    /**
     * Visibility source. BACKGROUND or FOREGROUND decides whether most notifications here are
     * posted at all.
     */
    ForegroundPublisher appState;

    /**
     * Supplies offer states, connection state, file sources and device info. It is also told to
     * withdraw an offer when its clone notification is acted on.
     */
    HummingBirdDeviceStateModel deviceState;

    /**
     * Source of the dialog-error sets and job errors that start routes to showErrorNotifications
     * and handleJobError.
     */
    ErrorInteractor errorEvents;

    /**
     * String and Resources lookups for titles, button labels and channel names.
     */
    SystemResources resourceProvider;

    /**
     * Ingest preferences are read each time an ingest offer is built, so a change applies to the
     * next offer posted.
     */
    AppPreferences ingestSettings;

    /**
     * SLF4J Logger
     */
    protected final Logger logger = LoggerFactory.getLogger("NotificationsDelegate");

    /**
     * Access to Android Notification service
     */
    private NotificationManager notificationManager;

    /**
     * Android application context
     */
    private Context context;

    /**
     * List of current active operations
     */
    private List<FileOperation> operations;

    /**
     * Android keyguard service for screen lock
     */
    private KeyguardManager keyguardManager;

    /**
     * Receiver for screen lock events
     */
    private BroadcastReceiver screenReceiver;

    /**
     * Mapping of device id -> job offer broadcast receiver
     */
    private Map<String, BroadcastReceiver> jobReceivers = new HashMap<>();

    /**
     * List of notification ids is used for removing old notifications
     */
    private List<Integer> notificationIds = new ArrayList<>();

    /**
     * List of ingest offer event listeners
     */
    private final List<Listener> listeners = new LinkedList<>();

    /**
     * Does nothing. The collaborator fields above stay null until assigned from outside, and start
     * must be called only after that.
     */
    NotificationsDelegate() {
    }

    /**
     * Cancel button for a device's offer. Every offer intent uses the device id hash as its
     * request code. PendingIntents are matched by action plus request code, not by extras, so the
     * differing actions keep them apart. FLAG_UPDATE_CURRENT rewrites the extras of an existing
     * match.
     */
    private PendingIntent createCancelJobIntent(String deviceId) {
        Intent intent = new Intent("notification.job.cancel");
        intent.setPackage(context.getPackageName());
        intent.putExtra("notification.ingest.id", deviceId);
        return PendingIntent.getBroadcast(context, deviceId.hashCode(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Clone button. setPackage limits delivery to this app, where the clone receiver registered
     * for the same device id picks it up.
     */
    private PendingIntent createCloneStartIntent(String deviceId) {
        Intent intent = new Intent("notification.clone.start");
        intent.setPackage(context.getPackageName());
        intent.putExtra("notification.ingest.id", deviceId);
        return PendingIntent.getBroadcast(context, deviceId.hashCode(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Base builder for offer and progress notifications. The result is ongoing (not swipeable),
     * not auto-cancelled and opens MainActivity when tapped. It alerts only on first post, has
     * priority 2 (PRIORITY_MAX) and has when set to 0. Callers may replace the content intent, as
     * the clone and multiple-devices builders do.
     */
    private NotificationCompat.Builder createChannelBuilder(String channelId) {
        return new NotificationCompat.Builder(context, channelId)
                .setAutoCancel(false)
                .setContentIntent(createMainActivityIntent())
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setPriority(2)
                .setWhen(0L);
    }

    /**
     * Clone offer: the title names the device, and the launcher replaces MainActivity as the tap
     * target. The buttons are Cancel, then Clone, both tagged with the device id. Defaults 1 is
     * DEFAULT_SOUND.
     */
    private NotificationCompat.Builder createCloneBuilder(JobState state) {
        String deviceId = state.getDeviceId();
        String deviceName = state.getDeviceName();
        Resources resources = resourceProvider.getResources();
        String title = resources.getString(R.string.dialog_clone_marked_single_message, deviceName);
        String copyButton = resources.getString(R.string.bottom_panel_clone);
        String cancelButton = resources.getString(R.string.notification_cancel);
        return createChannelBuilder("channel_request")
                .setContentTitle(title)
                .setSmallIcon(R.drawable.ic_status_ingest)
                .setContentIntent(createLauncherIntent())
                .addAction(0, cancelButton, createCancelJobIntent(deviceId))
                .addAction(0, copyButton, createCloneStartIntent(deviceId))
                .setDefaults(1);
    }

    /**
     * Built directly rather than from createChannelBuilder, so it is neither ongoing nor max
     * priority. It is posted on the locked-screen channel with DEFAULT_ALL (-1).
     */
    private NotificationCompat.Builder createDeviceReadyBuilder() {
        String title = context.getString(R.string.app_name);
        String message = context.getString(R.string.notification_device_ready);
        return new NotificationCompat.Builder(context, "channel_locked")
                .setContentIntent(createLauncherIntent())
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setSmallIcon(R.drawable.ic_notification_info)
                .setDefaults(-1);
    }

    /**
     * Error notifications dismiss themselves on tap, open MainActivity and use DEFAULT_SOUND on
     * the progress channel.
     */
    private NotificationCompat.Builder createErrorBuilder(DialogError error) {
        final NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, "channel_progress")
                        .setAutoCancel(true)
                        .setContentTitle(error.getTitle())
                        .setContentText(error.getMessage())
                        .setSmallIcon(android.R.drawable.ic_dialog_alert)
                        .setContentIntent(createMainActivityIntent())
                        .setDefaults(1);
        // Expanded text is added only when there is a message. A null or empty message keeps the
        // collapsed layout.
        if (!TextUtils.isEmpty(error.getMessage())) {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(error.getMessage()));
        }
        return builder;
    }

    private NotificationCompat.Builder createIngestBuilder(JobState state) {
        String deviceId = state.getDeviceId();
        String deviceName = state.getDeviceName();
        Resources resources = resourceProvider.getResources();
        // Incremental mode needs both the feature flag and the copies preference to be on.
        boolean incremental = ingestSettings.isIncrementalFeature() && ingestSettings.isCopiesIncremental();
        // Title precedence: the USB text by default, the SD text for an SD source, and the
        // incremental text overrides both. For example, an SD source with incremental on gets the
        // incremental title.
        String ingestTitle = resources.getString(R.string.bottom_panel_ingest_offer_usb, deviceName);
        if (state.getDeviceType() == OpenableSource.Type.SD) {
            ingestTitle = resources.getString(R.string.bottom_panel_ingest_offer_sd, deviceName);
        }
        if (incremental) {
            ingestTitle = resources.getString(R.string.bottom_panel_ingest_offer_incremental, deviceName);
        }
        NotificationCompat.Builder builder;
        builder = createChannelBuilder("channel_request")
                .setContentTitle(ingestTitle)
                .setSmallIcon(R.drawable.ic_status_ingest)
                .setDefaults(1);
        // There are three button layouts. Incremental with ask-full gives Cancel, a full copy, and
        // an incremental copy labelled with the negative copies text. Incremental without ask-full
        // gives Cancel and an incremental copy labelled like a plain ingest. Otherwise the buttons
        // are Cancel and a plain ingest. All of them pass force false.
        if (incremental) {
            final boolean full = ingestSettings.isCopiesAskFull();
            final String cancelButton = resources.getString(R.string.notification_cancel);
            final String copyFullButton = resources.getString(R.string.dialog_copies_positive);
            final String copyIncrementalButton = resources.getString(full ? R.string.dialog_copies_negative : R.string.bottom_panel_ingest);
            builder.addAction(0, cancelButton, createCancelJobIntent(deviceId));
            if (full) {
                builder.addAction(0, copyFullButton, createFullIngestIntent(deviceId, false));
            }
            builder.addAction(0, copyIncrementalButton, createIncrementalIngestIntent(deviceId, false));

        } else {
            final String cancelButton = resources.getString(R.string.notification_cancel);
            final String copyButton = resources.getString(R.string.bottom_panel_ingest);
            builder.addAction(0, cancelButton, createCancelJobIntent(deviceId))
                    .addAction(0, copyButton, createIngestIntent(deviceId, false));
        }
        return builder;
    }

    /**
     * Info notifications (power, read-only) dismiss on tap, open MainActivity and use DEFAULT_ALL.
     * The caller chooses the fixed id they are posted under.
     */
    private NotificationCompat.Builder createInfoBuilder(int resId) {
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel_progress");
        builder.setAutoCancel(true);
        builder.setContentIntent(createMainActivityIntent());
        builder.setContentTitle(context.getString(resId));
        builder.setSmallIcon(R.drawable.ic_notification_info);
        builder.setDefaults(-1);
        return builder;
    }

    /**
     * Summary shown in place of per-device offers when more than one offer is active. Tapping it
     * opens the operations screen and dismisses it.
     */
    private NotificationCompat.Builder createMultipleDevicesNotification() {
        String title = resourceProvider.getString(R.string.notification_multiple_devices);
        return createChannelBuilder("channel_request")
                .setStyle(new NotificationCompat.BigTextStyle().bigText(title))
                .setContentTitle(title)
                .setSmallIcon(R.drawable.ic_status_ingest)
                .setAutoCancel(true)
                .setContentIntent(createOperationsIntent())
                .setDefaults(1);
    }


    /**
     * Initial progress notification: the title with speed, the type's icon, text chosen by state
     * and an empty 0-of-100 bar. Its Cancel action opens MainActivity with a cancel-operation
     * intent rather than sending a broadcast. observeOperationProgress keeps the returned builder
     * and reuses it for every update.
     */
    private NotificationCompat.Builder createOperationProgressNotification(FileOperation operation) {
        final String cancelButton = context.getResources().getString(R.string.notification_cancel);
        final String queued = context.getResources().getString(R.string.notification_queued);
        final String executing = context.getResources().getString(R.string.notification_executing);
        return createChannelBuilder("channel_progress")
                .setContentTitle(operationTitleWithSpeed(resourceProvider.getResources(), operation, true))
                .setSmallIcon(operation.getOperationType().getIconId())
                .setContentText(operation.getState() == QUEUED ? queued :
                        (operation.getState() == EXECUTING ? executing : ""))
                .setProgress(100, 0, false)
                .setOnlyAlertOnce(true)
                .addAction(new NotificationCompat.Action(0, cancelButton,
                        createOperationContentIntent(operation)));
    }

    /**
     * inc has three values: null selects a plain ingest intent, true an incremental one and false
     * a full one. Every copy intent built here carries force true, which is what makes the ingest
     * receiver also remove this tagged notification.
     */
    private NotificationCompat.Builder createSlowCopiesNotification(String deviceId, String deviceName, Boolean inc) {
        String title = resourceProvider.getString(R.string.dialog_slow_copies_title);
        String message = resourceProvider.getStringFormatted(R.string.dialog_slow_copies_message, deviceName);
        String copyButton = resourceProvider.getString(R.string.operation_copy);
        String cancelButton = resourceProvider.getString(R.string.sidemenu_item_cancel_copy);
        PendingIntent ingestIntent = inc != null
                ? inc
                ? createIncrementalIngestIntent(deviceId, true)
                : createFullIngestIntent(deviceId, true)
                : createIngestIntent(deviceId, true);
        return createChannelBuilder("channel_request")
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setSmallIcon(R.drawable.ic_status_ingest)
                .setDefaults(1)
                .addAction(0, cancelButton, createCancelJobIntent(deviceId))
                .addAction(0, copyButton, ingestIntent);
    }

    /**
     * Deletes every channel whose id is not one of the three in use, so that only the channels
     * createNotificationChannels recreates remain.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void deleteUnusedChannels(NotificationManager notificationManager) {
        for (NotificationChannel channel : notificationManager.getNotificationChannels()) {
            if (!TextUtils.equals(channel.getId(), "channel_locked")
                    && !TextUtils.equals(channel.getId(), "channel_progress")
                    && !TextUtils.equals(channel.getId(), "channel_request")) {
                logger.debug("Remove notification channel: {}", channel.getId());
                notificationManager.deleteNotificationChannel(channel.getId());
            }
        }
    }

    /**
     * The request code is the operation id, so each operation's cancel action is a separate
     * PendingIntent.
     */
    private PendingIntent createOperationContentIntent(FileOperation operation) {
        final Intent intent = MainActivity.createCancelOperationIntent(context, operation.getId());
        return PendingIntent.getActivity(context, operation.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * With FLAG_UPDATE_CURRENT, building this again for the same device replaces the force extra
     * in any PendingIntent already issued for this action and device.
     */
    private PendingIntent createFullIngestIntent(String deviceId, boolean force) {
        Intent intent = new Intent("notification.ingest.full.start");
        intent.setPackage(context.getPackageName());
        intent.putExtra("notification.ingest.id", deviceId);
        intent.putExtra("notification.ingest.force", force);
        return PendingIntent.getBroadcast(context, deviceId.hashCode(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private PendingIntent createIncrementalIngestIntent(String deviceId, boolean force) {
        Intent intent = new Intent("notification.ingest.incremental.start");
        intent.setPackage(context.getPackageName());
        intent.putExtra("notification.ingest.id", deviceId);
        intent.putExtra("notification.ingest.force", force);
        return PendingIntent.getBroadcast(context, deviceId.hashCode(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private PendingIntent createIngestIntent(String deviceId, boolean force) {
        Intent intent = new Intent("notification.ingest.start");
        intent.setPackage(context.getPackageName());
        intent.putExtra("notification.ingest.id", deviceId);
        intent.putExtra("notification.ingest.force", force);
        return PendingIntent.getBroadcast(context, deviceId.hashCode(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Request code 0 without FLAG_UPDATE_CURRENT, so an existing matching PendingIntent keeps its
     * first extras. SINGLE_TOP with CLEAR_TOP reuses an existing launcher instance instead of
     * stacking a new one.
     */
    private PendingIntent createLauncherIntent() {
        Intent intent = LauncherActivity.createIntent(context, true);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Shares request code 0 with the launcher intent, but the different target component keeps the
     * two PendingIntents apart.
     */
    private PendingIntent createMainActivityIntent() {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private PendingIntent createOperationsIntent() {
        Intent intent = OperationsActivity.createIntent(context);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Disposes the progress subscription before cancelling, so that a late progress event cannot
     * re-post the notification just removed. Only then is the operation dropped from the tracked
     * list.
     */
    private void dismissOperation(FileOperation operation) {
        int operationId = operation.getId();
        // cancel operation progress notification
        disposables.disposeKey(String.valueOf(operationId));
        notificationManager.cancel(operationId);
        operations.remove(operation);
        logger.debug("notification removed: {}", operation);
        // Only failures whose reason is not a FileOperationException get this far. A generic
        // failure message is added unless the type has no message id (0) or the failure was
        // partial. If the set stays empty, showErrorNotifications posts nothing.
        if (operation.getErrorReason() != null && !(operation.getErrorReason() instanceof FileOperationException)) {
            final Set<DialogError> errors = new HashSet<>();
            int errorMessage = operation.getOperationType().getFailMessageId();
            if (errorMessage != 0 && !(operation.getErrorReason() instanceof OperationPartiallyDone)) {
                errors.add(new DialogError(0, resourceProvider.getString(errorMessage), ""));
            }
            showErrorNotifications(errors);
        }
    }

    /**
     * Applies the incoming update first, then reconciles every offer that deviceState reports as
     * active.
     */
    private void handleIngestState(JobState state) {
        logger.debug("handleIngestOfferUpdates: {}", state);
        final boolean inForeground = appState.getVisibility() == FOREGROUND;
        switch (state.getState()) {
            // Only HIDE is acted on for the incoming state. Its offer and slow-copies
            // notifications are removed and its receiver unregistered, even though it may already
            // be gone from the active list.
            case HIDE: {
                notificationManager.cancel(state.getDeviceId().hashCode()); //general notification
                notificationManager.cancel(state.getDeviceId(), SLOW_COPIES_NOTIFICATION);
                unregisterJobReceiver(state);
                break;
            }
        }
        List<JobState> activeStates = deviceState.getCurrentActiveIngestStates();
        // Several active offers collapse into one summary. For example, with two devices offering
        // in the background, both offer notifications and both slow-copies notifications are
        // cancelled and MULTIPLE_DEVICES is posted. In the foreground the method returns at once,
        // leaving existing notifications as they are.
        if (activeStates.size() > 1) {
            if (inForeground) {
                logger.warn("Ingest notification is ignored. Application is in foreground");
                return;
            }
            for (JobState jobState : activeStates) {
                notificationManager.cancel(jobState.getDeviceId().hashCode());
                notificationManager.cancel(jobState.getDeviceId(), SLOW_COPIES_NOTIFICATION);
            }
            showMultipleDevicesNotification();
        } else {
            // With zero or one active offer, the summary is removed and that single offer is shown
            // or hidden on its own.
            notificationManager.cancel(MULTIPLE_DEVICES_NOTIFICATION);
            for (JobState jobState : activeStates) {
                switch (jobState.getState()) {
                    case HIDE: {
                        notificationManager.cancel(jobState.getDeviceId().hashCode());
                        unregisterJobReceiver(jobState);
                        break;
                    }
                    case SHOW: {
                        // This return leaves the whole method, not just the switch. At this point
                        // the loop has at most one state.
                        if (inForeground) {
                            logger.warn("Ingest notification is ignored. Application is in foreground");
                            return;
                        }
                        switch (jobState.getJobType()) {
                            case CLONE:
                                showCloneNotification(jobState);
                                break;
                            case INGEST:
                                showIngestNotification(jobState);
                                break;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Job errors post only in the background. The power and read-only warnings reuse fixed ids, so
     * a repeat replaces the earlier notice.
     */
    private void handleJobError(JobError error) {
        if (appState.getVisibility() == BACKGROUND) {
            final NotificationCompat.Builder builder;
            switch (error.getErrorType()) {
                case SLOW_DEVICE: {
                    FileSource source = error.getTargetDevice();
                    // getIncremental may be null, which selects the plain ingest button in
                    // createSlowCopiesNotification.
                    showSlowDeviceNotification(source.getDeviceId(), source.getAnyName(), error.getIncremental());
                    break;
                }
                case NO_POWER_CONNECTION:
                    builder = createInfoBuilder(R.string.dialog_clone_power_title);
                    notificationManager.notify(POWER_CONNECT_WARNING, builder.build());
                    break;
                case VOLUME_READ_ONLY:
                    builder = createInfoBuilder(R.string.error_ingest_read_only_title);
                    notificationManager.notify(VOLUME_READ_ONLY_NOTIFICATION, builder.build());
                    break;
            }
        }
    }

    /**
     * Posts a progress notification for each operation that is not yet tracked, is active and
     * visible, and whose type has an icon (-1 means none). contains relies on FileOperation
     * equality, so an operation already shown is skipped on later calls. Tracked operations leave
     * the list only through dismissOperation.
     */
    private void handleOperations(List<FileOperation> operations) {
        logger.debug("handleOperations, size: {}", operations.size());
        for (FileOperation operation : operations) {
            boolean isAdded = this.operations.contains(operation);
            boolean isRunning = operation.isActiveAndVisible();
            boolean hasIcon = operation.getOperationType().getIconId() != -1;
            if (!isAdded && isRunning && hasIcon) {
                logger.debug("show notification for {}", operation);
                final NotificationCompat.Builder builder = createOperationProgressNotification(operation);
                // Posted under the operation id, the same id that updateOperationProgress re-posts
                // and dismissOperation cancels.
                notificationManager.notify(operation.getId(), builder.build());
                observeOperationProgress(operation, builder);
                this.operations.add(operation);
            }
        }
    }

    /**
     * Channels exist only from API 26. Below that, NotificationCompat ignores the channel id given
     * to builders. This runs at start and on every locale change.
     */
    private void createNotificationChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                deleteUnusedChannels(notificationManager);
                createChannel("channel_locked", R.string.notifications_channel_locked, notificationManager);
                createChannel("channel_progress", R.string.notifications_channel_progress, notificationManager);
                createChannel("channel_request", R.string.notifications_channel_request, notificationManager);
            }
        }
    }

    /**
     * The device-ready notice is posted only when the state is INITIATED while the keyguard is
     * showing. Every other state removes it.
     */
    private void onConnectionStateChanged(HbConnectionStateDto state) {
        logger.debug("Device stated: {}", state);
        if (state.getState() == INITIATED) {
            final boolean locked = keyguardManager.inKeyguardRestrictedInputMode();
            if (locked) {
                logger.debug("Show Notifications");
                final Notification notification = createDeviceReadyBuilder().build();
                notificationManager.notify(DEVICE_READY_NOTIFICATION, notification);
            }
        } else {
            notificationManager.cancel(DEVICE_READY_NOTIFICATION);
        }
    }

    /**
     * Acts only in the background. Each error is posted under its own id, and that id is
     * remembered so the next switch to foreground cancels it. Errors with equal ids replace one
     * another.
     */
    private void showErrorNotifications(Set<DialogError> errors) {
        if (appState.getVisibility() == BACKGROUND) {
            for (DialogError error : errors) {
                final NotificationCompat.Builder builder = createErrorBuilder(error);
                notificationManager.notify(error.getId(), builder.build());
                notificationIds.add(error.getId());
                logger.debug("notification for operation error is shown: {}", error);
            }
        }
    }

    /**
     * Reuses the builder from createOperationProgressNotification, so the icon and Cancel action
     * persist and only the title, text and bar change. OperationStatus's progress is drawn against
     * a maximum of 100.
     */
    private void updateOperationProgress(FileOperation operation, NotificationCompat.Builder builder,
                                         FileOperationProgressEvent progress) {

        Resources resources = resourceProvider.getResources();
        final OperationStatus status = new OperationStatus(operation.getState(),
                progress.getProgress(), progress.getSpeed());
        builder.setContentTitle(operationTitleWithSpeed(resources, operation, true));
        builder.setContentText(status.getCompleteString(resources));
        builder.setProgress(100, status.getProgress(), false);
        notificationManager.notify(operation.getId(), builder.build());
    }

    /**
     * Does nothing when the device has no receiver. Otherwise it unregisters the receiver and
     * removes it from the map in the same step, so this class never unregisters the same receiver
     * twice.
     */
    private void unregisterJobReceiver(JobState state) {
        final String deviceId = state.getDeviceId();
        final BroadcastReceiver receiver = jobReceivers.get(deviceId);
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            jobReceivers.remove(deviceId);
        }
    }

    /**
     * Called on every visibility change, but only FOREGROUND clears the remembered ids. Notices
     * from showCloneStoppedNotification and handleJobError are not recorded, so they stay.
     */
    private void cancelForegroundNotifications(Visibility visibility) {
        if (visibility == FOREGROUND && !notificationIds.isEmpty()) {
            for (Integer id : notificationIds) {
                notificationManager.cancel(id);
            }
            notificationIds.clear();
        }
    }

    /**
     * Uses the same id (the device hash) as an ingest offer, so for one device a clone offer
     * replaces an ingest offer and vice versa. The receiver is swapped to match.
     */
    private void showCloneNotification(JobState jobState) {
        String deviceId = jobState.getDeviceId();
        NotificationCompat.Builder builder = createCloneBuilder(jobState);
        notificationManager.notify(deviceId.hashCode(), builder.build());
        registerCloneReceiver(jobState);
    }

    private void showIngestNotification(JobState jobState) {
        String deviceId = jobState.getDeviceId();
        NotificationCompat.Builder builder = createIngestBuilder(jobState);
        notificationManager.notify(deviceId.hashCode(), builder.build());
        registerIngestReceiver(jobState);
    }

    private void showMultipleDevicesNotification() {
        NotificationCompat.Builder builder = createMultipleDevicesNotification();
        notificationManager.notify(MULTIPLE_DEVICES_NOTIFICATION, builder.build());
    }

    private void showSlowDeviceNotification(String deviceId, String deviceName, Boolean inc) {
        // The notification is tagged with the device id under the fixed SLOW_COPIES_NOTIFICATION
        // id, so each device gets its own. The HIDE path and the ingest receiver use the same tag
        // and id, so all three must change together.
        NotificationCompat.Builder builder = createSlowCopiesNotification(deviceId, deviceName, inc);
        notificationManager.notify(deviceId, SLOW_COPIES_NOTIFICATION, builder.build());
    }

    /**
     * The subscription is cached under the operation id string, the key dismissOperation disposes.
     * Each event re-posts the notification through updateOperationProgress.
     */
    private void observeOperationProgress(FileOperation operation, NotificationCompat.Builder builder) {
        disposables.cacheNext(String.valueOf(operation.getId()), xn.Observable.wrap(operation.getProgressUpdates()),
                event -> updateOperationProgress(operation, builder, event));
    }

    /**
     * createNotificationChannel with an existing id updates that channel, so this refreshes the
     * name in the current locale. A missing channel is created with default importance.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createChannel(String id, int nameRes, NotificationManager notificationManager) {
        String name = resourceProvider.getResources().getString(nameRes);
        NotificationChannel channel = notificationManager.getNotificationChannel(id);
        if (channel == null) {
            channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
            logger.debug("Create new channel: {}, {}", id, name);
        } else {
            channel.setImportance(NotificationManager.IMPORTANCE_DEFAULT);
            channel.setName(name);
            notificationManager.createNotificationChannel(channel);
            logger.debug("Update channel: {}, {}", id, name);
        }
    }

    /**
     * Receiver bound to one clone offer. Every device's receiver listens for the shared cancel
     * action, so the device id extra is compared with this offer's id and broadcasts meant for
     * other devices are ignored.
     */
    private BroadcastReceiver createCloneReceiver(JobState jobState) {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String deviceId = intent.getStringExtra("notification.ingest.id");
                logger.debug("Clone intent received, id: {}", deviceId);
                if (!TextUtils.isEmpty(intent.getAction()) && TextUtils.equals(deviceId, jobState.getDeviceId())) {
                    logger.debug("Action {} is started", intent.getAction());
                    // The offer is withdrawn before either action is dispatched to the listeners.
                    deviceState.disappearJobOffer(jobState);
                    switch (intent.getAction()) {
                        case "notification.clone.start":
                            forEach(listeners, it -> it.onCloneStarted(jobState));
                            // Clone targets come from the first HUMMINGBIRD file source and this
                            // offer's volumes; a source that is not a FileSource gets an empty
                            // list. With more than one target, the main screen is opened and
                            // ACTION_CLOSE_SYSTEM_DIALOGS closes the notification shade.
                            List<VolumeDto> targets = jobState.getOpenableSource() instanceof FileSource
                                    ? findCloneTargets(findFirst(deviceState.getFileSources(), it -> it.getType() == OpenableSource.Type.HUMMINGBIRD), ((FileSource) jobState.getOpenableSource()).getVolumes())
                                    : new ArrayList<>();
                            if (jobState.getOpenableSource() instanceof FileSource && targets.size() > 1) {
                                AppNavigator.openMainWithFlags(context, true);
                                broadcastCloseSystemDialogs();
                            }
                            break;
                        case "notification.job.cancel":
                            forEach(listeners, it -> it.onIngestCancelled(jobState));
                            break;
                    }
                }
            }
        };
    }

    /**
     * Receiver bound to one ingest offer, filtering by device id like the clone receiver. A
     * missing force extra reads as false.
     */
    private BroadcastReceiver createIngestReceiver(JobState jobState) {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String deviceId = intent.getStringExtra("notification.ingest.id");
                boolean force = intent.getBooleanExtra("notification.ingest.force", false);
                logger.debug("Ingest intent received, id: {}", deviceId);
                if (!TextUtils.isEmpty(intent.getAction()) && TextUtils.equals(deviceId, jobState.getDeviceId())) {
                    logger.debug("Action {} is started, force: {}", intent.getAction(), force);
                    switch (intent.getAction()) {
                        case "notification.ingest.full.start":
                            startIngest(FULL, force);
                            break;
                        case "notification.ingest.incremental.start":
                            startIngest(INCREMENTAL, force);
                            break;
                        case "notification.ingest.start":
                            startIngest(null, force);
                            break;
                        case "notification.job.cancel":
                            forEach(listeners, it -> it.onIngestCancelled(jobState));
                            break;
                    }
                    // After any handled action the offer notification is cancelled. The tagged
                    // slow-copies notice is removed only when force is true, and only its own copy
                    // buttons set force.
                    notificationManager.cancel(deviceId.hashCode());
                    if (force) {
                        notificationManager.cancel(deviceId, SLOW_COPIES_NOTIFICATION);
                    }
                }
            }

            private void startIngest(JobFileOperation.IngestType type, boolean force) {
                forEach(listeners, it -> it.onIngestStarted(jobState, type, force));
            }
        };
    }

    /**
     * Unregisters first so a device never holds two receivers; the map keeps one per device id.
     * RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app, matching the package set
     * on each intent.
     */
    private void registerCloneReceiver(JobState jobState) {
        unregisterJobReceiver(jobState);
        BroadcastReceiver receiver = createCloneReceiver(jobState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("notification.clone.start");
        filter.addAction("notification.job.cancel");
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        jobReceivers.put(jobState.getDeviceId(), receiver);
    }

    private void registerIngestReceiver(JobState jobState) {
        unregisterJobReceiver(jobState);
        BroadcastReceiver receiver = createIngestReceiver(jobState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("notification.ingest.start");
        filter.addAction("notification.ingest.full.start");
        filter.addAction("notification.ingest.incremental.start");
        filter.addAction("notification.job.cancel");
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        jobReceivers.put(jobState.getDeviceId(), receiver);
    }

    /**
     * ACTION_USER_PRESENT arrives after the user unlocks the device. The keyguard state is checked
     * again, and the device-ready notice is cleared once the device is unlocked.
     */
    private BroadcastReceiver createScreenReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean locked = keyguardManager.inKeyguardRestrictedInputMode();
                logger.debug("Screen {}", locked ? "locked" : "unlocked");
                if (!locked) {
                    notificationManager.cancel(DEVICE_READY_NOTIFICATION);
                }
            }
        };
    }

    /**
     * Posts a clone-stopped error only when all of these hold: the app is in the background, the
     * operation is a clone that ended CANCELED or ERROR, and hasUnknownSource reports true against
     * the current file sources. Its id is not added to notificationIds.
     */
    private void showCloneStoppedNotification(FileOperation operation) {
        boolean isBackground = appState.getVisibility() == BACKGROUND;
        boolean clone = operation.getOperationType() == FileOperation.Type.CLONE;
        boolean cancelInBackground = operation.getState() == FileOperation.State.CANCELED;
        boolean errorInBackground = operation.getState() == FileOperation.State.ERROR;
        if (isBackground && clone && (cancelInBackground || errorInBackground)
                && hasUnknownSource(operation, deviceState.getFileSources())) {
            String title = context.getString(R.string.dialog_clone_stopped_title);
            String message = context.getString(R.string.dialog_clone_stopped_message);
            final DialogError error = new DialogError(0, title, message);
            final NotificationCompat.Builder builder = createErrorBuilder(error);
            notificationManager.notify(error.getId(), builder.build());
        }
    }

    /**
     * Shows the power warning only when the app is in the background, device info reports no
     * external power and at least one active clone exists. Every other case, including a null
     * deviceInfo, cancels the warning, so it is re-evaluated on each operations update.
     */
    private void updatePowerNotification(DeviceInfo deviceInfo, List<FileOperation> operations) {
        boolean background = appState.getVisibility() == BACKGROUND;
        boolean warnFound = false;
        if (deviceInfo != null && !deviceInfo.getExternalPower()) {
            for (FileOperation operation : operations) {
                if (operation.isActive() && operation.getOperationType() == FileOperation.Type.CLONE) {
                    logger.debug("Power cable is disconnected");
                    warnFound = true;
                    break;
                }
            }
        }
        if (warnFound && background) {
            NotificationCompat.Builder builder = createInfoBuilder(R.string.dialog_clone_power_title);
            notificationManager.notify(POWER_CONNECT_WARNING, builder.build());
        } else {
            notificationManager.cancel(POWER_CONNECT_WARNING);
        }
    }

    private void broadcastCloseSystemDialogs() {
        final Intent it = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.sendBroadcast(it);
    }

    /**
     * Dismisses the operation first, then possibly posts the clone-stopped notice for that same
     * operation.
     */
    public void onOperationRemoved(FileOperation operation) {
        dismissOperation(operation);
        showCloneStoppedNotification(operation);
    }

    /**
     * Adds progress notifications for new operations, then re-evaluates the power warning against
     * the same list.
     */
    public void onOperationsChanged(List<FileOperation> operations) {
        handleOperations(operations);
        updatePowerNotification(deviceState.getDeviceInfo(), operations);
    }

    /**
     * Order matters here. The manager, operations list and context are set before subscribing,
     * because a subscription may deliver at once and every handler uses them. cancelAll first
     * clears any notifications this app still has posted.
     */
    public void start(Context context) {
        logger.debug("onCreate");
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        operations = new ArrayList<>();
        this.context = context;
        this.keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        disposables.subscribeNextUntracked(deviceState.subscribeToIngestUpdates(), this::handleIngestState);
        disposables.subscribeNextUntracked(deviceState.subscribeToConnectionState(), this::onConnectionStateChanged);
        disposables.subscribeNextUntracked(errorEvents.observeDialogErrors(), this::showErrorNotifications);
        disposables.subscribeNextUntracked(errorEvents.observeJobErrors(), this::handleJobError);
        // Unlike the four subscriptions above, the visibility subscription is handed to
        // trackSubscription.
        disposables.trackSubscription(appState.subscribeVisibility(this::cancelForegroundNotifications));
        this.screenReceiver = createScreenReceiver();
        context.registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
        // channel names are localized, so refresh them when the locale changes
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                createNotificationChannels();
            }
        }, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
        // Besides the locale receiver above, channels are also created once here at start.
        createNotificationChannels();
    }

    /**
     * Listeners are kept in a LinkedList without synchronization.
     */
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /**
     * Callbacks fired from notification buttons, called on every registered listener in the order
     * they were added. onIngestStarted receives a null type for a plain ingest and FULL or
     * INCREMENTAL for the explicit buttons. Its last argument is the force extra.
     */
    public interface Listener {
        void onCloneStarted(JobState jobState);

        void onIngestCancelled(JobState jobState);

        void onIngestStarted(JobState state, JobFileOperation.IngestType type, boolean forceOff);
    }

}
