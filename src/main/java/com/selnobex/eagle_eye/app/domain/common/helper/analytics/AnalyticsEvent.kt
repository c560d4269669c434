/*
 * Defines a fixed set of interaction events, each paired with a string label, grouped by screen,
 * panel or dialog. The label is the only data a constant carries. The label text does not always
 * match the lower-cased constant name, so any code that stores, matches or filters events as text
 * has to use label rather than name.
 */
package com.selnobex.eagle_eye.app.domain.common.helper.analytics

/**
 * label is a non-null String fixed per constant. Kotlin gives each constant an ordinal and an
 * entries position in declaration order, so inserting or moving a constant shifts those for every
 * later constant, while the labels stay the same.
 */
enum class AnalyticsEvent(val label: String) {
    /**
     * NONE is the only constant whose label holds no characters. Being declared first, it has
     * ordinal 0.
     */
    NONE(""),

    /**
     * The menu group's labels are the constant names lower-cased, with the menu_ prefix kept.
     */
    MENU_DEVICE("menu_device"),
    MENU_SETTINGS("menu_settings"),
    MENU_PROOF_SHEETS("menu_proof_sheets"),
    MENU_DISCONNECT("menu_disconnect"),

    /* Settings Screen */
    SETTINGS_RENAME("settings_rename"),
    /**
     * Settings labels mostly follow the pattern settings_ plus the rest of the name, but several
     * below break it, so check the string before relying on the name.
     */
    SETTINGS_DEVICE_UPDATE("settings_device_update"),
    /**
     * The constant is named CLONE but its label is "settings_back_up". A search of recorded events
     * for "settings_clone" finds nothing.
     */
    SETTINGS_CLONE("settings_back_up"),
    SETTINGS_RESET("settings_reset"),
    SETTINGS_APPEARANCE("settings_appearance"),
    SETTINGS_LANGUAGE("settings_language"),
    SETTINGS_ABOUT("settings_about"),
    SETTINGS_QR_READER("settings_qr_reader"),
    SETTINGS_RATE_APP("settings_rate_app"),
    SETTINGS_NOTIFICATIONS("settings_notifications"),
    SETTINGS_OPTIMIZE_COPIES("settings_optimize_copies"),
    SETTINGS_HELP("settings_help"),
    SETTINGS_REPORT_PROBLEM("settings_report_problem"),
    /**
     * The label adds "_posting" to the name. SETTINGS_SOCIAL_MEDIA_POSTING_ACCOUNT_INFO further
     * down uses "settings_social_media_posting_account_info", so a prefix match on
     * "settings_social_media_posting" catches both.
     */
    SETTINGS_SOCIAL_MEDIA("settings_social_media_posting"),
    /**
     * The label is "settings_incremental_copies", distinct from COPIES_INCREMENTAL_COPIES, whose
     * label is "copies_incremental_copies".
     */
    SETTINGS_COPIES("settings_incremental_copies"),
    SETTINGS_VERIFICATION("settings_verification"),
    SETTINGS_SEND_STATISTICS("settings_send_statistics"),
    /**
     * KEEP_SCREEN_ON is recorded as "settings_not_sleep". The name and the label describe the
     * option in opposite terms.
     */
    SETTINGS_KEEP_SCREEN_ON("settings_not_sleep"),
    /**
     * SHOW_LOGS is recorded as "settings_show_backup_logs".
     */
    SETTINGS_SHOW_LOGS("settings_show_backup_logs"),
    SETTINGS_SOCIAL_MEDIA_POSTING_ACCOUNT_INFO("settings_social_media_posting_account_info"),
    SETTINGS_SOCIAL_MEDIA_LOG_IN("settings_social_media_log_in"),
    SETTINGS_SOCIAL_MEDIA_ACCOUNT_INFO_CHANGE_ACCOUNT("settings_social_media_account_info_change_account"),
    SETTINGS_SOCIAL_MEDIA_ACCOUNT_INFO_BACK("settings_social_media_account_info_back"),
    SETTINGS_SOCIAL_MEDIA_BACK("settings_social_media_back"),
    SETTINGS_SOCIAL_MEDIA_REMOVE_ACCOUNT("settings_social_media_remove_account"),
    SETTINGS_SOCIAL_MEDIA_REMOVE_CONFIRM("settings_social_media_remove_confirm"),
    SETTINGS_SOCIAL_MEDIA_REMOVE_CANCEL("settings_social_media_remove_cancel"),
    SETTINGS_ABOUT_UPDATE("settings_about_update"),
    SETTINGS_WATERMARK("settings_watermark"),
    SETTINGS_PROOF_SHEETS("settings_proof_sheets"),
    SETTINGS_WATERMARKS_IMPORT("settings_watermarks_import"),
    SETTINGS_WATERMARKS_RENAME("settings_watermarks_rename"),
    SETTINGS_WATERMARKS_DELETE("settings_watermarks_delete"),
    /**
     * From here to SETTINGS_PROOF_SHEET_ONEDRIVE, labels drop the settings_ prefix. For example,
     * SETTINGS_APPEARANCE_LIGHT gives "appearance_light", while SETTINGS_APPEARANCE above keeps
     * "settings_appearance".
     */
    SETTINGS_APPEARANCE_LIGHT("appearance_light"),
    SETTINGS_APPEARANCE_DARK("appearance_dark"),
    SETTINGS_APPEARANCE_SYSTEM("appearance_system_mode"),
    /**
     * The letterbox options form their own "letterbox_" family rather than
     * "appearance_letterbox_".
     */
    SETTINGS_APPEARANCE_LETTERBOX_WHITE("letterbox_white"),
    SETTINGS_APPEARANCE_LETTERBOX_BLACK("letterbox_black"),
    SETTINGS_APPEARANCE_LETTERBOX_SYSTEM("letterbox_system_mode"),
    SETTINGS_APPEARANCE_BACK("appearance_back"),
    /**
     * Report-problem actions start with "report_problem_". SEND's label adds "_report".
     */
    SETTINGS_REPORT_PROBLEM_SUPPORT("report_problem_support"),
    SETTINGS_REPORT_PROBLEM_SEND("report_problem_send_report"),
    /**
     * These use the plural "proof_sheets_", the same prefix as the PROOF_SHEETS_LIST_ and
     * PROOF_SHEETS_VIEWER_ labels below. A filter on "proof_sheets_" therefore mixes settings
     * events with list and viewer events.
     */
    SETTINGS_PROOF_SHEET_BACKUP("proof_sheets_backup"),
    SETTINGS_PROOF_SHEET_LOCAL("proof_sheets_local"),
    SETTINGS_PROOF_SHEET_GOOGLE_DRIVE("proof_sheets_google_drive"),
    SETTINGS_PROOF_SHEET_DROPBOX("proof_sheets_dropbox"),
    SETTINGS_PROOF_SHEET_ONEDRIVE("proof_sheets_onedrive"),

