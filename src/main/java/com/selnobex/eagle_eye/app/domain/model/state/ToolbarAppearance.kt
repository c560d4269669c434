package com.selnobex.eagle_eye.app.domain.model.state

import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarConfig
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon

/**
 * States of Toolbar's appearance.
 *
 * @property toggleState a new state that should be set to the common Toolbar drawer icon
 * @property rightItems a list of new right items for Toolbar menu
 * @property backgroundId is the resource id of a new background for Toolbar view.
 */
data class ToolbarAppearance(
    var toggleState: ToolbarIcon?,
    var title: String?,
    var backgroundId: Int,
    var appBarBackgroundId: Int,
    var rightItems: List<ToolbarConfig>
) {
    companion object {
        /**
         * Both undefined markers are -1, so callers must compare against these constants, not 0.
         */
        const val BACKGROUND_ID_UNDEFINED = -1
        const val APP_BAR_BACKGROUND_ID_UNDEFINED = -1

        /**
         * JvmStatic lets Java callers write ToolbarAppearance.builder() without going through
         * Companion.
         */
        @JvmStatic
        fun builder(): Builder {
            return Builder()
        }
    }

    class Builder {
        private var title: String? = null
        private var toggleState: ToolbarIcon? = null
        private var backgroundId: Int = BACKGROUND_ID_UNDEFINED
        private var appBarBackgroundId: Int = APP_BAR_BACKGROUND_ID_UNDEFINED
        /**
         * The default is a one-element NONE list, not an empty list, so a toolbar built without
         * rightItems still has one entry.
         */
        private var rightItems: List<ToolbarConfig> = listOf(ToolbarConfig(ToolbarConfig.ToolbarMenuType.NONE))

        fun title(title: String): Builder {
            this.title = title
            return this
        }

        fun toggleState(drawerToggleState: ToolbarIcon): Builder {
            this.toggleState = drawerToggleState
            return this
        }

        fun backgroundId(backgroundId: Int): Builder {
            this.backgroundId = backgroundId
            return this
        }

        /**
         * Sets appBarBackgroundId, not backgroundId, despite the shared parameter name.
         */
        fun appBarBackgroundId(backgroundId: Int): Builder {
            this.appBarBackgroundId = backgroundId
            return this
        }

        fun rightItems(rightItems: List<ToolbarConfig>): Builder {
            this.rightItems = rightItems
            return this
        }

        fun build(): ToolbarAppearance {
            // Arguments are positional; backgroundId and appBarBackgroundId share a type, so a
            // swapped order would still compile.
            return ToolbarAppearance(toggleState, title, backgroundId, appBarBackgroundId, rightItems)
        }
    }
}
