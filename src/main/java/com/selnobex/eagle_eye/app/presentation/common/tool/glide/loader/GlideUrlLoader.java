/*
 * Chooses a fetcher for each URL, with a 30000 ms timeout. A URL that begins with the configured
 * domain goes through NoProxyHttpUrlFetcher, and every other URL goes through j_2. The URL itself
 * is the cache key.
 */
package com.selnobex.eagle_eye.app.presentation.common.tool.glide.loader;

import android.text.TextUtils;

import e2.j_2;

import app.fileoperation.ConnectionManager;

import java.io.InputStream;

import l2.n_2;

/**
 * URL model loader. URLs on the configured domain are fetched without a proxy.
 */
 class GlideUrlLoader implements n_2<l2.g_2, InputStream> {

    private ConnectionManager hostConfig;

    public GlideUrlLoader(ConnectionManager hostConfig) {
        super();
        this.hostConfig = hostConfig;
    }

    private e2.d_2<InputStream> selectFetcher(l2.g_2 url) {
        boolean proxy = hostConfig != null && url != null && !TextUtils.isEmpty(hostConfig.getDomain2()) && url.h().startsWith(hostConfig.getDomain2());

        // URLs on the configured domain bypass the proxy
        if (proxy) {
            return new NoProxyHttpUrlFetcher(url, 30000);
        } else {
            return new j_2(url, 30000);
        }
    }

    @Override
    public n_2.a_2<InputStream> a(l2.g_2 url, int width, int height, d2.e_2 options) {
        return new n_2.a_2<>(new a3.c_2(url), selectFetcher(url));
    }

    @Override
    public boolean b(l2.g_2 url) {
        // Accepts every URL; the choice of fetcher is made in a.
        return true;
    }
}
