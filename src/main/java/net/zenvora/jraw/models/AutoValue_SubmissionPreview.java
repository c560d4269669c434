/*
 * Converts a post's preview block between JSON and SubmissionPreview through Moshi. The final
 * subclass only forwards its two values to the parent constructor, and the nested adapter reads
 * and writes the object using the keys images and enabled.
 */
package net.zenvora.jraw.models;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

final class AutoValue_SubmissionPreview extends $AutoValue_SubmissionPreview {
    AutoValue_SubmissionPreview(
            List<SubmissionPreview.ImageSet> images,
            boolean enabled) {
        super(
                images,
                enabled);
    }

    /**
     * Both delegates are resolved once in the constructor and shared by fromJson and toJson.
     */
    public static final class MoshiJsonAdapter extends JsonAdapter<SubmissionPreview> {
        private static final String[] NAMES = {
            "images", "enabled"
        };

        private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

        private final JsonAdapter<List<SubmissionPreview.ImageSet>> imagesAdapter;
        private final JsonAdapter<Boolean> enabledAdapter;

        public MoshiJsonAdapter(Moshi moshi) {
            // The list type is built with Types so that Moshi returns an adapter that decodes each
            // element as an ImageSet, not as a raw list of maps.
            this.imagesAdapter = adapter(moshi, Types.newParameterizedType(List.class, SubmissionPreview.ImageSet.class));
            this.enabledAdapter = adapter(moshi, Boolean.TYPE);
        }

        private JsonAdapter adapter(Moshi moshi, Type type) {
            return moshi.adapter(type);
        }

        @Override
        public SubmissionPreview fromJson(JsonReader reader) throws IOException {
            List<SubmissionPreview.ImageSet> images = null;
            // An absent enabled key leaves false and an absent images key leaves null. An unknown
            // key is skipped together with its whole value.
            boolean enabled = false;

            reader.beginObject();
            while (reader.hasNext()) {
                switch (reader.selectName(OPTIONS)) {
                    case 0:
                        images = imagesAdapter.fromJson(reader);
                        break;
                    case 1:
                        enabled = enabledAdapter.fromJson(reader);
                        break;
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                }
            }
            reader.endObject();
            return new AutoValue_SubmissionPreview(
                images,
                enabled);
        }

        @Override
        public void toJson(JsonWriter writer, SubmissionPreview object) throws IOException {
            writer.beginObject();
            // Both keys are always written, with no null check on images, in the same order as
            // NAMES.
            writer.name("images");
            imagesAdapter.toJson(writer, object.getImages());
            writer.name("enabled");
            enabledAdapter.toJson(writer, object.isEnabled());
            writer.endObject();
        }
    }
}
