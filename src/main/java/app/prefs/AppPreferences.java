/*
 * Persists the app's settings, one-time flags, tutorial and hint markers, update and reset
 * progress, backup status, rating counters and feature switches in one private SharedPreferences
 * file named after the application package. Each getter reopens that file through getPreferences
 * and reads one key with a fixed default. Each setter goes through edit, which gathers the change
 * in one editor and applies it. Most enum values are stored by their ordinal, ViewMode by its
 * name, and the notification filters as sets of constant names. Two helper objects are built on
 * the same file at construction and handed out to callers, and clearSettings removes a chosen
 * group of keys before asking both helpers to reset.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;


import com.selnobex.eagle_eye.app.data.network.response.control_api.system.DeviceInfo;
import com.selnobex.eagle_eye.app.domain.model.entities.HistoryItem;
import com.selnobex.eagle_eye.app.domain.model.entities.SortMode;
import com.selnobex.eagle_eye.app.domain.model.entities.ViewMode;
import com.selnobex.eagle_eye.app.domain.model.state.CustomMode;
import com.selnobex.eagle_eye.app.domain.model.state.KeepScreenOnModel;
import com.selnobex.eagle_eye.app.domain.model.state.LetterBoxMode;
import com.selnobex.eagle_eye.app.domain.model.state.CybeRexBackupStatus;
import com.selnobex.eagle_eye.app.domain.model.state.CybeRexBackupType;

import app.fenbelor.HbJobHistoryInteractor;
import app.fenbelor.LanguageInteractor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import components.AppComponents;
import rx.functions.Action1;

/**
 * The constants below are the stored key names, and each string equals its constant's name.
 * Changing a string makes values saved under the old string unreachable, while renaming only the
 * constant leaves stored data intact.
 */
@SuppressWarnings("unused")
public class AppPreferences {

    /**
     * Every SETTINGS_ key in this group is removed by clearSettings, so after a reset each of
     * their getters falls back to its coded default.
     */
    public static final String SETTINGS_LETTER_BOX_KEY = "SETTINGS_LETTER_BOX_KEY";
    public static final String SETTINGS_LETTER_BOX_SYSTEM_KEY = "SETTINGS_LETTER_BOX_SYSTEM_KEY";
    public static final String SETTINGS_VERIFICATION = "SETTINGS_VERIFICATION";
    public static final String SETTINGS_LANGUAGE = "SETTINGS_LANGUAGE";
    public static final String SETTINGS_SHOW_LOGS = "SETTINGS_SHOW_LOGS";
    public static final String SETTINGS_OPTIMIZE_COPIES = "SETTINGS_OPTIMIZE_COPIES";
    public static final String SETTINGS_KEEP_SCREEN_ON = "SETTINGS_KEEP_SCREEN_ON";
    public static final String SETTINGS_CUSTOM_MODE_KEY = "SETTINGS_CUSTOM_MODE_KEY";
    public static final String SETTINGS_CUSTOM_MODE_SYSTEM_KEY = "SETTINGS_CUSTOM_MODE_SYSTEM_KEY";

    /**
     * Of these four dismissal and permission flags, only DONT_SHOW_PROOF_SHEET_ORIENTATION_CHANGED
     * is removed by clearSettings; the other three keep their values across a reset.
     */
    public static final String DONT_SHOW_PROOF_SHEET_ORIENTATION_CHANGED = "DONT_SHOW_PROOF_SHEET_ORIENTATION_CHANGED";
    public static final String DONT_SHOW_HUAWEI_BATTERY_DIALOG = "DONT_SHOW_HUAWEI_BATTERY_DIALOG";
    public static final String PERMISSION_REQUESTED_KEY = "PERMISSION_REQUESTED_KEY";
    public static final String LOCAL_STORAGE_PERMISSION_REQUESTED_KEY = "LOCAL_STORAGE_PERMISSION_REQUESTED_KEY";

