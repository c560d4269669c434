/*
 * Reads the firmware update URL from AppPreferences on every request and swaps in only the parts
 * of it that parse to non-empty values. The path, query, method, headers and body of the original
 * request carry over unchanged, because both builders start from the original request.
 */
package app.network.interceptors;

import android.text.TextUtils;

import app.prefs.AppPreferences;
import app.util.UrlUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Rewrites the scheme, host and port of each request to those of the firmware update URL.
 */
public class HeaderInterceptor implements Interceptor {

    private AppPreferences credentials;

    public HeaderInterceptor(AppPreferences credentials) {
        this.credentials = credentials;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request origin = chain.request();
        // Read on each call rather than cached, so each request uses whatever value the
        // preferences return at that moment.
        String changableUrl = credentials.getFirmwareUpdateUrl();

        String changableScheme = UrlUtils.extractScheme(changableUrl);
        String changableHost = UrlUtils.extractDomain(changableUrl);
        String changablePort = UrlUtils.extractPort(changableUrl);

        HttpUrl.Builder urlBuilder = origin.url()
                .newBuilder();
        if (!TextUtils.isEmpty(changableScheme)) {
            urlBuilder.scheme(changableScheme);
        }
        if (!TextUtils.isEmpty(changableHost)) {
            urlBuilder.host(changableHost);
        }
        // The isEmpty test must come first because TextUtils.isDigitsOnly returns true for an
        // empty string. A digit string such as 99999 still reaches port(), which rejects values
        // outside 1 to 65535 with IllegalArgumentException. A digit string too long for an int
        // makes Integer.valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(changablePort) && TextUtils.isDigitsOnly(changablePort)) {
            urlBuilder.port(Integer.valueOf(changablePort));
        }
        Request request = origin.newBuilder()
                .url(urlBuilder.build())
                .build();
        return chain.proceed(request);
    }
}
