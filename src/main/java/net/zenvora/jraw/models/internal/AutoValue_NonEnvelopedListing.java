/*
 * Adds a Moshi JsonAdapter for NonEnvelopedListing of any element type. The constructor builds a
 * List adapter from the element type Moshi passes in. fromJson fills nextName from after and
 * children from children, then builds the listing. Both keys are effectively required, because the
 * constructor rejects nulls.
 */
package net.zenvora.jraw.models.internal;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

final class AutoValue_NonEnvelopedListing<T> extends $AutoValue_NonEnvelopedListing<T> {

    public static final class MoshiJsonAdapter<T> extends JsonAdapter<NonEnvelopedListing<T>> {

        /**
         * Positions matter: after is index 0 and children is index 1, matching the case labels in
         * fromJson.
         */
        private static final String[] NAMES = new String[]{
                "after",
                "children",
        };

        private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

        private final JsonAdapter<String> nextNameAdapter;
        private final JsonAdapter<List<T>> childrenAdapter;

        /**
         * types holds the type arguments of the requested NonEnvelopedListing. Only types[0] is
         * read, so at least one element must be present or indexing fails.
         */
        public MoshiJsonAdapter(Moshi moshi, Type[] types) {
            this.nextNameAdapter = adapter(moshi, String.class);
            // Builds the Type List<T> from the element type, for example List<Foo> for
            // NonEnvelopedListing<Foo>, so Moshi can supply an adapter that decodes each child as
            // Foo.
            this.childrenAdapter = adapter(moshi, Types.newParameterizedType(List.class, types[0]));
        }

        @Override
        public NonEnvelopedListing<T> fromJson(JsonReader reader) throws IOException {
            reader.beginObject();
            String nextName = null;
            // Both locals start null. If either key is absent, or holds a JSON null that its
            // adapter returns as null, the constructor throws NullPointerException.
            List<T> children = null;
            while (reader.hasNext()) {
                switch (reader.selectName(OPTIONS)) {
                    case 0:
                        nextName = nextNameAdapter.fromJson(reader);
                        break;
                    case 1:
                        children = childrenAdapter.fromJson(reader);
                        break;
                    // Unknown keys are skipped whole, so a listing object with extra metadata
                    // still parses.
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                }
            }
            reader.endObject();
            // The diamond infers T from the adapter's type parameter. No element type is checked
            // at runtime beyond what childrenAdapter produced.
            return new AutoValue_NonEnvelopedListing<>(nextName, children);
        }

        @Override
        public void toJson(JsonWriter writer, NonEnvelopedListing<T> nonEnvelopedListing) throws IOException {
            writer.beginObject();
            // Both keys are written unconditionally and in a fixed order; a constructed listing
            // never has null fields.
            writer.name("after");
            nextNameAdapter.toJson(writer, nonEnvelopedListing.getNextName());
            writer.name("children");
            childrenAdapter.toJson(writer, nonEnvelopedListing.getChildren());
            writer.endObject();
        }

        /**
         * A raw-typed helper that lets one method return adapters for both String and the
         * parameterized List type.
         */
        private JsonAdapter adapter(Moshi moshi, Type type) {
            return moshi.adapter(type);
        }
    }

    AutoValue_NonEnvelopedListing(String nextName, List<T> children) {
        super(nextName, children);
    }
}
