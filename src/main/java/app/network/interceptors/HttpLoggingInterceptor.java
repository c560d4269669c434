/*
 * Logs each request and its response at debug level through SLF4J, then returns the response to
 * the chain as received. Bodies are printed only when isEncoded finds no content encoding and
 * isPlainText sees no control characters. The request body is copied into a separate Buffer. The
 * response body is pulled fully into its source's own buffer and only a clone is read, so whoever
 * reads the response later still gets every byte.
 */
package app.network.interceptors;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An OkHttp interceptor which logs request and response information.
 */
public class HttpLoggingInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    protected final Logger logger = LoggerFactory.getLogger("HbHttpLoggingInterceptor");
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;

        Connection connection = chain.connection();
        // chain.connection() is null for an application interceptor, so the start line then
        // reports HTTP_1_1 as the protocol.
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        String requestStartMessage = "--> "
                + request.method()
                + ' ' + request.url()
                + ' ' + protocol;
        logger.debug(requestStartMessage);

        if (!hasRequestBody) {
            logger.debug("--> END " + request.method());
        } else if (isEncoded(request.headers())) {
            logger.debug("--> END " + request.method() + " (encoded body omitted)");
        } else {
            Buffer buffer = new Buffer();
            // The whole request body is written into memory so that it can be checked and printed.
            requestBody.writeTo(buffer);

            Charset charset = UTF8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }

            if (isPlainText(buffer)) {
                logger.debug(buffer.readString(charset));
                logger.debug("--> END " + request.method()
                        + " (" + requestBody.contentLength() + "-byte body)");
            } else {
                logger.debug("--> END " + request.method() + " (binary "
                        + requestBody.contentLength() + "-byte body omitted)");
            }
        }

        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            logger.debug("<-- HTTP FAILED: " + e);
            // The failure is logged and rethrown unchanged, so callers see the same exception they
            // would get without this interceptor.
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        ResponseBody responseBody = response.body();
        long contentLength = responseBody.contentLength();
        logger.debug("<-- "
                + response.code()
                + ' ' + response.message()
                + ' ' + response.request().url()
                + " (" + tookMs + "ms)");

        // hasBody is false for HEAD requests and for responses such as 204 or 304 that declare no
        // length and are not chunked.
        if (!HttpHeaders.hasBody(response)) {
            logger.debug("<-- END HTTP");
        } else if (isEncoded(response.headers())) {
            logger.debug("<-- END HTTP (encoded body omitted)");
        } else {
            BufferedSource source = responseBody.source();
            // Requesting Long.MAX_VALUE bytes loads the entire body into the source's buffer
            // without consuming it, so the caller can still read it from responseBody.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();

            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }

            if (!isPlainText(buffer)) {
                logger.debug("<-- END HTTP (binary " + buffer.size() + "-byte body omitted)");
                return response;
            }

            // contentLength was taken before buffering. An unknown length of -1 still prints the
            // body, while a declared 0 skips the text and logs only the size line.
            if (contentLength != 0) {
                // Reading a clone leaves the source's buffer intact for the caller.
                logger.debug(buffer.clone().readString(charset));
            }

            logger.debug("<-- END HTTP (" + buffer.size() + "-byte body)");
        }

        return response;
    }

    /**
     * Samples at most the first 64 bytes and at most 16 code points. A tab or a newline passes
     * because it is whitespace, while a NUL byte is an ISO control character and marks the body as
     * binary. An empty buffer yields true.
     */
    private boolean isPlainText(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    /**
     * Any Content-Encoding other than identity, such as gzip, counts as encoded, with the
     * comparison ignoring case; a missing header counts as not encoded.
     */
    private boolean isEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }
}
