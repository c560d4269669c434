/*
 * Closes the caller's stream and builds OAuth headers for the upload URL. It then passes file,
 * headers, file name and mime type to the transport's multipart post. From the upload updates that
 * come back, the predicate passes only those with a server response, and photoIdOf turns each body
 * into a photo id or an error. The credentials and transport are fixed at construction, but the
 * token is read again on every upload.
 */
package flickr2;

import android.net.Uri;

import com.github.scribejava.apis.FlickrApi;
import com.github.scribejava.core.builder.ServiceBuilder;
import com.github.scribejava.core.model.OAuth1AccessToken;
import com.github.scribejava.core.model.OAuthRequest;
import com.github.scribejava.core.model.Verb;
import com.github.scribejava.core.oauth.OAuth10aService;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.upload.UploadInfo;

/**
 * Uploads one photo or video to Flickr's upload API, signed (OAuth 1.0a) with the access token
 * of the current request context, and answers with the new photo's id.
 */
public class FlickrUploader {

    private static final String UPLOAD_PATH = "/services/upload/";
    /**
     * Captures the text of the photoid element, so for "<photoid>123</photoid>" group 1 is "123".
     */
    private static final Pattern PHOTO_ID = Pattern.compile("<photoid[^>]*>([^<]+)</photoid>");
    /**
     * Group 1 is the code attribute and group 2 the msg attribute. Both must be double-quoted and
     * appear in that order.
     */
    private static final Pattern ERROR = Pattern.compile("<err code=\"([^\"]*)\" msg=\"([^\"]*)\"");

    private final String apiKey;
    private final String sharedSecret;
    private final FlickrRestTransport transport;

    public FlickrUploader(String apiKey, String sharedSecret, FlickrRestTransport transport) {
        this.apiKey = apiKey;
        this.sharedSecret = sharedSecret;
        this.transport = transport;
    }

    /**
     * The file is read from its uri by the upload service, so the given stream is only closed.
     */
    public xn.e_2<String> upload(Uri file, InputStream stream, r6.b_2 metaData) {
        // A failed close is ignored, so it cannot stop the upload.
        try {
            stream.close();
        } catch (IOException ignored) {
            // the upload reads the file itself
        }
        return transport.postMultiPart(UPLOAD_PATH, signedHeaders(), file, metaData.getFilename(),
                        metaData.getFilemimetype())
                .F(info -> info.getServerResponse() != null)
                .N(FlickrUploader::photoIdOf);
    }

    private Map<String, String> signedHeaders() {
        Map<String, String> headers = new HashMap<>();
        k6.a_2 auth = j6.g_2.b().a();
        // When this is null, no Authorization header is added and the post goes out with empty
        // headers.
        if (auth != null) {
            OAuth10aService service = new ServiceBuilder(apiKey).apiSecret(sharedSecret)
                    .build(FlickrApi.instance(FlickrApi.FlickrPerm.WRITE));
            // The request is signed as a POST to the same URL the transport posts to, with no body
            // parameters, so the signature covers only those and the OAuth fields.
            OAuthRequest request = new OAuthRequest(Verb.POST, transport.uploadUrl(UPLOAD_PATH));
            service.signRequest(new OAuth1AccessToken(auth.a(), auth.b()), request);
            headers.putAll(request.getHeaders());
        }
        return headers;
    }

    private static rx.Single<String> photoIdOf(UploadInfo info) {
        String answer = new String(info.getServerResponse().getBody());
        Matcher id = PHOTO_ID.matcher(answer);
        if (id.find()) {
            return rx.Single.just(id.group(1));
        }
        Matcher error = ERROR.matcher(answer);
        // When neither pattern matches, the error carries code "0" and a fixed message.
        return rx.Single.error(error.find() ? new j6.b_2(error.group(1), error.group(2))
                : new j6.b_2("0", "No photo id in Flickr's answer"));
    }
}
