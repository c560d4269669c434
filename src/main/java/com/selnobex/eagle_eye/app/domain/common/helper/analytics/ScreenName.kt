/*
 * Gives each screen constant a fixed string; getValue returns it, and that string need not match
 * the constant's name.
 */
package com.selnobex.eagle_eye.app.domain.common.helper.analytics

enum class ScreenName(private val value: String) {
    WELCOME_SPLASH("welcome_splash"),
    /**
     * The string drops the welcome prefix: WELCOME_TUTORIAL yields tutorial.
     */
    WELCOME_TUTORIAL("tutorial"),
    MAIN_SCREEN("main_screen"),
    OPERATIONS_LIST("operations_list"),
    /**
     * Viewer strings put the kind first, so VIEWER_IMAGE gives image_viewer and VIEWER_VIDEO gives
     * video_player.
     */
    VIEWER_IMAGE("image_viewer"),
    VIEWER_VIDEO("video_player"),
    VIEWER_PROOF_SHEET("proof_sheets_viewer"),
    VIEWER_NOT_SUPPORTED("unable_to_open"),
    INFO_SCREEN_DEVICE("info_screen_device"),
    INFO_SCREEN_FILE("info_screen_file"),
    INFO_SCREEN_ABOUT("info_screen_about"),
    SOCIAL_MEDIA_POSTING("social_media_posting"),
    SOCIAL_MEDIA_POSTING_DETAILS("social_media_posting_details"),
    SOCIAL_MEDIA_DETAILS_ADD_GALLERY("social_media_details_add_gallery"),
    PROOF_SHEETS_EDITOR("proof_sheets_editor"),
    SETTINGS("settings"),
    /**
     * Some settings strings omit the settings prefix, as languages and appearance do here.
     */
    SETTINGS_LANGUAGES("languages"),
    SETTINGS_APPEARANCE("appearance"),
    SETTINGS_REPORT_PROBLEM("report_a_problem"),
    NOTIFICATIONS_LIST("notifications_list"),
    NOTIFICATIONS_FILTER("notifications_filter"),
    NOTIFICATIONS_DETAILS("notifications_details"),
    ABOUT_UPDATE_REGISTRATION("about_update_registration"),
    ABOUT_LICENSE_APP("about_license_app"),
    ABOUT_LICENSE_DEVICE("about_license_device"),
    SETTINGS_SOCIAL_MEDIA_POSTING("settings_social_media_posting"),
    SETTINGS_SOCIAL_MEDIA_POSTING_ACCOUNT("settings_social_media_posting_account_info"),
    /**
     * SETTINGS_COPIES maps to incremental_copies, not to a string derived from its name.
     */
    SETTINGS_COPIES("incremental_copies"),
    SETTINGS_BACKUP("back_up"),
    WATERMARKS_LIST("watermarks_list"),
    WATERMARKS_PLACEMENT("watermarks_placement"),
    WATERMARKS_OPACITY("watermarks_opacity"),
    RATE_APP_POPUP("rate_app_popup"),
    SETTINGS_PROOF_SHEET("proof_sheets_settings"),
    ;

    /**
     * Returns the stored string, while name still gives the constant's own identifier.
     */
    fun getValue() = value
}
