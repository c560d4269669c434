/*
 * Builds LeftMenuItem entries for the left menu, each tagged with an integer type: cancel 6,
 * settings 4, proof sheets 7, bottom space 8 and divider 9. Cancel and settings share createItem,
 * which attaches a source only for type 4 through getOpenableSourceByType. Proof sheets take the
 * caller's source and use its sourceName as the label. The bottom space is built with the builder
 * but is not clickable, while the divider skips the builder and sets only its type on a default
 * item.
 */
package com.selnobex.eagle_eye.app.domain.model.factory

import com.selnobex.eagle_eye.app.domain.model.entities.LeftMenuItem
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource
import com.selnobex.eagle_eye.app.domain.model.entities.SettingsSource

class LeftMenuItemFactory {

    companion object {

        fun createCancelItem(): LeftMenuItem {

            // 6 is the cancel item type
            return createItem(6)
        }

        fun createSettingsItem(): LeftMenuItem {

            // 4 is the settings item type
            return createItem(4)
        }

        /**
         * Unlike createItem, this has no source and isClickable is false, so the item only fills
         * space at the end of the menu.
         */
        fun createBottomSpace(): LeftMenuItem {

            return LeftMenuItem.builder()
                    .source(null)
                    .name(null)
                    .isEjectable(false)
                    .isClickable(false)
                    .filePath(null)
                    .isChild(false)
                    .withChildren(false)
                    .type(8)
                    .build()
        }

        fun createProofSheetsItem(proofSheetsSource: OpenableSource): LeftMenuItem {

            return LeftMenuItem.builder()
                    .source(proofSheetsSource)
                    .name(proofSheetsSource.sourceName)
                    .isEjectable(false)
                    .isClickable(true)
                    .filePath(null)
                    .isChild(false)
                    .withChildren(false)
                    .type(7)
                    .build()
        }

        /**
         * Only type is set here; every other field keeps the value LeftMenuItem's no-argument
         * constructor gives it.
         */
        fun createDividerItem(): LeftMenuItem {

            val leftMenuItem = LeftMenuItem()
            leftMenuItem.type = 9
            return leftMenuItem
        }

        /**
         * Name stays null, so cancel and settings items get no label from this factory.
         */
        private fun createItem(
            type: Int
        ): LeftMenuItem {

            return LeftMenuItem.builder()
                    .source(getOpenableSourceByType(type))
                    .name(null)
                    .isEjectable(false)
                    .isClickable(true)
                    .filePath(null)
                    .isChild(false)
                    .withChildren(false)
                    .type(type)
                    .build()
        }

        private fun getOpenableSourceByType(
            type : Int
        ) : OpenableSource? {

            // only the settings item (type 4) opens a source
            return when(type) {
                4 -> SettingsSource.create()
                else -> null
            }
        }
    }
}
