/*
 * Pulls scheme, host and port out of a loosely written address with regular expressions; buildUrl
 * passes them to t_2.a_2 and trims the last character of its output. fetchContentLength opens a
 * connection to read the content-length header.
 */
package app.util;

import android.text.TextUtils;
import android.util.Patterns;

import dn.t_2;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UrlUtils {

  public static String extractDomain(String url) {
    final Matcher matcher = Patterns.DOMAIN_NAME.matcher(url);
    if (matcher.find()) {
      return matcher.group();
    } else {
      return null;
    }
  }

  public static String extractPort(String url) {
    final Matcher matcher = Pattern.compile(":([0-9]+)").matcher(url);
    if (matcher.find()) {
      return matcher.group().replace(":", "");
    }

    final String scheme = extractScheme(url);
    final int port = t_2.e(scheme != null ? scheme : "http");
    return "" + port;
  }

  public static String extractScheme(String url) {
    final Matcher matcher = Pattern.compile("(?i:http|https|rtsp)://").matcher(url);
    if (matcher.find()) {
      return matcher.group().replaceAll("://", "");
    } else {
      return null;
    }
  }

  public static long fetchContentLength(String url) {

    URLConnection urlConnection = null;
    try {
      URL target = new URL(url);
      urlConnection = target.openConnection();
      urlConnection.connect();
      String length = urlConnection.getHeaderField("content-length");
      // A missing header makes parseLong throw, and that or any other failure ends in -1.
      return Long.parseLong(length);
    } catch (Exception ignore) {
    } finally {
      if (urlConnection instanceof HttpURLConnection) {
        ((HttpURLConnection) urlConnection).disconnect();
      }
    }

    return -1L;
  }

  public static String buildUrl(String domain) throws IllegalArgumentException {
    if (TextUtils.isEmpty(domain)) {
      throw new IllegalArgumentException("Domain is empty");
    }
    String scheme = UrlUtils.extractScheme(domain);
    String host = UrlUtils.extractDomain(domain);
    String port = UrlUtils.extractPort(domain);

    if (TextUtils.isEmpty(host)) {
      throw new IllegalArgumentException("Host of domain '" + domain + "' in not defined");
    }

    t_2.a_2 builder = new t_2.a_2();
    builder.v(TextUtils.isEmpty(scheme) ? "http" : scheme);
    builder.h(host);
    if (!TextUtils.isEmpty(port)) {
      // The port text is digits or a printed int, so parsing fails only when digits overflow an
      // int, such as "99999999999"; the port then stays unset.
      try {
        builder.o(Integer.parseInt(port));
      } catch (NumberFormatException ignored) {
        // do nothing
      }
    }

    // Remove trailing slash
    String url = builder.c().toString();
    return url.substring(0, url.length() - 1);
  }
}
