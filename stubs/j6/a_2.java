package j6;

import com.flickr4java.flickr.Flickr;
import com.flickr4java.flickr.FlickrException;
import com.flickr4java.flickr.auth.AuthInterface;
import com.flickr4java.flickr.auth.Permission;
import com.flickr4java.flickr.galleries.GalleriesInterface;
import com.flickr4java.flickr.galleries.Gallery;
import com.flickr4java.flickr.test.TestInterface;
import com.github.scribejava.core.model.OAuth1RequestToken;
import com.github.scribejava.core.model.OAuth1Token;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands for com.flickr4java.flickr.Flickr (Flickr4Java); the served Flickr does the work. The
 * stand-ins for its AuthInterface, GalleriesInterface and TestInterface are nested here.
 */
public class a_2 extends Flickr {
    /** debugRequest */
    public static boolean i;

    private k6.a_2 auth;

    public a_2(String apiKey, String sharedSecret, e_2 transport) {
        super(apiKey, sharedSecret, transport);
    }

    /** getAuth */
    public k6.a_2 a() {
        // Returns only what f() stored, so an Auth passed straight to Flickr.setAuth is not seen
        // here, whereas Flickr.getAuth would return it.
        return auth;
    }

    /** setAuth */
    public void f(k6.a_2 auth) {
        this.auth = auth;
        setAuth(auth);
    }

    /** getAuthInterface */
    public AuthApi b() {
        return new AuthApi(getAuthInterface());
    }

    /** getGalleriesInterface */
    public GalleriesApi c() {
        return new GalleriesApi(getGalleriesInterface(), this);
    }

    /** getTestInterface */
    public TestApi d() {
        return new TestApi(getTestInterface());
    }

    /**
     * A plain FlickrException becomes a new b_2 holding only its code and message, so its stack
     * trace is not carried over; Flickr4Java would throw the FlickrException itself.
     */
    static b_2 named(FlickrException e) {
        return e instanceof b_2 ? (b_2) e : new b_2(e.getErrorCode(), e.getErrorMessage());
    }

    /** Stands for com.flickr4java.flickr.auth.AuthInterface. */
    public static class AuthApi {
        private final AuthInterface real;

        AuthApi(AuthInterface real) {
            this.real = real;
        }

        /** getRequestToken(callbackUrl) */
        public OAuth1RequestToken c(String callbackUrl) {
            return real.getRequestToken(callbackUrl);
        }

        /** getAuthorizationUrl */
        public String b(OAuth1RequestToken token, Permission permission) {
            return real.getAuthorizationUrl(token, permission);
        }

        /** getAccessToken */
        public OAuth1Token a(OAuth1RequestToken token, String verifier) {
            return real.getAccessToken(token, verifier);
        }
    }

    /** Stands for com.flickr4java.flickr.galleries.GalleriesInterface. */
    public static class GalleriesApi {
        private final GalleriesInterface real;
        private final Flickr flickr;

        GalleriesApi(GalleriesInterface real, Flickr flickr) {
            this.real = real;
            this.flickr = flickr;
        }

        /**
         * getList(userId): the served GalleriesInterface.getList leaves out each gallery's title (the API's title
         * element), which the app lists, so the list is read here with it.
         */
        public n6.b_2 c(String userId) throws b_2 {
            try {
                java.util.Map<String, Object> parameters = new java.util.HashMap<>();
                // No per_page or page is sent, unlike Flickr4Java's getList(userId, perPage,
                // page), and each Gallery below gets only id, url and title, leaving owner, counts
                // and the other fields that Flickr4Java fills unset.
                parameters.put("method", "flickr.galleries.getList");
                parameters.put("user_id", userId);
                com.flickr4java.flickr.Response response = flickr.getTransport()
                        .post(flickr.getTransport().getPath(), parameters, flickr.getApiKey(), flickr.getSharedSecret());
                if (response.isError()) {
                    throw new b_2(response.getErrorCode(), response.getErrorMessage());
                }
                List<n6.a_2> galleries = new ArrayList<>();
                org.w3c.dom.NodeList list = response.getPayload().getElementsByTagName("gallery");
                for (int i = 0; i < list.getLength(); i++) {
                    org.w3c.dom.Element element = (org.w3c.dom.Element) list.item(i);
                    Gallery gallery = new Gallery();
                    gallery.setId(element.getAttribute("id"));
                    gallery.setUrl(element.getAttribute("url"));
                    gallery.setTitle(com.flickr4java.flickr.util.XMLUtilities.getChildValue(element, "title"));
                    galleries.add(new n6.a_2(gallery));
                }
                return new n6.b_2(galleries);
            } catch (FlickrException e) {
                throw named(e);
            }
        }

        /**
         * create(title, description, primaryPhotoId): the served GalleriesInterface.create looks for the gallery
         * element under the answer's gallery element (not finding the API's one), so the answer is read here.
         */
        public n6.a_2 b(String title, String description, String primaryPhotoId) throws b_2 {
            try {
                java.util.Map<String, Object> parameters = new java.util.HashMap<>();
                parameters.put("method", "flickr.galleries.create");
                parameters.put("title", title);
                parameters.put("description", description == null ? "" : description);
                if (primaryPhotoId != null) {
                    parameters.put("primary_photo_id", primaryPhotoId);
                }
                com.flickr4java.flickr.Response response = flickr.getTransport()
                        .post(flickr.getTransport().getPath(), parameters, flickr.getApiKey(), flickr.getSharedSecret());
                if (response.isError()) {
                    throw new b_2(response.getErrorCode(), response.getErrorMessage());
                }
                Gallery gallery = new Gallery();
                gallery.setId(response.getPayload().getAttribute("id"));
                gallery.setUrl(response.getPayload().getAttribute("url"));
                gallery.setTitle(title);
                return new n6.a_2(gallery);
            } catch (FlickrException e) {
                throw named(e);
            }
        }

        /** addPhoto(galleryId, photoId, comment) */
        public void a(String galleryId, String photoId) throws b_2 {
            try {
                real.addPhoto(galleryId, photoId, null);
            } catch (FlickrException e) {
                throw named(e);
            }
        }
    }

    /** Stands for com.flickr4java.flickr.test.TestInterface. */
    public static class TestApi {
        private final TestInterface real;

        TestApi(TestInterface real) {
            this.real = real;
        }

        /** login */
        public l6.a_2 a() throws b_2 {
            try {
                return l6.a_2.of(real.login());
            } catch (FlickrException e) {
                throw named(e);
            }
        }
    }
}