    /* Top bar */
    TOP_BAR_BURGER("top_bar_burger"),
    /**
     * The label "top_bar_back" is a prefix of "top_bar_back_up" (TOP_BAR_BACKUP), so a starts-with
     * match on it catches both.
     */
    TOP_BAR_BACK("top_bar_back"),
    TOP_BAR_BREAD_CRUMBS("top_bar_bread_crumbs"),
    TOP_BAR_CHANGE_VIEW_MODE("top_bar_change_view_mode"),
    TOP_BAR_MORE_ICON("top_bar_more_icon"),
    /**
     * The context-menu entry point and the four sort choices that follow are separate events.
     * Picking a sort order may involve more than one of them.
     */
    TOP_BAR_CONTEXT_MENU_SORT_BY("top_bar_context_menu_sort_by"),
    TOP_BAR_SELECT("top_bar_select"),
    TOP_BAR_CREATE_FOLDER("top_bar_create_folder"),
    TOP_BAR_SORT_BY_DATE("top_bar_sort_by_date"),
    TOP_BAR_SORT_BY_NAME("top_bar_sort_by_name"),
    TOP_BAR_SORT_BY_SIZE("top_bar_sort_by_size"),
    TOP_BAR_SORT_BY_TYPE("top_bar_sort_by_type"),

