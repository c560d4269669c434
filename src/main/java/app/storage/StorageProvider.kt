/*
 * Three storage backends; values() and ordinal follow this declaration order.
 */
package app.storage

enum class StorageProvider {
    GOOGLE_DRIVE,
    DROPBOX,
    ONEDRIVE,
}
