/*
 * Adds a Moshi JsonAdapter for LabeledMultiDescription that reads and writes a single body_md key
 * as a String. Unknown keys are skipped, and a missing body surfaces as the constructor's
 * NullPointerException.
 */
package net.zenvora.jraw.models.internal;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.reflect.Type;

final class AutoValue_LabeledMultiDescription extends $AutoValue_LabeledMultiDescription {

    public static final class MoshiJsonAdapter extends JsonAdapter<LabeledMultiDescription> {

        private static final String[] NAMES = new String[]{
                "body_md",
        };

        private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

        private final JsonAdapter<String> bodyAdapter;

        public MoshiJsonAdapter(Moshi moshi) {
            // No nullSafe wrapper is added here, so how a JSON null is treated depends on the
            // String adapter Moshi returns.
            this.bodyAdapter = adapter(moshi, String.class);
        }

        @Override
        public LabeledMultiDescription fromJson(JsonReader reader) throws IOException {
            reader.beginObject();
            // Starts null and stays null if body_md is absent. That makes construction at the end
            // throw, so the key is effectively required.
            String body = null;
            while (reader.hasNext()) {
                switch (reader.selectName(OPTIONS)) {
                    case 0:
                        body = bodyAdapter.fromJson(reader);
                        break;
                    // Keys other than body_md are consumed name and value together, so extra
                    // fields in the payload do not break parsing.
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                }
            }
            reader.endObject();
            return new AutoValue_LabeledMultiDescription(body);
        }

        @Override
        public void toJson(JsonWriter writer, LabeledMultiDescription labeledMultiDescription) throws IOException {
            writer.beginObject();
            writer.name("body_md");
            // Always written, because a constructed instance always holds a non-null body.
            bodyAdapter.toJson(writer, labeledMultiDescription.getBody());
            writer.endObject();
        }

        /**
         * A raw-typed helper shared by the constructor; the result is assigned to a typed field
         * without a compile-time check.
         */
        private JsonAdapter adapter(Moshi moshi, Type type) {
            return moshi.adapter(type);
        }
    }

    AutoValue_LabeledMultiDescription(String body) {
        super(body);
    }
}