    TOP_BAR_SELECT_ALL("top_bar_select_all"),
    TOP_BAR_CLEAR_SELECTION("top_bar_clear_selection"),
    /**
     * The ASC_ASC and ASC_DESC labels repeat the names as written, "asc" twice included.
     */
    TOP_BAR_ASC_ASC("top_bar_asc_asc"),
    TOP_BAR_ASC_DESC("top_bar_asc_desc"),
    /**
     * The constant is BACKUP but the label splits the word into "back_up".
     */
    TOP_BAR_BACKUP("top_bar_back_up"),

    /* Main screen */
    MAIN_FILE_ITEM("main_file_item"),
    /**
     * File and folder taps are distinct events. The _MORE variants mark the per-item overflow
     * control, not the item itself.
     */
    MAIN_FOLDER_ITEM("main_folder_item"),
    MAIN_FILE_ITEM_MORE("main_file_item_more"),
    MAIN_FOLDER_ITEM_MORE("main_folder_item_more"),

    /* Bottom sheet */
    BOTTOM_SHEET_SHARE("bottom_sheet_share"),
    /**
     * These are bottom-sheet actions. The same operations from other screens have their own
     * constants, so the label records where an action was started.
     */
    BOTTOM_SHEET_MOVE("bottom_sheet_move"),
    BOTTOM_SHEET_INFO("bottom_sheet_info"),
    BOTTOM_SHEET_COPY("bottom_sheet_copy"),
    BOTTOM_SHEET_ROTATE("bottom_sheet_rotate"),
    BOTTOM_SHEET_RENAME("bottom_sheet_rename"),
    BOTTOM_SHEET_DELETE("bottom_sheet_delete"),
    BOTTOM_SHEET_OPEN_IN("bottom_sheet_open_in"),
    BOTTOM_SHEET_SAVE_FILE("bottom_sheet_save_file"),
    BOTTOM_SHEET_SOCIAL_MEDIA("bottom_sheet_social_media"),
    /**
     * Editing a proof sheet from the bottom sheet is recorded differently from
     * PROOF_SHEETS_VIEWER_EDIT.
     */
    BOTTOM_SHEET_PROOF_SHEET_EDIT("bottom_sheet_proof_sheet_edit"),

    /* Photo viewer */
    PHOTO_VIEWER_BOTTOM_PANEL_SHARE("photo_viewer_bottom_panel_share"),
    /**
     * Copy and move each appear twice in this group, once for the bottom panel and once for the
     * context menu, with separate labels. Open-in exists only in the context menu here.
     */
    PHOTO_VIEWER_BOTTOM_PANEL_COPY("photo_viewer_bottom_panel_copy"),
    PHOTO_VIEWER_BOTTOM_PANEL_MOVE("photo_viewer_bottom_panel_move"),
    PHOTO_VIEWER_BOTTOM_PANEL_ROTATE("photo_viewer_bottom_panel_rotate"),
    PHOTO_VIEWER_BOTTOM_PANEL_INFO("photo_viewer_bottom_panel_info"),
    PHOTO_VIEWER_BOTTOM_PANEL_DELETE("photo_viewer_bottom_panel_delete"),
    PHOTO_VIEWER_CONTEXT_MENU_OPEN_IN("photo_viewer_context_menu_open_in"),
    PHOTO_VIEWER_CONTEXT_MENU_RENAME("photo_viewer_context_menu_rename"),
    PHOTO_VIEWER_CONTEXT_MENU_MOVE("photo_viewer_context_menu_move"),
    PHOTO_VIEWER_CONTEXT_MENU_COPY("photo_viewer_context_menu_copy"),
    PHOTO_VIEWER_CONTEXT_MENU_SAVE("photo_viewer_context_menu_save"),
    PHOTO_VIEWER_CONTEXT_MENU_SOCIAL_MEDIA("photo_viewer_context_menu_social_media"),

