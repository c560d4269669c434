/*
 * Loads GlideThumbnail models as InputStreams. An http or https URI is downloaded with the
 * proxy-free fetcher and rotated by its EXIF orientation. Any other URI is read through the
 * ContentResolver. The model itself is the cache key, and the width, height and options arguments
 * are not used.
 */
package com.selnobex.eagle_eye.app.presentation.common.tool.glide.loader;

import a2.i_2;

import android.content.ContentResolver;
import android.net.Uri;
import android.webkit.URLUtil;

import app.glide.GlideThumbnail;

import java.io.InputStream;

import l2.n_2;

/**
 * Content uri model loader
 *
 */
 class ContentUriLoader implements n_2<GlideThumbnail,
        InputStream> {

    private final ContentResolver resolver;

    ContentUriLoader(ContentResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public n_2.a_2<InputStream> a(
            GlideThumbnail cover,
            int width, int height, d2.e_2 options) {
        return new n_2.a_2<>(new a3.c_2(cover), selectFetcher(cover));
    }

    @Override
    public boolean b(GlideThumbnail cover) {
        // Accepts any thumbnail whose URI string is non-empty. If getUri returns null, toString
        // throws NullPointerException here.
        return cover.getUri().toString().length() > 0;
    }

    private e2.d_2<InputStream> selectFetcher(
            GlideThumbnail thumb) {
        Uri uri = thumb.getUri();
        if (URLUtil.isHttpsUrl(uri.toString())
                || URLUtil.isHttpUrl(uri.toString())) {
            // Remote thumbnail. Rotate after downloading
            return new RotatingUriFetcher(
                    new l2.g_2(uri.toString()), thumb);
        }
        return new e2.n_2(resolver, uri);
    }

    /**
     * Downloads a remote thumbnail and applies its EXIF orientation.
     */
    private static class RotatingUriFetcher extends NoProxyHttpUrlFetcher {

        private final GlideThumbnail model;

        RotatingUriFetcher(
                l2.g_2 glideUrl, GlideThumbnail model) {
            super(glideUrl);
            this.model = model;
        }

        @Override
        public void c(i_2 priority,
                                     e2.d_2.a_2<? super InputStream> callback) {
            // Load stream
            super.c(priority,
                    new e2.d_2.a_2<InputStream>() {
                        @Override
                        public void f(InputStream inputStream) {
                            // An orientation of 0, or any raw file, passes the stream through
                            // unchanged. Any other value, for example 6, wraps the stream in
                            // e2.g_2 together with that value.
                            int orientation = model.getExifOrientation();
                            if (orientation == 0 || model.isRaw()) {
                                // No orientation or raw file,
                                // rotation is not needed
                                callback.f(
                                        inputStream);
                            } else {
                                // Known orientation = rotate
                                callback.f(
                                        new e2.g_2(inputStream, orientation));
                            }
                        }

                        @Override
                        public void d(Exception e) {
                            // Download errors are forwarded unchanged. Rotation applies only on
                            // the success path.
                            callback.d(e);
                        }
                    });
        }
    }
}