    /**
     * The sort type and sort order keys are read separately by getSortMode but written together by
     * setSortMode.
     */
    public static final String EXPLORER_SORT_TYPE_KEY = "EXPLORER_SORT_TYPE_KEY";
    public static final String EXPLORER_SORT_ORDER_KEY = "EXPLORER_SORT_ORDER_KEY";
    public static final String VIEW_MODE = "VIEW_MODE";
    /**
     * First-run and tutorial flags are not in clearSettings' removal list, so a settings reset
     * does not replay onboarding.
     */
    public static final String FIRST_RUN_KEY = "FIRST_RUN_KEY";
    public static final String TUTORIAL_WATCHED_KEY = "TUTORIAL_WATCHED_KEY";
    public static final String TUTORIAL_INCREMENTAL_WATCHED_KEY = "TUTORIAL_INCREMENTAL_WATCHED_KEY";
    public static final String TUTORIAL_PROOF_SHEET_WATCHED_KEY = "TUTORIAL_PROOF_SHEET_WATCHED_KEY";
    public static final String TUTORIAL_BACKUP_WATCHED_KEY = "TUTORIAL_BACKUP_WATCHED_KEY";
    public static final String TUTORIAL_SOCIAL_MEDIA_WATCHED_KEY = "TUTORIAL_SOCIAL_MEDIA_WATCHED_KEY";
    public static final String NOTIFICATION_SORT_KEY = "NOTIFICATION_SORT_KEY";
    public static final String NOTIFICATION_FILTER_KEY = "NOTIFICATION_FILTER_KEY";
    public static final String NOTIFICATION_STATUS_FILTER_KEY = "NOTIFICATION_STATUS_FILTER_KEY";
    /**
     * Each update source has a current address key and a set of previous addresses; clearSettings
     * removes all four, so the getters return their built-in defaults again.
     */
    public static final String FIRMWARE_UPDATE_URL = "FIRMWARE_UPDATE_URL";
    public static final String FIRMWARE_UPDATE_PREVIOUS_URLS = "FIRMWARE_UPDATE_PREVIOUS_URLS";
    public static final String APP_UPDATE_URL = "APP_UPDATE_URL";
    public static final String APP_UPDATE_PREVIOUS_URLS = "APP_UPDATE_PREVIOUS_URLS";
    public static final String LONG_TAP_HINT_SHOWN_KEY = "LONG_TAP_HINT_SHOWN_KEY";
    public static final String SWIPE_HINT_SHOWN_KEY = "SWIPE_HINT_SHOWN_KEY";
    public static final String PINCH_HINT_SHOWN_KEY = "PINCH_HINT_SHOWN_KEY";
    public static final String RAW_ROTATE_WARNING = "RAW_ROTATE_WARNING";
    /**
     * Both start-time keys use -1 to mean that nothing is in progress; the matching
     * is...InProgress methods treat only positive values as active.
     */
    public static final String UPGRADE_START_TIME = "UPGRADE_START_TIME";
    public static final String UPGRADE_USER_AGREED_KEY = "UPGRADE_USER_AGREED_KEY";
    public static final String RESET_START_TIME = "RESET_START_TIME";
    public static final String NEXT_FIRMWARE_SIZE_KEY = "NEXT_FIRMWARE_SIZE_KEY";
    public static final String NEXT_FIRMWARE_VERSION_KEY = "NEXT_FIRMWARE_VERSION_KEY";
    public static final String SEND_TELEMETRY_KEY = "SEND_TELEMETRY_KEY";
    /**
     * HB_IP_KEY is kept by clearSettings while IP_MODE_KEY is removed, so a reset turns the mode
     * off but keeps the last address.
     */
    public static final String HB_IP_KEY = "HB_IP_KEY";
    public static final String IP_MODE_KEY = "IP_MODE_KEY";
    public static final String SETTING_COPIES_ASK_FULL = "SETTING_COPIES_ASK_FULL";
    public static final String SETTING_COPIES_INCREMENTAL = "SETTING_COPIES_INCREMENTAL";
    public static final String INCREMENTAL_UPDATED_SHOWN_KEY = "INCREMENTAL_UPDATED_SHOWN_KEY";
    public static final String ALERT_TEMPERATURE_SHOWN_KEY = "ALERT_TEMPERATURE_SHOWN_KEY";
    public static final String PROOF_SHEET_BACKUP_TYPE_KEY = "PROOF_SHEET_BACKUP_TYPE_KEY";
    public static final String PROOF_SHEET_BACKUP_LAST_STATUS = "PROOF_SHEET_BACKUP_LAST_STATUS";
    public static final String PROOF_SHEET_BACKUP_LAST_SUCCESS_TIME = "PROOF_SHEET_BACKUP_LAST_SUCCESS_TIME";
    public static final String PROOF_SHEET_BACKUP_OFFER_NOT_SHOW_AGAIN = "PROOF_SHEET_BACKUP_OFFER_NOT_SHOW_AGAIN";

    /**
     * None of the rating keys are removed by clearSettings, so the counter and finished flag
     * outlive a settings reset.
     */
    public static final String RATE_APP_ACTION_COUNTER = "RATE_APP_ACTION_COUNTER";
    public static final String RATE_APP_SENT = "RATE_APP_SENT";
    public static final String RATE_APP_FINISHED = "RATE_APP_FINISHED";
    public static final String RATE_APP_RATED_VERSION = "RATE_APP_RATED_VERSION";

    /**
     * Feature switch keys are also outside clearSettings' list; their defaults differ per switch,
     * as the getters below show.
     */
    public static final String FEATURE_BACKUP_KEY = "FEATURE_BACKUP_KEY";
    public static final String FEATURE_JOB_KEY = "FEATURE_JOB_KEY";
    public static final String FEATURE_INCREMENTAL_KEY = "FEATURE_INCREMENTAL_KEY";

    /**
     * Kept so getPreferences can resolve the preferences file on every call instead of holding one
     * SharedPreferences instance in a field.
     */
    private final Context context;
    private final CybeRexSettings storageHelper;
    private final AccessUriStore deviceHelper;

    public AppPreferences(Context context, AppComponents appComponents) {
        this.context = context;
        // Both helpers receive the same preferences file and context as this class, so their data
        // lives next to the keys defined here.
        this.storageHelper = new CybeRexSettings(getPreferences(), context);
        this.deviceHelper = new AccessUriStore(getPreferences(), context);
    }

