/*
 * Converts OAuthData values to and from a JSON object with the keys accessToken, scopes,
 * refreshToken and expiration. The constructor asks Moshi once for a delegate adapter per field,
 * and fromJson and toJson then send each key through its delegate. The expiration delegate is
 * looked up by type plus any JSON qualifier annotations on getExpiration, so a qualified Date
 * adapter registered with Moshi decides its format.
 */
package net.zenvora.jraw.models;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonQualifier;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class AutoValue_OAuthData extends $AutoValue_OAuthData {

  AutoValue_OAuthData(
      String accessToken,
      List<String> scopes,
      String refreshToken,
      Date expiration) {
    super(accessToken, scopes, refreshToken, expiration);
  }

  public static final class MoshiJsonAdapter extends JsonAdapter<OAuthData> {
    /**
     * The position of each name is the case number that fromJson switches on, so reordering this
     * array means renumbering those cases.
     */
    private static final String[] NAMES = new String[] {"accessToken", "scopes", "refreshToken", "expiration"};

    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

    private final JsonAdapter<String> accessTokenAdapter;
    private final JsonAdapter<List<String>> scopesAdapter;
    private final JsonAdapter<String> refreshTokenAdapter;
    private final JsonAdapter<Date> expirationAdapter;

    public MoshiJsonAdapter(Moshi moshi) {
      this.accessTokenAdapter = adapter(moshi, String.class);
      this.scopesAdapter = adapter(moshi, Types.newParameterizedType(List.class, String.class));
      // Wrapped with nullSafe so a JSON null for refreshToken reads as null without reaching the
      // String delegate.
      this.refreshTokenAdapter = adapter(moshi, String.class).nullSafe();
      // Passing null as the type keeps the declared return type of getExpiration unchanged.
      this.expirationAdapter = adapterWithQualifier(moshi, "getExpiration", null);
    }

    private JsonAdapter adapter(Moshi moshi, Type type) {
      return moshi.adapter(type);
    }

    private JsonAdapter adapterWithQualifier(Moshi moshi, String methodName, Type type) {
      try {
        // getMethod finds only a public method with no parameters; a missing one surfaces as a
        // RuntimeException while the adapter is being built.
        Method method = OAuthData.class.getMethod(methodName);
        Set<Annotation> qualifierAnnotations = new LinkedHashSet<>();
        for (Annotation annotation : method.getAnnotations()) {
          // Only annotations that are themselves marked with JsonQualifier are kept; other
          // annotations on the getter play no part in the lookup.
          if (annotation.annotationType().isAnnotationPresent(JsonQualifier.class)) {
            qualifierAnnotations.add(annotation);
          }
        }

        // A given type fills in the return type's parameter or replaces a type variable.
        Type returnType = method.getGenericReturnType();
        // For example, a List<T> return with type String becomes List<String>, a bare T becomes
        // String, and any other return type stays as declared.
        if (type != null) {
          returnType = returnType instanceof ParameterizedType
            ? Types.newParameterizedType(((ParameterizedType) returnType).getRawType(), type)
            : returnType instanceof TypeVariable ? type : returnType;
        }

        return moshi.adapter(returnType, qualifierAnnotations);
      }
      catch (NoSuchMethodException e) {
        throw new RuntimeException("No method named " + methodName, e);
      }
    }

    @Override
    public OAuthData fromJson(JsonReader reader) throws IOException {
      String accessToken = null;
      List<String> scopes = null;
      String refreshToken = null;
      Date expiration = null;
      reader.beginObject();
      while (reader.hasNext()) {
        // selectName gives the index of a known key in NAMES, or -1 for any other key; a repeated
        // key overwrites the earlier value, and a missing key leaves its field null.
        switch (reader.selectName(OPTIONS)) {
          case 0:
            accessToken = accessTokenAdapter.fromJson(reader);
            continue;
          case 1:
            scopes = scopesAdapter.fromJson(reader);
            continue;
          case 2:
            refreshToken = refreshTokenAdapter.fromJson(reader);
            continue;
          case 3:
            expiration = expirationAdapter.fromJson(reader);
            continue;
          default:
            // Unknown keys are consumed, name and value together, so extra input fields are
            // ignored instead of failing the read.
            reader.skipName();
            reader.skipValue();
        }
      }
      reader.endObject();
      return new AutoValue_OAuthData(
          accessToken,
          scopes,
          refreshToken,
          expiration);
    }

    @Override
    public void toJson(JsonWriter writer, OAuthData value) throws IOException {
      writer.beginObject();
      writer.name("accessToken");
      accessTokenAdapter.toJson(writer, value.getAccessToken());
      writer.name("scopes");
      scopesAdapter.toJson(writer, value.getScopes());
      // A null refresh token is left out rather than written as JSON null, while the other three
      // keys are always written.
      String refreshToken = value.getRefreshToken();
      if (refreshToken != null) {
        writer.name("refreshToken");
        refreshTokenAdapter.toJson(writer, refreshToken);
      }
      writer.name("expiration");
      expirationAdapter.toJson(writer, value.getExpiration());
      writer.endObject();
    }
  }
}