    /* Video viewer */
    VIDEO_PLAYER_BOTTOM_PANEL_SHARE("video_player_bottom_panel_share"),
    /**
     * The video group has no rotate action. Open-in sits on the bottom panel here, unlike the
     * photo viewer, where it is a context-menu action.
     */
    VIDEO_PLAYER_BOTTOM_PANEL_COPY("video_player_bottom_panel_copy"),
    VIDEO_PLAYER_BOTTOM_PANEL_MOVE("video_player_bottom_panel_move"),
    VIDEO_PLAYER_BOTTOM_PANEL_INFO("video_player_bottom_panel_info"),
    VIDEO_PLAYER_BOTTOM_PANEL_OPEN_IN("video_player_bottom_panel_open_in"),
    VIDEO_PLAYER_BOTTOM_PANEL_DELETE("video_player_bottom_panel_delete"),
    VIDEO_PLAYER_CONTEXT_MENU_RENAME("video_player_context_menu_rename"),
    VIDEO_PLAYER_CONTEXT_MENU_MOVE("video_player_context_menu_move"),
    VIDEO_PLAYER_CONTEXT_MENU_COPY("video_player_context_menu_copy"),
    VIDEO_PLAYER_CONTEXT_MENU_SAVE("video_player_context_menu_save"),
    VIDEO_PLAYER_CONTEXT_MENU_SOCIAL_MEDIA("video_player_context_menu_social_media"),

    /* Not supported */
    NOT_SUPPORTED_FILE_CONTEXT_MENU_MOVE("not_supported_file_context_menu_move"),
    /**
     * The constants for files the app does not support mirror the viewer actions under a separate
     * prefix. Open-in is not a context-menu entry here.
     */
    NOT_SUPPORTED_FILE_CONTEXT_MENU_COPY("not_supported_file_context_menu_copy"),
    NOT_SUPPORTED_FILE_CONTEXT_MENU_SAVE("not_supported_file_context_menu_save"),
    NOT_SUPPORTED_FILE_CONTEXT_MENU_INFO("not_supported_file_context_menu_info"),
    NOT_SUPPORTED_FILE_OPEN_IN("not_supported_file_open_in"),

    /* Select Mode Panel */
    SELECT_MODE_PANEL_ACTION_SHARE("select_mode_panel_action_share"),
    /**
     * Selection-mode actions cover share, copy, move and delete only.
     */
    SELECT_MODE_PANEL_ACTION_COPY("select_mode_panel_action_copy"),
    SELECT_MODE_PANEL_ACTION_MOVE("select_mode_panel_action_move"),
    SELECT_MODE_PANEL_ACTION_DELETE("select_mode_panel_action_delete"),

    /* Confirmation Panel */
    CONFIRMATION_PANEL_CONFIRM("confirmation_panel_confirm"),
    CONFIRMATION_PANEL_CANCEL("confirmation_panel_cancel"),

    /* Snack Bar Panel */
    SNACK_BAR_PANEL_OK("snack_bar_panel_ok"),

    /* Operation Progress Panel */
    PROGRESS_PANEL_CANCEL("progress_panel_cancel"),
    /**
     * PROGRESS_PANEL_CANCEL and OPERATIONS_LIST_OPERATION_CANCEL record cancelling from two
     * different places.
     */
    PROGRESS_PANEL_MORE("progress_panel_more"),
    OPERATIONS_LIST_OPERATION_CANCEL("operations_list_operation_cancel"),

    /**
     * These about-screen and update-dialog events have no settings_ prefix, unlike
     * SETTINGS_ABOUT_UPDATE.
     */
    ABOUT_UPDATE_REGISTRATION("about_update_registration"),
    ABOUT_LICENSE_APP("about_license_app"),
    ABOUT_LICENSE_DEVICE("about_license_device"),
    UPDATE_DOWNLOAD_LATER("update_download_later"),
    UPDATE_DOWNLOAD_NOW("update_download_now"),
    UPDATE_INSTALL_LATER("update_install_later"),
    UPDATE_INSTALL_NOW("update_install_now"),

