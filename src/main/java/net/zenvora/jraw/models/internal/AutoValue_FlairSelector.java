/*
 * Adds a Moshi JsonAdapter to the concrete FlairSelector type. fromJson reads an object with a
 * current key into a CurrentFlair, ignores every other key, and builds the value through the
 * null-checking constructor. toJson always writes exactly that one key.
 */
package net.zenvora.jraw.models.internal;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.reflect.Type;

import net.zenvora.jraw.models.CurrentFlair;

final class AutoValue_FlairSelector extends $AutoValue_FlairSelector {

    public static final class MoshiJsonAdapter extends JsonAdapter<FlairSelector> {

        /**
         * Index 0 here must match case 0 in fromJson, because selectName returns the position of
         * the matched name.
         */
        private static final String[] NAMES = new String[]{
                "current",
        };

        private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

        private final JsonAdapter<CurrentFlair> currentAdapter;

        public MoshiJsonAdapter(Moshi moshi) {
            // This adapter is not wrapped with nullSafe, so a JSON null for current is handled by
            // whatever CurrentFlair's adapter does with null.
            this.currentAdapter = adapter(moshi, CurrentFlair.class);
        }

        @Override
        public FlairSelector fromJson(JsonReader reader) throws IOException {
            reader.beginObject();
            // current stays null if the key never appears. The constructor then throws
            // NullPointerException, which makes the key effectively required.
            CurrentFlair current = null;
            while (reader.hasNext()) {
                switch (reader.selectName(OPTIONS)) {
                    case 0:
                        current = currentAdapter.fromJson(reader);
                        break;
                    // selectName returns -1 for any key not in OPTIONS. The name and its whole
                    // value are skipped so the loop stays aligned on the next key.
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                }
            }
            reader.endObject();
            return new AutoValue_FlairSelector(current);
        }

        @Override
        public void toJson(JsonWriter writer, FlairSelector flairSelector) throws IOException {
            writer.beginObject();
            writer.name("current");
            // The field is written unconditionally, because a constructed FlairSelector always has
            // a non-null current.
            currentAdapter.toJson(writer, flairSelector.getCurrent());
            writer.endObject();
        }

        /**
         * Returns a raw JsonAdapter so one helper can serve any Type; the assignment to a typed
         * field is unchecked.
         */
        private JsonAdapter adapter(Moshi moshi, Type type) {
            return moshi.adapter(type);
        }
    }

    AutoValue_FlairSelector(CurrentFlair current) {
        super(current);
    }
}
