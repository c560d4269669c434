/*
 * Wraps an Android Context to supply strings, plurals, booleans, colours, the UI mode, the clock
 * format and streams from assets or content URIs. All string and plural lookups go through a
 * cached Resources field, and setLocale can swap that field for a copy built for another locale.
 * getBoolean, getUiMode, getColor and is24HourFormat read through the context instead, so a locale
 * set with setLocale does not reach them.
 */
package com.selnobex.eagle_eye.app.data.android.system;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.text.format.DateFormat;

import androidx.annotation.BoolRes;
import androidx.annotation.PluralsRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.selnobex.eagle_eye.app.domain.model.dto.ContentDto;

import app.util.AndroidUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class SystemResources {
    private final Context context;
    /**
     * Not final because setLocale replaces it; it starts as the context's own Resources.
     */
    private Resources resources;

    public SystemResources(Context context) {
        this.context = context;
        resources = context.getResources();
    }

    public String getString(@StringRes int stringRes) {
        return resources.getString(stringRes);
    }

    public String getStringFormatted(@StringRes int textRes, Object... args) {
        return resources.getString(textRes, args);
    }

    /**
     * Only delegates to getStringFormatted, so both names format identically and both follow
     * setLocale.
     */
    public String getFormattedString(@StringRes int textRes, Object... args) {
        return getStringFormatted(textRes, args);
    }

    /**
     * Uses context.getResources() rather than the cached field, so a locale chosen through
     * setLocale is not applied here.
     */
    public boolean getBoolean(@BoolRes int stringRes) {
        return context.getResources().getBoolean(stringRes);
    }

    public String getQuantityString(@PluralsRes int pluralsRes, int quantity) {
        return resources.getQuantityString(pluralsRes, quantity);
    }

    /**
     * The quantity only picks the plural form; args fill the placeholders, so the count must also
     * be passed in args if the text prints it.
     */
    public String getQuantityStringFormatted(@PluralsRes int pluralsRes, int quantity, Object... args) {
        return resources.getQuantityString(pluralsRes, quantity, args);
    }

    public Resources getResources() {
        return resources;
    }

    public int getUiMode() {
        return context.getResources().getConfiguration().uiMode;
    }

    public int getColor(final int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public boolean is24HourFormat() {
        return DateFormat.is24HourFormat(context);
    }

    /**
     * Goes through the cached resources' AssetManager, and the caller owns and must close the
     * returned stream.
     */
    public InputStream openAsset(String name) throws IOException {
        return resources.getAssets().open(name);
    }

    public InputStream openInputStream(Uri uri) throws FileNotFoundException {
        return context.getContentResolver().openInputStream(uri);
    }

    public ContentDto getContentDto(Uri uri) {
        return AndroidUtils.queryContentDto(context.getContentResolver(), uri);
    }

    // Resources are replaced by ones from a context with the given locale; the app configuration stays untouched.
    public void setLocale(Locale locale) {
        Configuration config = context.getResources().getConfiguration();
        config = new Configuration(config);
        config.setLocale(locale);
        // Only the field is replaced, so the methods that use it switch locale from the next call,
        // while the context-based methods keep the original one.
        resources = context.createConfigurationContext(config).getResources();
    }
}