    /**
     * Language picker events are kept apart from SETTINGS_LANGUAGE, which is the entry into that
     * picker.
     */
    LANGUAGE_DONE("language_done"),
    LANGUAGE_CANCEL("language_cancel"),
    LANGUAGE_ITEM("language_item"),

    /**
     * These duplicate the top bar's select-all and clear-selection actions under main_ labels, so
     * the two triggers can be told apart.
     */
    MAIN_SELECT_ALL("main_select_all"),
    MAIN_CLEAR_SELECTION("main_clear_selection"),

    NOTIFICATIONS_OPTIONS("notifications_options"),
    NOTIFICATIONS_OPTION_FILTER("notifications_option_filter"),
    /**
     * The filter checkboxes mix operation kinds (copy, clone) with result statuses (success,
     * cancel, error). The two select-all events cover these two kinds separately.
     */
    NOTIFICATIONS_FILTER_CHECKBOX_COPY("notifications_filter_checkbox_copy"),
    NOTIFICATIONS_FILTER_CHECKBOX_CLONE("notifications_filter_checkbox_clone"),
    NOTIFICATIONS_FILTER_CHECKBOX_SUCCESS("notifications_filter_checkbox_success"),
    NOTIFICATIONS_FILTER_CHECKBOX_CANCEL("notifications_filter_checkbox_cancel"),
    NOTIFICATIONS_FILTER_CHECKBOX_ERROR("notifications_filter_checkbox_error"),
    NOTIFICATIONS_FILTER_SELECT_ALL_EVENTS("notifications_filter_select_all_events"),
    NOTIFICATIONS_FILTER_SELECT_ALL_STATUSES("notifications_filter_select_all_statuses"),
    NOTIFICATIONS_FILTER_DONE("notifications_filter_done"),
    NOTIFICATIONS_FILTER_CANCEL("notifications_filter_cancel"),
    /**
     * Sort order and clear-all are options in the notifications menu. Clear-all then has its own
     * confirm and cancel events.
     */
    NOTIFICATIONS_OPTION_SORT_EARLIEST("notifications_option_sort_earliest"),
    NOTIFICATIONS_OPTION_SORT_RECENT("notifications_option_sort_recent"),
    NOTIFICATIONS_OPTION_CLEAR_ALL("notifications_option_clear_all"),
    NOTIFICATIONS_CLEAR_ALL_CONFIRM("notifications_clear_all_confirm"),
    NOTIFICATIONS_CLEAR_ALL_CANCEL("notifications_clear_all_cancel"),
    NOTIFICATIONS_ITEM("notifications_item"),

    FILE_INFO_MORE("file_info_more"),
    FILE_INFO_LESS("file_info_less"),

    /**
     * These are the three choices in the rate-app prompt, separate from SETTINGS_RATE_APP.
     */
    RATE_APP_FEEDBACK("rate_app_feedback"),
    RATE_APP_STORE("rate_app_store"),
    RATE_APP_NOT_NOW("rate_app_not_now"),

