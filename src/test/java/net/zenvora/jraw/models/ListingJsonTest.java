package net.zenvora.jraw.models;

import static org.junit.Assert.assertEquals;

import app.json2.Enveloped;
import app.json2.EnvelopedListAdapterFactory;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.Map;
import json.UtcDate;
import org.junit.Test;

public class ListingJsonTest {
    // The "data" of a live thread's listing: each child is a {"kind", "data"} envelope.
    private static final String JSON = "{\"after\":\"LiveUpdate_2\",\"children\":[{\"kind\":\"LiveUpdate\",\"data\":"
            + "{\"id\":\"2\",\"author\":\"ann\",\"body\":\"hello\",\"created_utc\":1500000000,\"name\":\"LiveUpdate_2\","
            + "\"embeds\":[{\"url\":\"https://example.com/v\",\"width\":640}],\"stricken\":false}}]}";

    @Test
    public void listingParsesAndWritesBack() throws IOException {
        Moshi moshi = new Moshi.Builder()
                .add(new EnvelopedListAdapterFactory())
                .add((type, annotations, m) -> {
                    if (type == LiveUpdate.class) {
                        JsonAdapter<LiveUpdate> model = LiveUpdate.jsonAdapter(m);
                        return annotations.isEmpty() ? model : enveloped(model);
                    }
                    return type == LiveUpdate.Embed.class ? LiveUpdate.Embed.jsonAdapter(m) : null;
                })
                .add(Date.class, UtcDate.class, new JsonAdapter<Date>() {
                    @Override public Date fromJson(JsonReader reader) throws IOException {
                        return new Date(reader.nextLong() * 1000);
                    }
                    @Override public void toJson(JsonWriter writer, Date value) throws IOException {
                        writer.value(value.getTime() / 1000);
                    }
                })
                .build();
        JsonAdapter<Listing<LiveUpdate>> adapter = Listing.jsonAdapter(moshi, new Type[] {LiveUpdate.class});

        Listing<LiveUpdate> listing = adapter.fromJson(JSON);
        assertEquals("LiveUpdate_2", listing.getNextName());
        LiveUpdate update = listing.getChildren().get(0);
        assertEquals("hello", update.getBody());
        assertEquals(1500000000000L, update.getCreated().getTime());
        assertEquals(Integer.valueOf(640), update.getEmbeds().get(0).getWidth());

        JsonAdapter<Object> tree = moshi.adapter(Object.class);
        assertEquals(tree.fromJson(JSON), tree.fromJson(adapter.toJson(listing)));
    }

    private static JsonAdapter<LiveUpdate> enveloped(JsonAdapter<LiveUpdate> model) {
        return new JsonAdapter<LiveUpdate>() {
            @Override public LiveUpdate fromJson(JsonReader reader) throws IOException {
                Map<?, ?> envelope = (Map<?, ?>) reader.readJsonValue();
                return model.fromJsonValue(envelope.get("data"));
            }
            @Override public void toJson(JsonWriter writer, LiveUpdate value) throws IOException {
                writer.beginObject().name("kind").value("LiveUpdate").name("data");
                model.toJson(writer, value);
                writer.endObject();
            }
        };
    }
}
