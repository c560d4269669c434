/*
 * Converts an embed object with a url and optional width and height to and from LiveUpdate.Embed
 * with Moshi. fromJson reads keys in any order, and toJson leaves out a missing width or height.
 */
package net.zenvora.jraw.models;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.reflect.Type;

final class AutoValue_LiveUpdate_Embed extends $AutoValue_LiveUpdate_Embed {

AutoValue_LiveUpdate_Embed(String url, Integer width, Integer height) {
super(url, width, height);
}

public static final class MoshiJsonAdapter extends JsonAdapter<LiveUpdate.Embed> {

private static final String[] NAMES = new String[] { "url", "width", "height", };

private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

private final JsonAdapter<String> urlAdapter;
private final JsonAdapter<Integer> widthAdapter;
private final JsonAdapter<Integer> heightAdapter;

public MoshiJsonAdapter(Moshi moshi) {
this.urlAdapter = adapter(moshi, String.class);
// nullSafe lets a JSON null width or height read back as a null Integer instead of failing.
this.widthAdapter = adapter(moshi, Integer.class).nullSafe();
this.heightAdapter = adapter(moshi, Integer.class).nullSafe();
}

private JsonAdapter adapter(Moshi moshi, Type type) {
return moshi.adapter(type);
}

/**
 * Missing keys leave url, width and height null. For example, {"url":"u","width":640} yields width
 * 640 and a null height.
 */
@Override public LiveUpdate.Embed fromJson(JsonReader reader) throws IOException {
reader.beginObject();
String url = null;
Integer width = null;
Integer height = null;
while (reader.hasNext()) {
switch (reader.selectName(OPTIONS)) {
case -1:
reader.skipName();
reader.skipValue();
break;
case 0:
url = urlAdapter.fromJson(reader);
break;
case 1:
width = widthAdapter.fromJson(reader);
break;
case 2:
height = heightAdapter.fromJson(reader);
break;
default:
break;
}
}
reader.endObject();
return new AutoValue_LiveUpdate_Embed(url, width, height);
}

@Override public void toJson(JsonWriter writer, LiveUpdate.Embed value) throws IOException {
writer.beginObject();
writer.name("url");
urlAdapter.toJson(writer, value.getUrl());
// Each dimension is written only when present, so an embed without sizes serializes as just its
// url.
Integer width = value.getWidth();
if (width != null) {
writer.name("width");
widthAdapter.toJson(writer, width);
}
Integer height = value.getHeight();
if (height != null) {
writer.name("height");
heightAdapter.toJson(writer, height);
}
writer.endObject();
}
}
}