    SOCIAL_MEDIA_BACK("social_media_back"),
    SOCIAL_MEDIA_POST("social_media_post"),
    SOCIAL_MEDIA_SETTINGS("social_media_settings"),
    SOCIAL_MEDIA_DETAILS_BACK("social_media_details_back"),
    /**
     * Each dialog in the social-media flow has one event per button. The constant name reads as
     * dialog name plus button name.
     */
    SOCIAL_MEDIA_EXIT_ONLINE_POSTING_CONFIRM("social_media_exit_online_posting_confirm"),
    SOCIAL_MEDIA_EXIT_ONLINE_POSTING_CONTINUE("social_media_exit_online_posting_continue"),
    SOCIAL_MEDIA_REDUCE_CONFIRM("social_media_reduce_confirm"),
    SOCIAL_MEDIA_REDUCE_CANCEL("social_media_reduce_cancel"),
    SOCIAL_MEDIA_REDUCE_CONTINUE_POSTING_OTHER_FILES("social_media_reduce_continue_posting_other_files"),
    SOCIAL_MEDIA_UNABLE_TO_REDUCE_CANCEL("social_media_unable_to_reduce_cancel"),
    SOCIAL_MEDIA_UNABLE_TO_REDUCE_TRY_AGAIN("social_media_unable_to_reduce_try_again"),
    SOCIAL_MEDIA_UNABLE_TO_REDUCE_POST_OTHER_FILES("social_media_unable_to_reduce_post_other_files"),
    SOCIAL_MEDIA_DETAILS_MISSING_DETAILS_BACK("social_media_details_missing_details_back"),
    SOCIAL_MEDIA_DETAILS_MISSING_DETAILS_EXIT("social_media_details_missing_details_exit"),
    SOCIAL_MEDIA_STOP_POSTING_STOP("social_media_stop_posting_stop"),
    SOCIAL_MEDIA_STOP_POSTING_CONTINUE("social_media_stop_posting_continue"),
    SOCIAL_MEDIA_FAILED_POSTING_CANCEL("social_media_failed_posting_cancel"),
    SOCIAL_MEDIA_FAILED_POSTING_TRY_AGAIN("social_media_failed_posting_try_again"),
    SOCIAL_MEDIA_APP_REQUIRED_CANCEL("social_media_app_required_cancel"),
    SOCIAL_MEDIA_APP_REQUIRED_STORE("social_media_app_required_store"),
    SOCIAL_MEDIA_DETAILS_ADD_GALLERY("social_media_details_add_gallery"),
    SOCIAL_MEDIA_ADD_GALLERY_CANCEL("social_media_add_gallery_cancel"),
    SOCIAL_MEDIA_ADD_GALLERY_DONE("social_media_add_gallery_done"),
    SOCIAL_MEDIA_POSTING_DETAILS("social_media_posting_details"),

    /**
     * Here too the label writes "back_up" as two words.
     */
    INFO_SCREEN_DEVICE_BACKUP("info_screen_device_back_up"),

    /**
     * COPIES_ASK_FOR_FULL_COPY sits beside the incremental-copies toggle under the same "copies_"
     * prefix.
     */
    COPIES_INCREMENTAL_COPIES("copies_incremental_copies"),
    COPIES_ASK_FOR_FULL_COPY("copies_ask_for_full_copy"),

    /**
     * Opening and closing the floating menu are separate events from the three choices it offers.
     */
    PROOF_SHEETS_LIST_FLOATING_MENU_OPEN("proof_sheets_list_floating_menu_open"),
    PROOF_SHEETS_LIST_CHOOSE_TEMPLATE("proof_sheets_list_choose_template"),
    PROOF_SHEETS_LIST_CHOOSE_PHOTOS("proof_sheets_list_choose_photos"),
    PROOF_SHEETS_LIST_RESTORE("proof_sheets_list_restore"),
    PROOF_SHEETS_LIST_FLOATING_MENU_CLOSE("proof_sheets_list_floating_menu_close"),

    /**
     * PROOF_SHEETS_VIEWER_CONTEXT_MENU records opening the menu. The constants after it are the
     * individual actions.
     */
    PROOF_SHEETS_VIEWER_CONTEXT_MENU("proof_sheets_viewer_context_menu"),
    PROOF_SHEETS_VIEWER_SHARE("proof_sheets_viewer_share"),
    PROOF_SHEETS_VIEWER_COPY("proof_sheets_viewer_copy"),
    PROOF_SHEETS_VIEWER_MOVE("proof_sheets_viewer_move"),
    PROOF_SHEETS_VIEWER_EDIT("proof_sheets_viewer_edit"),
    PROOF_SHEETS_VIEWER_RENAME("proof_sheets_viewer_rename"),
    PROOF_SHEETS_VIEWER_INFO("proof_sheets_viewer_info"),
    PROOF_SHEETS_VIEWER_DELETE("proof_sheets_viewer_delete"),
    PROOF_SHEETS_VIEWER_SOCIAL_MEDIA("proof_sheets_viewer_social_media"),

