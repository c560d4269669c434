/*
 * Lists the rows of the settings page, each with a view id, an icon, a title string, whether it
 * navigates, which control it shows and the analytics event to log. Most rows use the
 * four-argument constructor, which fills in the common case of not navigable with no control. The
 * remaining rows spell out all six values, either to enable navigation or to pick a switch or
 * image control. MAIN passes -1 for id and icon and carries the toolbar title.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.main

import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent
import com.selnobex.odonata.app.R

/**
 * navigable is exposed to Java as isNavigable() through the JvmName on its getter.
 */
enum class SettingsPageItem(
    val id: Int, val iconRes: Int, val titleRes: Int,
    @get:JvmName("isNavigable") val navigable: Boolean,
    val controlType: ControlType,
    val analyticsEvent: AnalyticsEvent,
) {
    /**
     * Goes through the four-argument constructor, so it is not navigable and has ControlType.NONE.
     */
    MAIN(-1, -1, R.string.settings_toolbar_title, AnalyticsEvent.NONE),

    /**
     * RENAME, LANGUAGE and FIRMWARE are the only three rows created navigable.
     */
    RENAME(R.id.settings_rename, R.drawable.ic_toolbar_rename, R.string.settings_rename_button, true,
        ControlType.NONE, AnalyticsEvent.SETTINGS_RENAME),

    LANGUAGE(R.id.settings_language, R.drawable.ic_language, R.string.settings_language, true,
        ControlType.NONE, AnalyticsEvent.SETTINGS_LANGUAGE),

    /**
     * These are the same values the short constructor would give, written out in full.
     */
    APPEARANCE(R.id.settings_appearance, R.drawable.ic_appearance, R.string.appearance_title, false,
        ControlType.NONE, AnalyticsEvent.SETTINGS_APPEARANCE),

    /**
     * FIRMWARE is the only row with an IMAGE control.
     */
    FIRMWARE(R.id.settings_firmware, R.drawable.ic_device_update, R.string.settings_device_update, true,
        ControlType.IMAGE, AnalyticsEvent.SETTINGS_DEVICE_UPDATE),

    CLONE(R.id.settings_clone, R.drawable.ic_settings_backup, R.string.settings_clone, AnalyticsEvent.SETTINGS_CLONE),

    FACTORY_RESET(R.id.settings_factory_reset, R.drawable.ic_settings_reset, R.string.settings_factory_reset,
        AnalyticsEvent.SETTINGS_RESET),

    ABOUT(R.id.settings_about, R.drawable.ic_settings_about, R.string.settings_about, AnalyticsEvent.SETTINGS_ABOUT),

    QR_READER(R.id.settings_qr_reader, R.drawable.ic_settings_qr, R.string.settings_qr_reader,
        AnalyticsEvent.SETTINGS_QR_READER),

    RATE_APP(R.id.settings_rate_app, R.drawable.ic_star, R.string.settings_rate_app, AnalyticsEvent.SETTINGS_RATE_APP),

    NOTIFICATIONS(R.id.settings_notifications, R.drawable.ic_settings_notifications, R.string.settings_notifications,
        AnalyticsEvent.SETTINGS_NOTIFICATIONS),

    HELP(R.id.settings_help, R.drawable.ic_settings_help, R.string.settings_help, AnalyticsEvent.SETTINGS_HELP),

    REPORT(R.id.settings_report, R.drawable.ic_settings_report_problem, R.string.settings_report,
        AnalyticsEvent.SETTINGS_REPORT_PROBLEM),

    SOCIAL_MEDIA(R.id.settings_social_media, R.drawable.ic_social_media, R.string.settings_social_media,
        AnalyticsEvent.SETTINGS_SOCIAL_MEDIA),

    COPIES(R.id.settings_copies, R.drawable.ic_settings_copies, R.string.settings_copies,
        AnalyticsEvent.SETTINGS_COPIES),

    /**
     * KEEP_SCREEN_ON and SEND_TELEMETRY are the only SWITCH rows, and neither navigates.
     */
    KEEP_SCREEN_ON(R.id.settings_keep_screen_on, R.drawable.ic_settings_sleep, R.string.settings_keep_screen_on, false,
        ControlType.SWITCH, AnalyticsEvent.SETTINGS_KEEP_SCREEN_ON),

    SEND_TELEMETRY(R.id.settings_send_telemetry, R.drawable.ic_settings_send_statistics,
        R.string.settings_send_telemetry, false, ControlType.SWITCH, AnalyticsEvent.SETTINGS_SEND_STATISTICS),

    WATERMARKS(R.id.settings_watermarks, R.drawable.ic_watermark, R.string.settings_watermarks,
        AnalyticsEvent.SETTINGS_WATERMARK),

    PROOF_SHEET_BACKUP(
        R.id.settings_proof_sheet_backup,
        R.drawable.ic_template,
        R.string.sidemenu_proof_sheets,
        AnalyticsEvent.SETTINGS_PROOF_SHEETS
    );

    /**
     * Delegates with navigable = false and ControlType.NONE, so CLONE ends up as (settings_clone,
     * ic_settings_backup, settings_clone, false, NONE, SETTINGS_CLONE).
     */
    constructor(
        id: Int, iconRes: Int, titleRes: Int,
        analyticsEvent: AnalyticsEvent
    ) : this(id, iconRes, titleRes, false, ControlType.NONE, analyticsEvent)

    /**
     * Which widget a row shows beside its title: none, an on/off switch, or an image.
     */
    enum class ControlType {
        NONE,
        SWITCH,
        IMAGE
    }
}
