/*
 * Converts activity JSON holding a users-active count and a fuzzed flag to and from
 * LiveWebSocketUpdate.Activity with Moshi. fromJson reads the two keys in any order and skips
 * others. toJson always writes both.
 */
package net.zenvora.jraw.models;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.reflect.Type;

final class AutoValue_LiveWebSocketUpdate_Activity extends $AutoValue_LiveWebSocketUpdate_Activity {

AutoValue_LiveWebSocketUpdate_Activity(int usersActive, boolean fuzzed) {
super(usersActive, fuzzed);
}

public static final class MoshiJsonAdapter extends JsonAdapter<LiveWebSocketUpdate.Activity> {

/**
 * These keys are camelCase, unlike the snake_case keys in the other adapters, and must match the
 * JSON exactly.
 */
private static final String[] NAMES = new String[] { "usersActive", "fuzzed", };

private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

private final JsonAdapter<Integer> usersActiveAdapter;
private final JsonAdapter<Boolean> fuzzedAdapter;

public MoshiJsonAdapter(Moshi moshi) {
// int.class and boolean.class give primitive adapters; the results are unboxed into the primitive
// locals in fromJson.
this.usersActiveAdapter = adapter(moshi, int.class);
this.fuzzedAdapter = adapter(moshi, boolean.class);
}

private JsonAdapter adapter(Moshi moshi, Type type) {
return moshi.adapter(type);
}

@Override public LiveWebSocketUpdate.Activity fromJson(JsonReader reader) throws IOException {
reader.beginObject();
// A missing usersActive key leaves the count at 0, and a missing fuzzed key leaves false. So
// {"fuzzed":true} yields 0 users, fuzzed.
int usersActive = 0;
boolean fuzzed = false;
while (reader.hasNext()) {
switch (reader.selectName(OPTIONS)) {
case -1:
reader.skipName();
reader.skipValue();
break;
case 0:
usersActive = usersActiveAdapter.fromJson(reader);
break;
case 1:
fuzzed = fuzzedAdapter.fromJson(reader);
break;
default:
break;
}
}
reader.endObject();
return new AutoValue_LiveWebSocketUpdate_Activity(usersActive, fuzzed);
}

@Override public void toJson(JsonWriter writer, LiveWebSocketUpdate.Activity value) throws IOException {
writer.beginObject();
writer.name("usersActive");
// The primitive count from the getter is boxed for the Integer adapter and always written.
usersActiveAdapter.toJson(writer, value.getUsersActive());
writer.name("fuzzed");
fuzzedAdapter.toJson(writer, value.isFuzzed());
writer.endObject();
}
}
}