    PROOF_SHEET_EDITOR_CANCEL("proof_sheet_editor_cancel"),
    PROOF_SHEET_EDITOR_SAVE("proof_sheet_editor_save"),
    PROOF_SHEET_EDITOR_UNDO("proof_sheet_editor_undo"),
    PROOF_SHEET_EDITOR_REDO("proof_sheet_editor_redo"),
    /**
     * ROTATE's label adds "_template".
     */
    PROOF_SHEET_EDITOR_ROTATE("proof_sheet_editor_rotate_template"),
    /**
     * Top-level editor options use "proof_sheet_editor_option_". Their sub-settings below drop
     * both "editor" and "option", as in "proof_sheet_border_thickness".
     */
    PROOF_SHEET_EDITOR_TEMPLATE("proof_sheet_editor_option_template"),
    PROOF_SHEET_EDITOR_BORDER("proof_sheet_editor_option_border"),
    PROOF_SHEET_EDITOR_BORDER_THICKNESS("proof_sheet_border_thickness"),
    PROOF_SHEET_EDITOR_BORDER_COLOR("proof_sheet_border_color"),
    PROOF_SHEET_EDITOR_WATERMARK("proof_sheet_editor_option_watermark"),
    PROOF_SHEET_EDITOR_WATERMARK_SIZE("proof_sheet_watermark_size"),
    PROOF_SHEET_EDITOR_WATERMARK_PLACEMENT("proof_sheet_watermark_placement"),
    PROOF_SHEET_EDITOR_WATERMARK_OPACITY("proof_sheet_watermark_opacity"),
    PROOF_SHEET_EDITOR_PHOTO_NAMES("proof_sheet_editor_option_photo_names"),
    /**
     * Photo-name sub-settings write "photoname" as one word, while the option above uses
     * "photo_names". A text filter needs both spellings.
     */
    PROOF_SHEET_EDITOR_PHOTO_NAME_PLACEMENT("proof_sheet_photoname_placement"),
    PROOF_SHEET_EDITOR_PHOTO_NAME_SIZE("proof_sheet_photoname_size"),
    PROOF_SHEET_EDITOR_PHOTO_NAME_OPACITY("proof_sheet_photoname_opacity"),
    PROOF_SHEET_EDITOR_PHOTO_NAME_COLOR("proof_sheet_photoname_color"),
    PROOF_SHEET_EDITOR_EVENT_NAME("proof_sheet_editor_option_event_name"),
    /**
     * Event-name sub-settings likewise use "eventname" as one word, apart from
     * "proof_sheet_editor_option_event_name".
     */
    PROOF_SHEET_EDITOR_EVENT_NAME_TEXT("proof_sheet_eventname_text"),
    PROOF_SHEET_EDITOR_EVENT_NAME_PLACEMENT("proof_sheet_eventname_placement"),
    PROOF_SHEET_EDITOR_EVENT_NAME_FONT("proof_sheet_eventname_font"),
    PROOF_SHEET_EDITOR_EVENT_NAME_COLOR("proof_sheet_eventname_color"),
    PROOF_SHEET_EDITOR_EVENT_NAME_SIZE("proof_sheet_eventname_size"),

    /**
     * These are the choices offered when items conflict: keep both, merge, rename, replace or
     * skip.
     */
    CONFLICT_RESOLUTION_KEEP_BOTH("conflict_resolution_keep_both"),
    CONFLICT_RESOLUTION_MERGE("conflict_resolution_merge"),
    CONFLICT_RESOLUTION_RENAME("conflict_resolution_rename"),
    CONFLICT_RESOLUTION_REPLACE("conflict_resolution_replace"),
    /**
     * As the last constant, this one has no trailing comma. Adding a constant after it means
     * adding one.
     */
    CONFLICT_RESOLUTION_SKIP("conflict_resolution_skip")
}
