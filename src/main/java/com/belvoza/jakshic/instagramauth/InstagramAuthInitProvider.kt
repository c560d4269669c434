package com.belvoza.jakshic.instagramauth

import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import instagramlogin.AuthInitializer

/**
 * [ContentProvider] used only to initialize the auth library with the application context.
 * It serves no data, so the URI-based contract methods are no-ops.
 */
class InstagramAuthInitProvider : ContentProvider() {

    /**
     * Providers are created before Application.onCreate, so the auth library is initialized early
     * with the application context; a null context throws here.
     */
    override fun onCreate(): Boolean {
        AuthInitializer.init(context!!)
        return false
    }

    /**
     * No data is served; every contract method returns null or zero rows.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Nothing? = null

    override fun getType(uri: Uri): Nothing? = null

    override fun insert(uri: Uri, values: ContentValues?): Nothing? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = 0
}
