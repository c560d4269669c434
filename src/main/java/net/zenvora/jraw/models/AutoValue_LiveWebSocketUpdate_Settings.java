/*
 * Converts thread-settings JSON holding a description, title, nsfw flag and resources to and from
 * LiveWebSocketUpdate.Settings with Moshi. The constructor resolves four child adapters once.
 * fromJson fills matching locals key by key and builds the value from them. toJson writes all four
 * keys in the order given in NAMES.
 */
package net.zenvora.jraw.models;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.reflect.Type;

final class AutoValue_LiveWebSocketUpdate_Settings extends $AutoValue_LiveWebSocketUpdate_Settings {

AutoValue_LiveWebSocketUpdate_Settings(String description, String title, boolean nsfw, String resources) {
super(description, title, nsfw, resources);
}

public static final class MoshiJsonAdapter extends JsonAdapter<LiveWebSocketUpdate.Settings> {

/**
 * Each entry's position is the case number fromJson uses for it: description 0, title 1, nsfw 2,
 * resources 3. Changing the order here requires renumbering those cases.
 */
private static final String[] NAMES = new String[] { "description", "title", "nsfw", "resources", };

private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

private final JsonAdapter<String> descriptionAdapter;
private final JsonAdapter<String> titleAdapter;
private final JsonAdapter<Boolean> nsfwAdapter;
private final JsonAdapter<String> resourcesAdapter;

public MoshiJsonAdapter(Moshi moshi) {
this.descriptionAdapter = adapter(moshi, String.class);
this.titleAdapter = adapter(moshi, String.class);
// boolean.class gives the primitive boolean adapter, whose result is unboxed into nsfw in
// fromJson.
this.nsfwAdapter = adapter(moshi, boolean.class);
this.resourcesAdapter = adapter(moshi, String.class);
}

private JsonAdapter adapter(Moshi moshi, Type type) {
return moshi.adapter(type);
}

@Override public LiveWebSocketUpdate.Settings fromJson(JsonReader reader) throws IOException {
reader.beginObject();
String description = null;
String title = null;
// Stays false if the nsfw key is absent. Likewise, the three strings stay null when their keys are
// missing, so partial settings objects still parse.
boolean nsfw = false;
String resources = null;
while (reader.hasNext()) {
switch (reader.selectName(OPTIONS)) {
// Any other key is skipped with its full value, leaving the reader on the next name.
case -1:
reader.skipName();
reader.skipValue();
break;
case 0:
description = descriptionAdapter.fromJson(reader);
break;
case 1:
title = titleAdapter.fromJson(reader);
break;
case 2:
nsfw = nsfwAdapter.fromJson(reader);
break;
case 3:
resources = resourcesAdapter.fromJson(reader);
break;
default:
break;
}
}
reader.endObject();
return new AutoValue_LiveWebSocketUpdate_Settings(description, title, nsfw, resources);
}

/**
 * Every field is written, with no null check on the three strings, and nsfw written from the
 * primitive getter.
 */
@Override public void toJson(JsonWriter writer, LiveWebSocketUpdate.Settings value) throws IOException {
writer.beginObject();
writer.name("description");
descriptionAdapter.toJson(writer, value.getDescription());
writer.name("title");
titleAdapter.toJson(writer, value.getTitle());
writer.name("nsfw");
nsfwAdapter.toJson(writer, value.isNsfw());
writer.name("resources");
resourcesAdapter.toJson(writer, value.getResources());
writer.endObject();
}
}
}
