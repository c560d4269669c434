/*
 * Converts live-thread JSON objects to and from LiveThread values with Moshi. A final subclass
 * forwards its eleven constructor arguments to its superclass, and its nested MoshiJsonAdapter
 * does the conversion. The adapter's constructor resolves one child adapter per field once.
 * fromJson reads the object key by key, hands each known key to its child adapter and builds the
 * result from the collected locals. toJson writes the same keys back, but leaves out three
 * nullable fields when they are null.
 */
package net.zenvora.jraw.models;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonQualifier;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

final class AutoValue_LiveThread extends $AutoValue_LiveThread {

AutoValue_LiveThread(String id, Date created, String description, String fullName, boolean nsfw, String state, String title, Integer viewerCount, Boolean viewerCountFuzzed, String websocketUrl, String resources) {
super(id, created, description, fullName, nsfw, state, title, viewerCount, viewerCountFuzzed, websocketUrl, resources);
}

public static final class MoshiJsonAdapter extends JsonAdapter<LiveThread> {

/**
 * The array index is the switch case number in fromJson, so reordering entries without renumbering
 * cases misroutes values. Index 1, "created_utc", fills created and index 3, "name", fills
 * fullName.
 */
private static final String[] NAMES = new String[] { "id", "created_utc", "description", "name", "nsfw", "state", "title", "viewer_count", "viewer_count_fuzzed", "websocket_url", "resources", };

/**
 * Built once from NAMES so that selectName returns a key's index in NAMES, or -1 for any key not
 * listed.
 */
private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

private final JsonAdapter<String> idAdapter;
private final JsonAdapter<Date> createdAdapter;
private final JsonAdapter<String> descriptionAdapter;
private final JsonAdapter<String> fullNameAdapter;
private final JsonAdapter<Boolean> nsfwAdapter;
private final JsonAdapter<String> stateAdapter;
private final JsonAdapter<String> titleAdapter;
private final JsonAdapter<Integer> viewerCountAdapter;
private final JsonAdapter<Boolean> viewerCountFuzzedAdapter;
private final JsonAdapter<String> websocketUrlAdapter;
private final JsonAdapter<String> resourcesAdapter;

public MoshiJsonAdapter(Moshi moshi) {
this.idAdapter = adapter(moshi, String.class);
// Resolved through the getCreated getter rather than Date.class, so any JsonQualifier annotations
// on that getter decide which Date adapter Moshi supplies.
this.createdAdapter = adapterWithQualifier(moshi, "getCreated", null);
this.descriptionAdapter = adapter(moshi, String.class);
this.fullNameAdapter = adapter(moshi, String.class);
this.nsfwAdapter = adapter(moshi, boolean.class);
this.stateAdapter = adapter(moshi, String.class);
this.titleAdapter = adapter(moshi, String.class);
this.viewerCountAdapter = adapter(moshi, Integer.class).nullSafe();
this.viewerCountFuzzedAdapter = adapter(moshi, Boolean.class).nullSafe();
this.websocketUrlAdapter = adapter(moshi, String.class).nullSafe();
this.resourcesAdapter = adapter(moshi, String.class);
}

private JsonAdapter adapter(Moshi moshi, Type type) {
return moshi.adapter(type);
}

/**
 * Fetches the public no-argument getter by reflection and keeps only the annotations whose own
 * type carries JsonQualifier. It then requests an adapter for the getter's generic return type
 * with those qualifiers. A missing getter fails at construction with a RuntimeException. For a
 * non-null type, a parameterized return type is rebuilt around type, and a type-variable return
 * keeps type. With null, as passed for getCreated, the return type is used unchanged.
 */
private JsonAdapter adapterWithQualifier(Moshi moshi, String getter, Type type) {
Method method;
try {
method = LiveThread.class.getMethod(getter);
} catch (NoSuchMethodException e) {
throw new RuntimeException("No method named " + getter, e);
}
Set<Annotation> annotations = new LinkedHashSet<>();
for (Annotation annotation : method.getAnnotations()) {
if (annotation.annotationType().isAnnotationPresent(JsonQualifier.class)) {
annotations.add(annotation);
}
}
Type genericReturnType = method.getGenericReturnType();
if (type != null) {
if (genericReturnType instanceof ParameterizedType)
type = Types.newParameterizedType(((ParameterizedType) genericReturnType).getRawType(), type);
else if (!(genericReturnType instanceof TypeVariable))
type = genericReturnType;
} else {
type = genericReturnType;
}
return moshi.adapter(type, annotations);
}

/**
 * Keys may come in any order. A key that never appears leaves its field null, or false for nsfw. A
 * repeated key overwrites the earlier value.
 */
@Override public LiveThread fromJson(JsonReader reader) throws IOException {
reader.beginObject();
String id = null;
Date created = null;
String description = null;
String fullName = null;
boolean nsfw = false;
String state = null;
String title = null;
Integer viewerCount = null;
Boolean viewerCountFuzzed = null;
String websocketUrl = null;
String resources = null;
while (reader.hasNext()) {
switch (reader.selectName(OPTIONS)) {
// The name and its whole value, nested objects and arrays included, are both consumed so the
// reader stays on the next key.
case -1:
reader.skipName();
reader.skipValue();
break;
case 0:
id = idAdapter.fromJson(reader);
break;
case 1:
created = createdAdapter.fromJson(reader);
break;
case 2:
description = descriptionAdapter.fromJson(reader);
break;
case 3:
fullName = fullNameAdapter.fromJson(reader);
break;
case 4:
nsfw = nsfwAdapter.fromJson(reader);
break;
case 5:
state = stateAdapter.fromJson(reader);
break;
case 6:
title = titleAdapter.fromJson(reader);
break;
case 7:
viewerCount = viewerCountAdapter.fromJson(reader);
break;
case 8:
viewerCountFuzzed = viewerCountFuzzedAdapter.fromJson(reader);
break;
case 9:
websocketUrl = websocketUrlAdapter.fromJson(reader);
break;
case 10:
resources = resourcesAdapter.fromJson(reader);
break;
default:
break;
}
}
reader.endObject();
return new AutoValue_LiveThread(id, created, description, fullName, nsfw, state, title, viewerCount, viewerCountFuzzed, websocketUrl, resources);
}

@Override public void toJson(JsonWriter writer, LiveThread value) throws IOException {
writer.beginObject();
writer.name("id");
idAdapter.toJson(writer, value.getId());
writer.name("created_utc");
createdAdapter.toJson(writer, value.getCreated());
writer.name("description");
descriptionAdapter.toJson(writer, value.getDescription());
writer.name("name");
fullNameAdapter.toJson(writer, value.getFullName());
writer.name("nsfw");
nsfwAdapter.toJson(writer, value.isNsfw());
writer.name("state");
stateAdapter.toJson(writer, value.getState());
writer.name("title");
titleAdapter.toJson(writer, value.getTitle());
// viewer_count, viewer_count_fuzzed and websocket_url are omitted when null instead of written as
// null; reading them back still yields null.
Integer viewerCount = value.getViewerCount();
if (viewerCount != null) {
writer.name("viewer_count");
viewerCountAdapter.toJson(writer, viewerCount);
}
Boolean viewerCountFuzzed = value.getViewerCountFuzzed();
if (viewerCountFuzzed != null) {
writer.name("viewer_count_fuzzed");
viewerCountFuzzedAdapter.toJson(writer, viewerCountFuzzed);
}
String websocketUrl = value.getWebsocketUrl();
if (websocketUrl != null) {
writer.name("websocket_url");
websocketUrlAdapter.toJson(writer, websocketUrl);
}
writer.name("resources");
resourcesAdapter.toJson(writer, value.getResources());
writer.endObject();
}
}
}