    /**
     * Resolves the file name from the application context's package when one is available, and
     * otherwise from the given context's own package. MODE_PRIVATE limits the file to this app.
     * Android caches SharedPreferences per name inside a process, so calling this on every read
     * does not reload the file each time.
     */
    private SharedPreferences getPreferences() {
        if (context.getApplicationContext() != null) {
            return context.getSharedPreferences(context.getApplicationContext().getPackageName(),
                    Context.MODE_PRIVATE);
        } else {
            return context.getSharedPreferences(context.getPackageName(),
                    Context.MODE_PRIVATE);
        }
    }

    public int getLanguage() {
        // The device language ordinal is computed on every call, even when a stored value exists
        // and the default goes unused.
        int defaultValue = LanguageInteractor.determineDeviceLanguage().ordinal();
        // Returns the stored int when one exists and the device language otherwise. For example,
        // with nothing stored and a device language whose constant is third, this returns 2; after
        // setLanguage(0) it returns 0.
        return getPreferences().contains(SETTINGS_LANGUAGE) ?
                getPreferences().getInt(SETTINGS_LANGUAGE, defaultValue)
                : defaultValue;
    }

    public void setLanguage(int language) {
        edit(editor -> editor.putInt(SETTINGS_LANGUAGE, language));
    }

    /**
     * getLanguage returns an int in both cases, so this is the way to tell an explicit choice from
     * the device fallback. clearSettings removes the key, which makes this false again.
     */
    public boolean hasLanguageSetting() {
        return getPreferences().contains(SETTINGS_LANGUAGE);
    }

    public LetterBoxMode getLetterBoxMode() {
        // The stored int is used directly as an array index into LetterBoxMode.values(), with
        // BLACK as the default. A value outside the enum's range throws
        // ArrayIndexOutOfBoundsException, and reordering the enum's constants changes what saved
        // values mean. The other ordinal-based getters in this class share both properties.
        return LetterBoxMode.values()[getPreferences().getInt(SETTINGS_LETTER_BOX_KEY, LetterBoxMode.BLACK.ordinal())];
    }

    public void setLetterBoxMode(LetterBoxMode mode) {
        edit(editor -> editor.putInt(SETTINGS_LETTER_BOX_KEY, mode.ordinal()));
    }

    /**
     * Returns the single instance built in the constructor, so every caller shares one helper
     * bound to this preferences file.
     */
    public CybeRexSettings getStorageHelper() {
        return storageHelper;
    }

    public AccessUriStore getDeviceHelper() {
        return deviceHelper;
    }

    public boolean isLetterBoxSystem() {
        return getPreferences().getBoolean(SETTINGS_LETTER_BOX_SYSTEM_KEY, false);
    }

    public void setLetterBoxSystem(boolean system) {
        edit(editor -> editor.putBoolean(SETTINGS_LETTER_BOX_SYSTEM_KEY, system));
    }

    public void setVerification(boolean system) {
        edit(editor -> editor.putBoolean(SETTINGS_VERIFICATION, system));
    }

    public boolean isVerification() {
        return getPreferences().getBoolean(SETTINGS_VERIFICATION, false);
    }

    public void setShowLogs(boolean show) {
        edit(editor -> editor.putBoolean(SETTINGS_SHOW_LOGS, show));
    }

    public boolean isShowLogs() {
        return getPreferences().getBoolean(SETTINGS_SHOW_LOGS, false);
    }

    public boolean isOptimizeCopies() {
        // Defaults to true, so a fresh install and a state just after clearSettings both read copy
        // optimisation as on.
        return getPreferences().getBoolean(SETTINGS_OPTIMIZE_COPIES, true);
    }

    public void setOptimizeCopies(boolean optimize) {
        edit(editor -> editor.putBoolean(SETTINGS_OPTIMIZE_COPIES, optimize));
    }

    public boolean isKeepScreenOn() {
        // The default comes from KeepScreenOnModel.DEFAULT_VALUE, so changing that constant
        // changes what unset or reset installs read.
        return getPreferences().getBoolean(SETTINGS_KEEP_SCREEN_ON, KeepScreenOnModel.DEFAULT_VALUE);
    }

    public void setKeepScreenOn(boolean screenOn) {
        edit(editor -> editor.putBoolean(SETTINGS_KEEP_SCREEN_ON, screenOn));
    }

    public CustomMode getCustomMode() {
        // Falls back to LIGHT when unset. The companion system flag below defaults to true, so
        // after clearSettings the system choice applies again.
        return CustomMode.values()[getPreferences().getInt(SETTINGS_CUSTOM_MODE_KEY, CustomMode.LIGHT.ordinal())];
    }

    public void setCustomMode(CustomMode customMode) {
        edit(editor -> editor.putInt(SETTINGS_CUSTOM_MODE_KEY, customMode.ordinal()));
    }

    public boolean isCustomModeSystem() {
        return getPreferences().getBoolean(SETTINGS_CUSTOM_MODE_SYSTEM_KEY, true);
    }

