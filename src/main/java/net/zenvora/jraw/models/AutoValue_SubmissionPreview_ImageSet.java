/*
 * Converts one preview image entry between JSON and SubmissionPreview.ImageSet through Moshi. The
 * final subclass forwards source, resolutions and id to its parent constructor. The nested adapter
 * resolves three delegates once, reads keys in any order into locals before building the instance,
 * and writes all three keys in a fixed order.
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

final class AutoValue_SubmissionPreview_ImageSet extends $AutoValue_SubmissionPreview_ImageSet {
    AutoValue_SubmissionPreview_ImageSet(
            SubmissionPreview.Variation source,
            List<SubmissionPreview.Variation> resolutions,
            String id) {
        super(
                source,
                resolutions,
                id);
    }

    /**
     * The order of NAMES fixes the switch cases in fromJson: index 0 is source, 1 is resolutions
     * and 2 is id. Any change must keep the array and the switch in step.
     */
    public static final class MoshiJsonAdapter extends JsonAdapter<SubmissionPreview.ImageSet> {
        private static final String[] NAMES = {
            "source", "resolutions", "id"
        };

        private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

        private final JsonAdapter<SubmissionPreview.Variation> sourceAdapter;
        private final JsonAdapter<List<SubmissionPreview.Variation>> resolutionsAdapter;
        private final JsonAdapter<String> idAdapter;

        public MoshiJsonAdapter(Moshi moshi) {
            this.sourceAdapter = adapter(moshi, SubmissionPreview.Variation.class);
            // The list type is built with Types so that each element of resolutions is decoded as
            // a Variation through Moshi, the same element type that source uses.
            this.resolutionsAdapter = adapter(moshi, Types.newParameterizedType(List.class, SubmissionPreview.Variation.class));
            this.idAdapter = adapter(moshi, String.class);
        }

        private JsonAdapter adapter(Moshi moshi, Type type) {
            return moshi.adapter(type);
        }

        @Override
        public SubmissionPreview.ImageSet fromJson(JsonReader reader) throws IOException {
            // Keys missing from the input leave these locals null, and a repeated key keeps the
            // last value read.
            SubmissionPreview.Variation source = null;
            List<SubmissionPreview.Variation> resolutions = null;
            String id = null;

            reader.beginObject();
            while (reader.hasNext()) {
                switch (reader.selectName(OPTIONS)) {
                    case 0:
                        source = sourceAdapter.fromJson(reader);
                        break;
                    case 1:
                        resolutions = resolutionsAdapter.fromJson(reader);
                        break;
                    case 2:
                        id = idAdapter.fromJson(reader);
                        break;
                    // A key not in NAMES has its name and its entire value skipped, so the loop
                    // can read the next key.
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                }
            }
            reader.endObject();
            return new AutoValue_SubmissionPreview_ImageSet(
                source,
                resolutions,
                id);
        }

        @Override
        public void toJson(JsonWriter writer, SubmissionPreview.ImageSet object) throws IOException {
            // Writes all three keys even when a value is null, leaving null handling to the
            // delegates.
            writer.beginObject();
            writer.name("source");
            sourceAdapter.toJson(writer, object.getSource());
            writer.name("resolutions");
            resolutionsAdapter.toJson(writer, object.getResolutions());
            writer.name("id");
            idAdapter.toJson(writer, object.getId());
            writer.endObject();
        }
    }
}
