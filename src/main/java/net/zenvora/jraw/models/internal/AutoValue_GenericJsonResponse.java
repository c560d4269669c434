/*
 * Adds a Moshi JsonAdapter for GenericJsonResponse. It reads an optional json key into an Inner,
 * skips unknown keys, and writes the key back only when the value is present. As a result, an
 * absent key and a null value both round-trip to an object without json.
 */
package net.zenvora.jraw.models.internal;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.reflect.Type;

final class AutoValue_GenericJsonResponse extends $AutoValue_GenericJsonResponse {

    public static final class MoshiJsonAdapter extends JsonAdapter<GenericJsonResponse> {

        /**
         * The single entry is index 0, matching case 0 below; adding names requires matching case
         * labels in the same order.
         */
        private static final String[] NAMES = new String[]{
                "json",
        };

        private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

        private final JsonAdapter<Inner> jsonAdapter;

        public MoshiJsonAdapter(Moshi moshi) {
            // nullSafe makes a JSON null for json yield null instead of reaching Inner's adapter,
            // which fits the class allowing a null inner value.
            this.jsonAdapter = adapter(moshi, Inner.class).nullSafe();
        }

        @Override
        public GenericJsonResponse fromJson(JsonReader reader) throws IOException {
            reader.beginObject();
            // Left null when the key is missing. The constructor does not check it, so a response
            // without json is a valid result.
            Inner json = null;
            while (reader.hasNext()) {
                switch (reader.selectName(OPTIONS)) {
                    case 0:
                        json = jsonAdapter.fromJson(reader);
                        break;
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                }
            }
            reader.endObject();
            // Unlike the other adapters, nothing here can throw for a missing field, because the
            // only property is optional.
            return new AutoValue_GenericJsonResponse(json);
        }

        @Override
        public void toJson(JsonWriter writer, GenericJsonResponse response) throws IOException {
            writer.beginObject();
            final Inner json = response.getJson();
            // The key is omitted, rather than written as null, when there is no inner value.
            // Reading that output gives back a null json, so the round trip stays equal.
            if (json != null) {
                writer.name("json");
                jsonAdapter.toJson(writer, json);
            }
            writer.endObject();
        }

        private JsonAdapter adapter(Moshi moshi, Type type) {
            return moshi.adapter(type);
        }
    }

    AutoValue_GenericJsonResponse(Inner json) {
        super(json);
    }
}