    public void setCustomModeSystem(boolean system) {
        edit(editor -> editor.putBoolean(SETTINGS_CUSTOM_MODE_SYSTEM_KEY, system));
    }

    public boolean isHuaweiBatteryDialogHidden() {
        return getPreferences().getBoolean(DONT_SHOW_HUAWEI_BATTERY_DIALOG, false);
    }

    public void setHuaweiBatteryDialogHidden(boolean hidden) {
        edit(editor -> editor.putBoolean(DONT_SHOW_HUAWEI_BATTERY_DIALOG, hidden));
    }

    public boolean isCybeRexOrientationHidden() {
        return getPreferences().getBoolean(DONT_SHOW_PROOF_SHEET_ORIENTATION_CHANGED, false);
    }

    public void setCybeRexOrientationHidden(boolean hidden) {
        edit(editor -> editor.putBoolean(DONT_SHOW_PROOF_SHEET_ORIENTATION_CHANGED, hidden));
    }

    public boolean isPermissionRequested() {
        return getPreferences().getBoolean(PERMISSION_REQUESTED_KEY, false);
    }

    public void setPermissionRequested(boolean requested) {
        edit(editor -> editor.putBoolean(PERMISSION_REQUESTED_KEY, requested));
    }

    public boolean isLocalStoragePermissionRequested() {
        return getPreferences().getBoolean(LOCAL_STORAGE_PERMISSION_REQUESTED_KEY, false);
    }

    public void setLocalStoragePermissionRequested(boolean requested) {
        edit(editor -> editor.putBoolean(LOCAL_STORAGE_PERMISSION_REQUESTED_KEY, requested));
    }

    public SortMode getSortMode() {
        // Each key is read on its own with its own default, BY_DATE and DESCENDING. If only one
        // key has been stored, the other half of the returned SortMode still takes its default.
        int type = getPreferences().getInt(
                EXPLORER_SORT_TYPE_KEY, SortMode.Type.BY_DATE.ordinal());
        SortMode.Type sortType = SortMode.Type.values()[type];
        int order = getPreferences().getInt(
                EXPLORER_SORT_ORDER_KEY, SortMode.Order.DESCENDING.ordinal());
        SortMode.Order sortOrder = SortMode.Order.values()[order];
        return new SortMode(sortType, sortOrder);
    }

    public void setSortMode(SortMode mode) {
        // Both puts share one editor, so a single apply writes type and order together and a
        // reader never sees one updated without the other.
        edit(editor -> {
            editor.putInt(EXPLORER_SORT_TYPE_KEY, mode.getType().ordinal());
            editor.putInt(EXPLORER_SORT_ORDER_KEY, mode.getOrder().ordinal());
        });
    }

    public void setViewMode(ViewMode mode) {
        // Stored by name rather than ordinal, so reordering ViewMode constants keeps saved values
        // valid.
        edit(editor -> editor.putString(VIEW_MODE, mode.name()));
    }

    public ViewMode getViewMode() {
        // Renaming a ViewMode constant makes valueOf throw IllegalArgumentException for values
        // saved under the old name. LIST is returned only when the key is absent.
        return ViewMode.valueOf(getPreferences().getString(VIEW_MODE, ViewMode.LIST.name()));
    }

    public boolean isFirstRun() {
        // Reads true until setFirstRun(false) is called, and clearSettings does not reset it.
        return getPreferences().getBoolean(FIRST_RUN_KEY, true);
    }

    public void setFirstRun(boolean firstRun) {
        edit(editor -> editor.putBoolean(FIRST_RUN_KEY, firstRun));
    }

    public void setTutorialDone(boolean value) {
        // Writes only the main tutorial flag; the four additional tutorial flags are left as they
        // are.
        setTutorialWatched(value);
    }

    public boolean isTutorialWatched() {
        return getPreferences().getBoolean(TUTORIAL_WATCHED_KEY, false);
    }

    public void setTutorialWatched(boolean value) {
        edit(editor -> editor.putBoolean(TUTORIAL_WATCHED_KEY, value));
    }

    public boolean isTutorialIncrementalWatched() {
        return getPreferences().getBoolean(TUTORIAL_INCREMENTAL_WATCHED_KEY, false);
    }

    public void setTutorialIncrementalWatched(boolean value) {
        edit(editor -> editor.putBoolean(TUTORIAL_INCREMENTAL_WATCHED_KEY, value));
    }

    public boolean isTutorialCybeRexWatched() {
        return getPreferences().getBoolean(TUTORIAL_PROOF_SHEET_WATCHED_KEY, false);
    }

    public void setTutorialCybeRexWatched(boolean value) {
        edit(editor -> editor.putBoolean(TUTORIAL_PROOF_SHEET_WATCHED_KEY, value));
    }

    public boolean isTutorialBackupWatched() {
        return getPreferences().getBoolean(TUTORIAL_BACKUP_WATCHED_KEY, false);
    }

    public void setTutorialBackupWatched(boolean value) {
        edit(editor -> editor.putBoolean(TUTORIAL_BACKUP_WATCHED_KEY, value));
    }

    public boolean isTutorialSocialMediaWatched() {
        return getPreferences().getBoolean(TUTORIAL_SOCIAL_MEDIA_WATCHED_KEY, false);
    }

