/*
 * Converts PersistedAuthData, an OAuthData plus a refresh token, to and from a JSON object with
 * the keys latest and refreshToken. Both delegates are null-safe and toJson skips null fields, so
 * a value with neither set writes as {} and reads back with both fields null.
 */
package net.zenvora.jraw.models;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.reflect.Type;

final class AutoValue_PersistedAuthData extends $AutoValue_PersistedAuthData {

  AutoValue_PersistedAuthData(
      OAuthData latest,
      String refreshToken) {
    super(latest, refreshToken);
  }

  public static final class MoshiJsonAdapter extends JsonAdapter<PersistedAuthData> {
    private static final String[] NAMES = new String[] {"latest", "refreshToken"};

    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

    private final JsonAdapter<OAuthData> latestAdapter;
    private final JsonAdapter<String> refreshTokenAdapter;

    public MoshiJsonAdapter(Moshi moshi) {
      // The nested OAuthData goes through whatever adapter Moshi returns for that class, so its
      // inner keys follow that adapter's rules.
      this.latestAdapter = adapter(moshi, OAuthData.class).nullSafe();
      this.refreshTokenAdapter = adapter(moshi, String.class).nullSafe();
    }

    private JsonAdapter adapter(Moshi moshi, Type type) {
      return moshi.adapter(type);
    }

    @Override
    public PersistedAuthData fromJson(JsonReader reader) throws IOException {
      OAuthData latest = null;
      String refreshToken = null;
      reader.beginObject();
      while (reader.hasNext()) {
        // Index 0 is latest and 1 is refreshToken, matching NAMES; other keys are skipped with
        // their values, and a repeated key keeps its last value.
        switch (reader.selectName(OPTIONS)) {
          case 0:
            // An absent key and an explicit JSON null both leave latest null, since the delegate
            // is null-safe.
            latest = latestAdapter.fromJson(reader);
            continue;
          case 1:
            refreshToken = refreshTokenAdapter.fromJson(reader);
            continue;
          default:
            reader.skipName();
            reader.skipValue();
        }
      }
      reader.endObject();
      return new AutoValue_PersistedAuthData(
          latest,
          refreshToken);
    }

    @Override
    public void toJson(JsonWriter writer, PersistedAuthData value) throws IOException {
      writer.beginObject();
      OAuthData latest = value.getLatest();
      if (latest != null) {
        writer.name("latest");
        latestAdapter.toJson(writer, latest);
      }
      String refreshToken = value.getRefreshToken();
      if (refreshToken != null) {
        writer.name("refreshToken");
        refreshTokenAdapter.toJson(writer, refreshToken);
      }
      writer.endObject();
    }
  }
}
