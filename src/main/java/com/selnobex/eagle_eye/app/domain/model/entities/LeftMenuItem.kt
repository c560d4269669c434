/*
 * Describes one entry of a side menu: an optional source, display flags and an integer type code
 * taken from the companion constants. The type code drives every derived value: the icon from
 * getIconRes, the analytics event, and whether the entry is openable. Instances are made directly,
 * with every argument defaulted, or through the fluent builder, whose build passes its fields to
 * the constructor by position.
 */
package com.selnobex.eagle_eye.app.domain.model.entities

import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent
import com.selnobex.odonata.app.R

/**
 * Every parameter has a default, so LeftMenuItem() with no arguments is valid; the parcel reader
 * relies on this and fills the fields afterwards.
 */
class LeftMenuItem(
        var source: OpenableSource? = null,
        var name: String? = null,
        var isEjectable: Boolean = false,
        var isClickable: Boolean = false,
        var isLongClickable: Boolean = false,
        var filePath: String? = null,
        var isChild: Boolean = false,
        var isSecondChild: Boolean = false,
        var isWithChildren: Boolean = false,
        var type: Int = 0,
        var isDisabled: Boolean = false
) {

    /**
     * Child entries always get the second-level icon, whatever their type. Otherwise the type
     * decides: an entry of TYPE_FILE_SOURCE with a LOCAL source and isTablet true gives
     * ic_sidemenu_tablet, or ic_sidemenu_smartphone when isTablet is false.
     */
    fun getIconRes(isTablet: Boolean): Int {
        var iconRes = R.drawable.ic_sidemenu_hb
        if (isChild) {
            iconRes = R.drawable.ic_sidemenu_second_level
        } else {

            // Types not listed here, such as TYPE_SOURCE_VOLUME or TYPE_DIVIDER, return 0 instead
            // of the initial default.
            when (type) {
                TYPE_FILE_SOURCE -> {
                    // This local shadows the type property. If source is null or of another kind,
                    // the branch falls to else and keeps the default ic_sidemenu_hb icon.
                    val type = source?.type
                    when (type) {
                        OpenableSource.Type.HUMMINGBIRD ->
                            iconRes = R.drawable.ic_sidemenu_hb
                        OpenableSource.Type.LOCAL ->
                            iconRes = if (isTablet) R.drawable.ic_sidemenu_tablet else R.drawable.ic_sidemenu_smartphone
                        else -> {}
                    }
                }
                TYPE_SD_HEADER -> iconRes = R.drawable.ic_sidemenu_sdcard
                TYPE_USB_HEADER -> iconRes = R.drawable.ic_sidemenu_usb
                TYPE_SETTINGS -> iconRes = R.drawable.ic_sidemenu_settings
                TYPE_PROOF_SHEET -> iconRes = R.drawable.ic_sidemenu_collage
                else -> iconRes = 0
            }
        }
        return iconRes
    }

    /**
     * All four device-like types share MENU_DEVICE; TYPE_CANCEL_SDM and any unlisted type give
     * NONE.
     */
    val analyticsWidget: AnalyticsEvent
        get() = when (type) {
            TYPE_FILE_SOURCE, TYPE_SOURCE_VOLUME, TYPE_USB_HEADER, TYPE_SD_HEADER -> AnalyticsEvent.MENU_DEVICE
            TYPE_CANCEL_SDM -> AnalyticsEvent.NONE
            TYPE_SETTINGS -> AnalyticsEvent.MENU_SETTINGS
            TYPE_PROOF_SHEET -> AnalyticsEvent.MENU_PROOF_SHEETS
            else -> AnalyticsEvent.NONE
        }

    /**
     * Covers five types. TYPE_SOURCE_VOLUME is not openable even though it reports MENU_DEVICE.
     */
    val isOpenable: Boolean get() = (type == TYPE_FILE_SOURCE || type == TYPE_SD_HEADER || type == TYPE_USB_HEADER || type == TYPE_SETTINGS || type == TYPE_PROOF_SHEET)

    /**
     * Each setter returns the same builder so calls can be chained. Unset fields keep the same
     * defaults as the constructor, and every build call makes a new item from the current values.
     */
    class LeftMenuItemBuilder {
        private var disabled: Boolean = false
        private var filePath: String? = null
        private var isChild: Boolean = false
        private var isClickable: Boolean = false
        private var isEjectable: Boolean = false
        private var isLongClickable: Boolean = false
        private var isSecondChild: Boolean = false
        private var name: String? = null
        private var source: OpenableSource? = null
        private var type: Int = 0
        private var withChildren: Boolean = false

        // Arguments are positional and must follow the constructor order; withChildren maps to
        // isWithChildren and disabled to isDisabled.
        fun build() = LeftMenuItem(this@LeftMenuItemBuilder.source, this@LeftMenuItemBuilder.name, this@LeftMenuItemBuilder.isEjectable, this@LeftMenuItemBuilder.isClickable, this@LeftMenuItemBuilder.isLongClickable, this@LeftMenuItemBuilder.filePath, this@LeftMenuItemBuilder.isChild, this@LeftMenuItemBuilder.isSecondChild, this@LeftMenuItemBuilder.withChildren, this@LeftMenuItemBuilder.type, this@LeftMenuItemBuilder.disabled)

        fun disabled(disabled: Boolean): LeftMenuItemBuilder {
            this.disabled = disabled
            return this
        }

        fun filePath(filePath: String?): LeftMenuItemBuilder {
            this.filePath = filePath
            return this
        }

        fun isChild(isChild: Boolean): LeftMenuItemBuilder {
            this.isChild = isChild
            return this
        }

        fun isClickable(isClickable: Boolean): LeftMenuItemBuilder {
            this.isClickable = isClickable
            return this
        }

        fun isEjectable(isEjectable: Boolean): LeftMenuItemBuilder {
            this.isEjectable = isEjectable
            return this
        }

        fun isLongClickable(isLongClickable: Boolean): LeftMenuItemBuilder {
            this.isLongClickable = isLongClickable
            return this
        }

        fun isSecondChild(isSecondChild: Boolean): LeftMenuItemBuilder {
            this.isSecondChild = isSecondChild
            return this
        }

        fun name(name: String?): LeftMenuItemBuilder {
            this.name = name
            return this
        }

        fun source(source: OpenableSource?): LeftMenuItemBuilder {
            this.source = source
            return this
        }

        fun type(type: Int): LeftMenuItemBuilder {
            this.type = type
            return this
        }

        fun withChildren(withChildren: Boolean): LeftMenuItemBuilder {
            this.withChildren = withChildren
            return this
        }
    }

    /**
     * Type codes used by getIconRes, analyticsWidget and isOpenable; no constant has the value 5.
     */
    companion object {
        const val TYPE_SOURCE_VOLUME = 0
        const val TYPE_FILE_SOURCE = 1
        const val TYPE_SD_HEADER = 2
        const val TYPE_USB_HEADER = 3
        const val TYPE_SETTINGS = 4
        const val TYPE_CANCEL_SDM = 6
        const val TYPE_PROOF_SHEET = 7
        const val TYPE_BOTTOM_SPACE = 8
        const val TYPE_DIVIDER = 9

        fun builder(): LeftMenuItem.LeftMenuItemBuilder {
            return LeftMenuItem.LeftMenuItemBuilder()
        }
    }
}
