/*
 * Wraps a list of items under value, which is empty when absent.
 */
package com.selnobex.eagle_eye.cloudstorage.onedrive.model

data class DriveItemList(
        val value: List<DriveItem> = emptyList(),
)