    public void setTutorialSocialMediaWatched(boolean value) {
        edit(editor -> editor.putBoolean(TUTORIAL_SOCIAL_MEDIA_WATCHED_KEY, value));
    }

    public boolean areAllTutorialsWatched() {
        // Requires the main tutorial and all four additional ones. areAdditionalTutorialsWatched
        // below checks the same four without the main one.
        return isTutorialWatched() && isTutorialIncrementalWatched() &&
                isTutorialSocialMediaWatched() && isTutorialBackupWatched() &&
                isTutorialCybeRexWatched();
    }

    public boolean areAdditionalTutorialsWatched() {
        return isTutorialIncrementalWatched() &&
                isTutorialSocialMediaWatched() && isTutorialBackupWatched() &&
                isTutorialCybeRexWatched();
    }

    /**
     * Sets only the four additional flags, each through its own edit and apply. For example, after
     * markTutorialsWatched(true) with the main flag unset, areAdditionalTutorialsWatched returns
     * true while areAllTutorialsWatched still returns false.
     */
    public void markTutorialsWatched(boolean value) {
        setTutorialIncrementalWatched(value);
        setTutorialSocialMediaWatched(value);
        setTutorialBackupWatched(value);
        setTutorialCybeRexWatched(value);
    }

    public HbJobHistoryInteractor.HistorySortOrder getNotificationSort() {
        int ordinal = HbJobHistoryInteractor.HistorySortOrder.LATEST.ordinal();
        HbJobHistoryInteractor.HistorySortOrder[] values = HbJobHistoryInteractor.HistorySortOrder.values();
        // The stored ordinal indexes HistorySortOrder.values(), and LATEST is used when nothing
        // has been saved.
        return values[getPreferences().getInt(NOTIFICATION_SORT_KEY, ordinal)];
    }

    public void setNotificationSort(HbJobHistoryInteractor.HistorySortOrder order) {
        edit(editor -> editor.putInt(NOTIFICATION_SORT_KEY, order.ordinal()));
    }

    public List<HistoryItem.Type> getNotificationFilter() {
        List<HistoryItem.Type> types = new ArrayList<>();
        // A null result means the filter was never saved, which is read as "all types"; a saved
        // empty set instead yields an empty list.
        Set<String> filter = getPreferences().getStringSet(NOTIFICATION_FILTER_KEY, null);
        // Arrays.asList gives a fixed-size list in this branch, whereas the loop below builds an
        // ArrayList, so only the stored-filter result accepts add or remove.
        if(filter == null) return Arrays.asList(HistoryItem.Type.values());
        for (String type: filter) {
            // A stored name with no matching constant makes valueOf throw
            // IllegalArgumentException.
            types.add(HistoryItem.Type.valueOf(type));
        }
        return types;
    }

    public void setNotificationFilter(List<HistoryItem.Type> types) {
        // Converting to a set of names drops duplicates and the list's order. For example, [A, A,
        // B] is saved as {A, B}, and reading back returns the two in set iteration order.
        Set<String> filter = new HashSet<>();
        for (HistoryItem.Type type: types) {
            filter.add(type.name());
        }
        // Saving an empty list stores an empty set, so getNotificationFilter then returns an empty
        // list rather than every type.
        edit(editor -> editor.putStringSet(NOTIFICATION_FILTER_KEY, filter));
    }

    public List<HistoryItem.Status> getNotificationStatusFilter() {
        List<HistoryItem.Status> statuses = new ArrayList<>();
        // Follows the same rule as the type filter: an absent key means every status, a saved
        // empty set means none.
        Set<String> filter = getPreferences().getStringSet(NOTIFICATION_STATUS_FILTER_KEY, null);
        if(filter == null) return Arrays.asList(HistoryItem.Status.values());
        for (String status: filter) {
            statuses.add(HistoryItem.Status.valueOf(status));
        }
        return statuses;
    }

    public void setNotificationStatusFilter(List<HistoryItem.Status> statuses) {
        Set<String> filter = new HashSet<>();
        for (HistoryItem.Status status: statuses) {
            filter.add(status.name());
        }
        // Statuses are saved by name, so reordering HistoryItem.Status constants keeps saved
        // filters valid.
        edit(editor -> editor.putStringSet(NOTIFICATION_STATUS_FILTER_KEY, filter));
    }

    public String getFirmwareUpdateUrl() {
        // Returns a built-in address when no value is stored; clearSettings removes the key and
        // brings that default back.
        return getPreferences().getString(FIRMWARE_UPDATE_URL,
                "https://update.tools.example:8443");
    }

    public void setFirmwareUpdateUrl(String url) {
        edit(editor -> editor.putString(FIRMWARE_UPDATE_URL, url));
    }

    public Set<String> getFirmwareUpdatePreviousUrls() {
        // The default is a new empty HashSet on every call and is not saved until
        // setFirmwareUpdatePreviousUrls is called.
        return getPreferences().getStringSet(FIRMWARE_UPDATE_PREVIOUS_URLS, new HashSet<>());
    }

