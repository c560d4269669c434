/*
 * Maps side-menu and settings entries to string resource ids, returning null when an entry has no
 * label of the requested kind. Side-menu items are labeled from their numeric type and the type of
 * their OpenableSource. Settings entries are labeled per SettingsPageItem, with separate lookups
 * for title, status, switch text and firmware version.
 */
package app.util;

import androidx.annotation.NonNull;

import com.selnobex.eagle_eye.app.domain.model.entities.LeftMenuItem;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.presentation.settings.page.main.SettingsPageItem;
import com.selnobex.odonata.app.R;

public final class MenuLabelResources {

    /**
     * Needs a non-null item. Only SD and USB sources get an eject label; any other source type, or
     * a null source, gives null.
     */
    public static Integer getEjectTitle(LeftMenuItem item) {
        final OpenableSource source = item.getSource();
        if (source != null) {
            switch (source.getType()) {
                case SD:
                    return R.string.side_menu_item_eject_sd;
                case USB:
                    return R.string.side_menu_item_eject_usb;
                default:
                    // ignore
            }
        }
        return null;
    }

    /**
     * Type 4 always returns the settings label. Type 1 with a clickable source is labeled by
     * source type, and a LOCAL source whose id begins with the saved-files prefix gets its own
     * label. Any other type, or a type 1 item that found no label, falls to the container check
     * below. For example, a clickable type 1 item with an SD source hits the inner default,
     * breaks, and returns the SD container label.
     */
    public static Integer getMenuItemTitle(@NonNull LeftMenuItem item) {
        final OpenableSource source = item.getSource();
        switch (item.getType()) {
            case 1:
                if (source != null && item.isClickable()) {
                    switch (source.getType()) {
                        case HUMMINGBIRD:
                            return R.string.side_menu_item_device;

                        case LOCAL:
                            String id = source.getId();
                            if (id != null && id.startsWith("local_saved_files_id")) {
                                return R.string.side_menu_item_local_device_saved_files;
                            } else {
                                return R.string.side_menu_item_local_device;
                            }

                        case VIRTUAL:
                            return R.string.side_menu_item_local_device_photo;

                        default:
                            // ignored
                    }
                }

                break;

            case 4:
                return R.string.side_menu_item_settings;

            default:
            // do nothing
        }

        // Clickable SD and USB sources get container labels; everything else returns null.
        if (source != null && item.isClickable()) {
            switch (source.getType()) {
                case SD:
                    return R.string.side_menu_item_container_sd;
                case USB:
                    return R.string.side_menu_item_container_usb;
                default:
                    // do nothing
            }
        }

        return null;
    }

    /**
     * A null key throws NullPointerException, as any switch on an enum does, and keys not listed
     * give null. The same holds for the three getters below.
     */
    public static Integer getSettingTitle(final SettingsPageItem key) {
        switch (key) {
            case KEEP_SCREEN_ON:
                return R.string.appium_settings_sleep_name;
            case SEND_TELEMETRY:
                return R.string.appium_settings_send_data_name;
            default:
                return null;
        }
    }

    public static Integer getSettingStatus(final SettingsPageItem key) {
        switch (key) {
            case FIRMWARE:
                return R.string.appium_settings_firmware_status;
            case ABOUT:
                return R.string.appium_settings_about_status;
            default:
                return null;
        }
    }

    public static Integer getSettingSwitchTitle(final SettingsPageItem key) {
        switch (key) {
            case KEEP_SCREEN_ON:
                return R.string.appium_settings_sleep_switch;
            case SEND_TELEMETRY:
                return R.string.appium_settings_send_data_switch;
            default:
                return null;
        }
    }

    public static Integer getFirmwareVersionTitle(final SettingsPageItem key) {
        switch (key) {
            case FIRMWARE:
                return R.string.appium_settings_firmware_version;
            default:
                return null;
        }
    }
}
