/*
 * Round-trips a Reddit listing through Moshi: parse the JSON, write it back, parse again, then
 * check fields of the one submission. The Moshi instance combines three parts.
 * EnvelopedListAdapterFactory comes first. A reflective factory uses each model class's static
 * jsonAdapter(Moshi) and wraps it in a kind/data envelope when the type carries any annotation. A
 * seconds-based Date adapter is registered for both the UtcDate and UnixTimestamp qualifiers.
 */
package net.zenvora.jraw.models;

import static org.junit.Assert.assertEquals;

import app.json2.EnvelopedListAdapterFactory;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.Map;
import json.UnixTimestamp;
import json.UtcDate;
import org.junit.Test;

public class ListingJsonTest {
    // The "data" of a subreddit's listing: each child is a {"kind", "data"} envelope.
    private static final String JSON = "{\"after\":\"t3_b\",\"children\":[{\"kind\":\"t3\",\"data\":{"
            + "\"id\":\"b\",\"name\":\"t3_b\",\"title\":\"Hi\",\"author\":\"ann\",\"subreddit\":\"pics\",\"score\":7,"
            + "\"created_utc\":1500000000,\"url\":\"https://v.redd.it/b\",\"is_self\":false,"
            + "\"secure_media\":{\"reddit_video\":{\"fallback_url\":\"https://v.redd.it/b/720\",\"height\":720,"
            + "\"width\":1280,\"duration\":12}},"
            + "\"preview\":{\"images\":[{\"id\":\"p\",\"resolutions\":[],"
            + "\"source\":{\"url\":\"https://i.redd.it/p.jpg\",\"width\":640,\"height\":480}}],\"enabled\":false}}}]}";

    @Test
    public void listingParsesAndWritesBack() throws IOException {
        // Reads a number of seconds into a Date and writes it back as seconds. So 1500000000
        // becomes 1500000000000 ms and returns to 1500000000, and any sub-second part is dropped
        // on writing.
        JsonAdapter<Date> seconds = new JsonAdapter<Date>() {
            @Override public Date fromJson(JsonReader reader) throws IOException {
                return new Date(reader.nextLong() * 1000);
            }
            @Override public void toJson(JsonWriter writer, Date value) throws IOException {
                writer.value(value.getTime() / 1000);
            }
        };
        Moshi moshi = new Moshi.Builder()
                .add(new EnvelopedListAdapterFactory())
                .add((type, annotations, m) -> {
                    try {
                        // Any type whose raw class has a public static jsonAdapter(Moshi) gets
                        // that adapter. For any other type getMethod throws, the catch returns
                        // null, and Moshi goes on to its other factories.
                        JsonAdapter<?> model = (JsonAdapter<?>) Types.getRawType(type)
                                .getMethod("jsonAdapter", Moshi.class).invoke(null, m);
                        // nullSafe lets a JSON null read as a null field, and a null value write
                        // as null.
                        model = model.nullSafe();
                        // Any annotation at all, not a particular one, selects the envelope form.
                        return annotations.isEmpty() ? model : enveloped(model);
                    } catch (ReflectiveOperationException notAModel) {
                        return null;
                    }
                })
                .add(Date.class, UtcDate.class, seconds)
                .add(Date.class, UnixTimestamp.class, seconds)
                .build();
        JsonAdapter<Listing<Submission>> adapter = Listing.jsonAdapter(moshi, new Type[] {Submission.class});

        // Parsing the written form again checks that toJson writes what fromJson accepts,
        // envelopes included.
        Listing<Submission> listing = adapter.fromJson(adapter.toJson(adapter.fromJson(JSON)));

        assertEquals("t3_b", listing.getNextName());
        Submission post = listing.getChildren().get(0);
        assertEquals("t3_b", post.getUniqueId());
        assertEquals("Hi", post.getTitle());
        assertEquals(7, post.getScore());
        assertEquals(1500000000000L, post.getCreated().getTime());
        assertEquals(12, post.getEmbeddedMedia().getRedditVideo().getDuration());
        assertEquals("https://i.redd.it/p.jpg", post.getPreview().getImages().get(0).getSource().getUrl());
    }

    /**
     * Reading takes the whole object as a value, keeps only its data member and ignores kind;
     * input that is not an object fails the Map cast. Writing always puts kind t3, whatever the
     * model type.
     */
    private static <T> JsonAdapter<T> enveloped(JsonAdapter<T> model) {
        return new JsonAdapter<T>() {
            @Override public T fromJson(JsonReader reader) throws IOException {
                return model.fromJsonValue(((Map<?, ?>) reader.readJsonValue()).get("data"));
            }
            @Override public void toJson(JsonWriter writer, T value) throws IOException {
                writer.beginObject().name("kind").value("t3").name("data");
                model.toJson(writer, value);
                writer.endObject();
            }
        };
    }
}