    public void setFirmwareUpdatePreviousUrls(Set<String> urls) {
        edit(editor -> editor.putStringSet(FIRMWARE_UPDATE_PREVIOUS_URLS, urls));
    }

    public String getAppUpdateUrl() {
        // Same pattern as the firmware address: a built-in default applies until a value is set,
        // and after clearSettings.
        return getPreferences().getString(APP_UPDATE_URL,
                "https://www.vendor.example/support/software/app_update.json");
    }

    public void setAppUpdateUrl(String url) {
        edit(editor -> editor.putString(APP_UPDATE_URL, url));
    }

    public Set<String> getAppUpdatePreviousUrls() {
        // A fresh empty set is returned when nothing is stored; changes are kept only after being
        // passed to setAppUpdatePreviousUrls.
        return getPreferences().getStringSet(APP_UPDATE_PREVIOUS_URLS, new HashSet<>());
    }

    public void setAppUpdatePreviousUrls(Set<String> urls) {
        edit(editor -> editor.putStringSet(APP_UPDATE_PREVIOUS_URLS, urls));
    }

    public boolean isLongTapHintShown() {
        return getPreferences().getBoolean(LONG_TAP_HINT_SHOWN_KEY, false);
    }

    public void setLongTapHintShown(boolean shown) {
        edit(editor -> editor.putBoolean(LONG_TAP_HINT_SHOWN_KEY, shown));
    }

    public boolean isSwipeHintShown() {
        return getPreferences().getBoolean(SWIPE_HINT_SHOWN_KEY, false);
    }

    public void setSwipeHintShown(boolean shown) {
        edit(editor -> editor.putBoolean(SWIPE_HINT_SHOWN_KEY, shown));
    }

    public boolean isPinchHintShown() {
        return getPreferences().getBoolean(PINCH_HINT_SHOWN_KEY, false);
    }

    public void setPinchHintShown(boolean shown) {
        edit(editor -> editor.putBoolean(PINCH_HINT_SHOWN_KEY, shown));
    }

    public boolean isRawRotateWarning() {
        // Reads false until the warning flag has been written, and clearSettings removes it so it
        // reads false again.
        return getPreferences().getBoolean(RAW_ROTATE_WARNING, false);
    }

    // The flag is always stored as true, whatever the argument.
    public void setRawRotateWarning(boolean shown) {
        edit(editor -> editor.putBoolean(RAW_ROTATE_WARNING, true));
    }

    public long getUpgradeStartTime() {
        // -1 means no upgrade start has been recorded.
        return getPreferences().getLong(UPGRADE_START_TIME, -1);
    }

    public void setUpgradeStartTime(long value) {
        edit(editor -> editor.putLong(UPGRADE_START_TIME, value));
    }

    public void clearUpgradeStartTime() {
        // Writes -1 instead of removing the key; both leave getUpgradeStartTime returning -1.
        setUpgradeStartTime(-1);
    }

    public boolean isUpgradeInProgress() {
        // The strict comparison means both -1 and 0 read as not in progress. For example, after
        // setUpgradeStartTime(1500) this returns true, and after clearUpgradeStartTime it returns
        // false.
        return getUpgradeStartTime() > 0;
    }

    public boolean isUpgradeUserAgreed() {
        return getPreferences().getBoolean(UPGRADE_USER_AGREED_KEY, false);
    }

    public void setUpgradeUserAgreed(boolean value) {
        edit(editor -> editor.putBoolean(UPGRADE_USER_AGREED_KEY, value));
    }

    public long getResetStartTime() {
        // Follows the same convention as the upgrade time: -1 when unset or cleared.
        return getPreferences().getLong(RESET_START_TIME, -1);
    }

    public void setResetStartTime(long value) {
        edit(editor -> editor.putLong(RESET_START_TIME, value));
    }

    public void clearResetStartTime() {
        setResetStartTime(-1);
    }

    public boolean isResetInProgress() {
        // Only a positive stored time counts as a reset in progress, so a stored 0 reads as idle.
        return getResetStartTime() > 0;
    }

    public long getNextFirmwareSize() {
        // Defaults to 0 when no size is known; the version below defaults to null, so callers must
        // handle null.
        return getPreferences().getLong(NEXT_FIRMWARE_SIZE_KEY, 0);
    }

    public void setNextFirmwareSize(long value) {
        edit(editor -> editor.putLong(NEXT_FIRMWARE_SIZE_KEY, value));
    }

    public String getNextFirmwareVersion() {
        return getPreferences().getString(NEXT_FIRMWARE_VERSION_KEY, null);
    }

    public void setNextFirmwareVersion(String value) {
        edit(editor -> editor.putString(NEXT_FIRMWARE_VERSION_KEY, value));
    }

    public boolean isSendTelemetry() {
        // Defaults to true; since clearSettings removes this key, telemetry reads as on again
        // after a reset.
        return getPreferences().getBoolean(SEND_TELEMETRY_KEY, true);
    }

    public void setSendTelemetry(boolean value) {
        edit(editor -> editor.putBoolean(SEND_TELEMETRY_KEY, value));
    }

