/*
 * Adds a Moshi JsonAdapter for OAuthDataJson that maps access_token, expires_in, scope and
 * refresh_token onto the four properties. fromJson collects whichever keys appear, in any order,
 * and then calls the null-checking constructor. toJson writes the three required keys and adds
 * refresh_token only when it is non-null, so absence and null read back the same.
 */
package net.zenvora.jraw.models.internal;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.reflect.Type;

final class AutoValue_OAuthDataJson extends $AutoValue_OAuthDataJson {

    public static final class MoshiJsonAdapter extends JsonAdapter<OAuthDataJson> {

        /**
         * The array order defines the indices: access_token 0, expires_in 1, scope 2,
         * refresh_token 3. The case labels in fromJson rely on exactly this order.
         */
        private static final String[] NAMES = new String[]{
                "access_token",
                "expires_in",
                "scope",
                "refresh_token",
        };

        private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

        private final JsonAdapter<String> accessTokenAdapter;

        private final JsonAdapter<Long> expiresInAdapter;

        private final JsonAdapter<String> scopeListAdapter;

        private final JsonAdapter<String> refreshTokenAdapter;

        public MoshiJsonAdapter(Moshi moshi) {
            this.accessTokenAdapter = adapter(moshi, String.class);
            // Requested as the primitive long type. The value read at case 1 is a Long that is
            // unboxed into the local.
            this.expiresInAdapter = adapter(moshi, long.class);
            this.scopeListAdapter = adapter(moshi, String.class);
            // Only the refresh token adapter is wrapped with nullSafe, matching the only property
            // the constructor allows to be null.
            this.refreshTokenAdapter = adapter(moshi, String.class).nullSafe();
        }

        @Override
        public OAuthDataJson fromJson(JsonReader reader) throws IOException {
            reader.beginObject();
            String accessToken = null;
            // expiresIn defaults to 0 when expires_in is missing, so a response without it still
            // builds, with a lifetime of 0. A missing access_token or scope instead leaves null
            // and makes the constructor throw.
            long expiresIn = 0L;
            String scopeList = null;
            String refreshToken = null;
            while (reader.hasNext()) {
                switch (reader.selectName(OPTIONS)) {
                    case 0:
                        accessToken = accessTokenAdapter.fromJson(reader);
                        break;
                    case 1:
                        // The Long result is auto-unboxed here, so a null returned by the adapter
                        // would throw at this assignment.
                        expiresIn = expiresInAdapter.fromJson(reader);
                        break;
                    case 2:
                        scopeList = scopeListAdapter.fromJson(reader);
                        break;
                    case 3:
                        // With nullSafe, a JSON null here leaves refreshToken null, just like an
                        // absent key.
                        refreshToken = refreshTokenAdapter.fromJson(reader);
                        break;
                    // Any other key in the token response is skipped, name and value, so extra
                    // fields do not stop parsing.
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                }
            }
            reader.endObject();
            // The constructor's null checks turn a missing access_token or scope into a
            // NullPointerException at this point.
            return new AutoValue_OAuthDataJson(accessToken, expiresIn, scopeList, refreshToken);
        }

        @Override
        public void toJson(JsonWriter writer, OAuthDataJson oAuthDataJson) throws IOException {
            writer.beginObject();
            writer.name("access_token");
            accessTokenAdapter.toJson(writer, oAuthDataJson.getAccessToken());
            writer.name("expires_in");
            // The primitive long from the getter is boxed to match the Long adapter's type.
            expiresInAdapter.toJson(writer, oAuthDataJson.getExpiresIn());
            writer.name("scope");
            scopeListAdapter.toJson(writer, oAuthDataJson.getScopeList());
            String refreshToken = oAuthDataJson.getRefreshToken();
            // The key is skipped rather than written as null when there is no refresh token.
            // Reading the output back yields null again, so equals holds across a round trip.
            if (refreshToken != null) {
                writer.name("refresh_token");
                refreshTokenAdapter.toJson(writer, refreshToken);
            }
            writer.endObject();
        }

        /**
         * A raw-typed helper that serves String and long alike; each result is assigned to a typed
         * field without a compile-time check.
         */
        private JsonAdapter adapter(Moshi moshi, Type type) {
            return moshi.adapter(type);
        }
    }

    AutoValue_OAuthDataJson(String accessToken, long expiresIn, String scopeList, String refreshToken) {
        super(accessToken, expiresIn, scopeList, refreshToken);
    }
}