    // Removes the user settings only; other stored state is kept.
    public void clearSettings() {
        // All removals share one editor and one apply, so the keys disappear together.
        edit(editor -> {
            editor.remove(SEND_TELEMETRY_KEY);
            editor.remove(SETTINGS_LANGUAGE);
            editor.remove(SETTINGS_LETTER_BOX_KEY);
            editor.remove(SETTINGS_LETTER_BOX_SYSTEM_KEY);
            editor.remove(SETTINGS_VERIFICATION);
            editor.remove(SETTINGS_SHOW_LOGS);
            editor.remove(SETTINGS_OPTIMIZE_COPIES);
            editor.remove(SETTINGS_KEEP_SCREEN_ON);
            editor.remove(NOTIFICATION_SORT_KEY);
            editor.remove(NOTIFICATION_FILTER_KEY);
            editor.remove(NOTIFICATION_STATUS_FILTER_KEY);
            editor.remove(EXPLORER_SORT_TYPE_KEY);
            editor.remove(EXPLORER_SORT_ORDER_KEY);
            editor.remove(FIRMWARE_UPDATE_URL);
            editor.remove(FIRMWARE_UPDATE_PREVIOUS_URLS);
            editor.remove(APP_UPDATE_URL);
            editor.remove(APP_UPDATE_PREVIOUS_URLS);
            // IP mode is removed but HB_IP_KEY is not, so after clearSettings isIpMode returns
            // false while getHbIp still returns the last saved address.
            editor.remove(IP_MODE_KEY);
            editor.remove(RAW_ROTATE_WARNING);
            editor.remove(VIEW_MODE);
            editor.remove(SETTING_COPIES_ASK_FULL);
            // This key is given as a literal instead of a constant, and no method in this class
            // reads or writes it apart from this removal.
            editor.remove("APP_UPDATE_PENDING");
            editor.remove(SETTINGS_CUSTOM_MODE_KEY);
            editor.remove(SETTINGS_CUSTOM_MODE_SYSTEM_KEY);
            editor.remove(DONT_SHOW_PROOF_SHEET_ORIENTATION_CHANGED);
            editor.remove(PROOF_SHEET_BACKUP_TYPE_KEY);
            editor.remove(PROOF_SHEET_BACKUP_OFFER_NOT_SHOW_AGAIN);
            editor.remove(PROOF_SHEET_BACKUP_LAST_STATUS);
            editor.remove(PROOF_SHEET_BACKUP_LAST_SUCCESS_TIME);
        });
        // The helpers are reset after this class's removals have been handed to apply; what each
        // one clears is decided inside that helper.
        storageHelper.resetToDefaults();
        deviceHelper.reset();
    }

    public String getHbIp() {
        // Returns null when no address has been saved.
        return getPreferences().getString(HB_IP_KEY, null);
    }

    public void setHbIp(String ip) {
        edit(editor -> editor.putString(HB_IP_KEY, ip));
    }

    public boolean isIpMode() {
        return getPreferences().getBoolean(IP_MODE_KEY, false);
    }

    public void setIpMode(boolean ipMode) {
        edit(editor -> editor.putBoolean(IP_MODE_KEY, ipMode));
    }

    public boolean isCopiesAskFull() {
        return getPreferences().getBoolean(SETTING_COPIES_ASK_FULL, false);
    }

    public void setCopiesAskFull(boolean askRetentionCopies) {
        edit(editor -> editor.putBoolean(SETTING_COPIES_ASK_FULL, askRetentionCopies));
    }

    public boolean isCopiesIncremental() {
        return getPreferences().getBoolean(SETTING_COPIES_INCREMENTAL, false);
    }

    public void setCopiesIncremental(boolean askRetentionCopies) {
        edit(editor -> editor.putBoolean(SETTING_COPIES_INCREMENTAL, askRetentionCopies));
    }

    public boolean isIncrementalUpdateShown() {
        return getPreferences().getBoolean(INCREMENTAL_UPDATED_SHOWN_KEY, false);
    }

    public void setIncrementalUpdateShown(boolean shown) {
        edit(editor -> editor.putBoolean(INCREMENTAL_UPDATED_SHOWN_KEY, shown));
    }

    public void setAlertTemperatureShown(DeviceInfo.TemperatureStatus status) {
        // Stores the ordinal of the last temperature status for which an alert was shown.
        edit(editor -> editor.putInt(ALERT_TEMPERATURE_SHOWN_KEY, status.ordinal()));
    }

    public DeviceInfo.TemperatureStatus getAlertTemperatureShown() {
        // Falls back to NORMAL when unset. clearAlertTemperatureShown removes the key, so
        // afterwards this reads NORMAL again.
        int value = getPreferences().getInt(ALERT_TEMPERATURE_SHOWN_KEY, DeviceInfo.TemperatureStatus.NORMAL.ordinal());
        return DeviceInfo.TemperatureStatus.values()[value];
    }

    public void clearAlertTemperatureShown() {
        edit(editor -> editor.remove(ALERT_TEMPERATURE_SHOWN_KEY));
    }

    public CybeRexBackupType getCybeRexBackupType() {
        // Defaults to NONE; readCybeRexBackupType below returns exactly this value.
        int value = getPreferences().getInt(PROOF_SHEET_BACKUP_TYPE_KEY,
                CybeRexBackupType.NONE.ordinal());
        return CybeRexBackupType.values()[value];
    }

    public CybeRexBackupType readCybeRexBackupType() {
        return getCybeRexBackupType();
    }

    public void setCybeRexBackupType(CybeRexBackupType backupType) {
        edit(editor -> editor.putInt(PROOF_SHEET_BACKUP_TYPE_KEY, backupType.ordinal()));
    }

    /**
     * Defaults to NONE. clearCybeRexBackupStatus removes the key and brings that default back.
     */
    public CybeRexBackupStatus getCybeRexBackupStatus() {
        int value = getPreferences().getInt(PROOF_SHEET_BACKUP_LAST_STATUS,
                CybeRexBackupStatus.NONE.ordinal());
        return CybeRexBackupStatus.values()[value];
    }

    public void setCybeRexBackupStatus(CybeRexBackupStatus backupStatus) {
        edit(editor -> editor.putInt(PROOF_SHEET_BACKUP_LAST_STATUS, backupStatus.ordinal()));
    }

    public void clearCybeRexBackupStatus() {
        edit(editor -> editor.remove(PROOF_SHEET_BACKUP_LAST_STATUS));
    }

    public long getCybeRexLastSuccessTime() {
        // -1 means no successful backup time is stored; clearCybeRexLastSuccessTime removes the
        // key and restores that value.
        return getPreferences().getLong(PROOF_SHEET_BACKUP_LAST_SUCCESS_TIME, -1);
    }

    public void setCybeRexLastSuccessTime(long timeStamp) {
        edit(editor -> editor.putLong(PROOF_SHEET_BACKUP_LAST_SUCCESS_TIME, timeStamp));
    }

    public void clearCybeRexLastSuccessTime() {
        edit(editor -> editor.remove(PROOF_SHEET_BACKUP_LAST_SUCCESS_TIME));
    }

    public boolean isCybeRexOfferHidden() {
        return getPreferences().getBoolean(PROOF_SHEET_BACKUP_OFFER_NOT_SHOW_AGAIN, false);
    }

    public void setCybeRexOfferHidden(boolean hidden) {
        edit(editor -> editor.putBoolean(PROOF_SHEET_BACKUP_OFFER_NOT_SHOW_AGAIN, hidden));
    }

    public int getRateAppActionCounter() {
        // Starts at 0. The setter writes an absolute value, so callers advance the counter by
        // reading it, adding, and writing it back.
        return getPreferences().getInt(RATE_APP_ACTION_COUNTER, 0);
    }

    public void setRateAppActionCounter(int value) {
        edit(editor -> editor.putInt(RATE_APP_ACTION_COUNTER, value));
    }

    public int getRateAppRatedVersion() {
        // -1 when no rated version has been saved.
        return getPreferences().getInt(RATE_APP_RATED_VERSION, -1);
    }

    public void setRateAppRatedVersion(int value) {
        edit(editor -> editor.putInt(RATE_APP_RATED_VERSION, value));
    }

    public boolean isRateAppNotFinished() {
        // Negates the stored flag, so this returns true on a fresh install and keeps doing so
        // until setRateAppFinished(true).
        return !getPreferences().getBoolean(RATE_APP_FINISHED, false);
    }

    public void setRateAppFinished(boolean finished) {
        edit(editor -> editor.putBoolean(RATE_APP_FINISHED, finished));
    }

    public void setRateAppSent(boolean sent) {
        edit(editor -> editor.putBoolean(RATE_APP_SENT, sent));
    }

    public boolean isBackupFeature() {
        // The backup and incremental switches default to true and the job switch to false. Each
        // setter stores its argument unchanged, and the matching is...Feature getter returns that
        // value.
        return getPreferences().getBoolean(FEATURE_BACKUP_KEY, true);
    }

    public void setBackupFeature(boolean hidden) {
        edit(editor -> editor.putBoolean(FEATURE_BACKUP_KEY, hidden));
    }

    public boolean isJobFeature() {
        return getPreferences().getBoolean(FEATURE_JOB_KEY, false);
    }

    public void setJobFeature(boolean hidden) {
        edit(editor -> editor.putBoolean(FEATURE_JOB_KEY, hidden));
    }

    public boolean isIncrementalFeature() {
        return getPreferences().getBoolean(FEATURE_INCREMENTAL_KEY, true);
    }

    public void setIncrementalFeature(boolean hidden) {
        edit(editor -> editor.putBoolean(FEATURE_INCREMENTAL_KEY, hidden));
    }

    /**
     * Each call opens its own editor, lets the action fill it, then applies it. apply updates the
     * in-memory values at once and writes to disk in the background, so a getter called right
     * after a setter sees the new value. Changes that must land together have to go into one
     * action, as in setSortMode and clearSettings; separate calls such as those in
     * markTutorialsWatched each apply on their own.
     */
    private void edit(Action1<SharedPreferences.Editor> edit) {
        SharedPreferences.Editor editor = getPreferences().edit();
        edit.call(editor);
        editor.apply();
    }
}
