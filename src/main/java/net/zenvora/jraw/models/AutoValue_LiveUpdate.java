/*
 * Converts live-update JSON objects to and from LiveUpdate values with Moshi, through the
 * MoshiJsonAdapter nested in a final subclass that forwards seven constructor arguments to its
 * superclass. Child adapters are resolved once in the adapter's constructor. fromJson fills locals
 * key by key and builds the value. toJson writes every key in NAMES order.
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
import java.util.List;
import java.util.Set;

final class AutoValue_LiveUpdate extends $AutoValue_LiveUpdate {

AutoValue_LiveUpdate(String id, String author, String body, Date created, String fullName, List<LiveUpdate.Embed> embeds, boolean stricken) {
super(id, author, body, created, fullName, embeds, stricken);
}

public static final class MoshiJsonAdapter extends JsonAdapter<LiveUpdate> {

/**
 * Position here equals the fromJson case number: "created_utc" at 3 fills created, "name" at 4
 * fills fullName.
 */
private static final String[] NAMES = new String[] { "id", "author", "body", "created_utc", "name", "embeds", "stricken", };

private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

private final JsonAdapter<String> idAdapter;
private final JsonAdapter<String> authorAdapter;
private final JsonAdapter<String> bodyAdapter;
private final JsonAdapter<Date> createdAdapter;
private final JsonAdapter<String> fullNameAdapter;
private final JsonAdapter<List<LiveUpdate.Embed>> embedsAdapter;
private final JsonAdapter<Boolean> strickenAdapter;

public MoshiJsonAdapter(Moshi moshi) {
this.idAdapter = adapter(moshi, String.class);
this.authorAdapter = adapter(moshi, String.class);
this.bodyAdapter = adapter(moshi, String.class);
// Takes the Date adapter from getCreated's return type plus its JsonQualifier annotations, so the
// date format follows the getter's annotations.
this.createdAdapter = adapterWithQualifier(moshi, "getCreated", null);
this.fullNameAdapter = adapter(moshi, String.class);
// A parameterized List<LiveUpdate.Embed> type makes Moshi build a list adapter that converts each
// element as an Embed.
this.embedsAdapter = adapter(moshi, Types.newParameterizedType(List.class, LiveUpdate.Embed.class));
this.strickenAdapter = adapter(moshi, boolean.class);
}

private JsonAdapter adapter(Moshi moshi, Type type) {
return moshi.adapter(type);
}

/**
 * Same reflective lookup as in the thread adapter: the named getter's qualifier annotations and
 * generic return type select the adapter, and a missing getter throws at construction.
 */
private JsonAdapter adapterWithQualifier(Moshi moshi, String getter, Type type) {
Method method;
try {
method = LiveUpdate.class.getMethod(getter);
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
 * Absent keys leave objects null and stricken false. Unknown keys are skipped along with their
 * values.
 */
@Override public LiveUpdate fromJson(JsonReader reader) throws IOException {
reader.beginObject();
String id = null;
String author = null;
String body = null;
Date created = null;
String fullName = null;
List<LiveUpdate.Embed> embeds = null;
boolean stricken = false;
while (reader.hasNext()) {
switch (reader.selectName(OPTIONS)) {
case -1:
reader.skipName();
reader.skipValue();
break;
case 0:
id = idAdapter.fromJson(reader);
break;
case 1:
author = authorAdapter.fromJson(reader);
break;
case 2:
body = bodyAdapter.fromJson(reader);
break;
case 3:
created = createdAdapter.fromJson(reader);
break;
case 4:
fullName = fullNameAdapter.fromJson(reader);
break;
case 5:
embeds = embedsAdapter.fromJson(reader);
break;
case 6:
stricken = strickenAdapter.fromJson(reader);
break;
default:
break;
}
}
reader.endObject();
return new AutoValue_LiveUpdate(id, author, body, created, fullName, embeds, stricken);
}

/**
 * Unlike the thread adapter, all seven keys are written with no null check on any field.
 */
@Override public void toJson(JsonWriter writer, LiveUpdate value) throws IOException {
writer.beginObject();
writer.name("id");
idAdapter.toJson(writer, value.getId());
writer.name("author");
authorAdapter.toJson(writer, value.getAuthor());
writer.name("body");
bodyAdapter.toJson(writer, value.getBody());
writer.name("created_utc");
createdAdapter.toJson(writer, value.getCreated());
writer.name("name");
fullNameAdapter.toJson(writer, value.getFullName());
writer.name("embeds");
embedsAdapter.toJson(writer, value.getEmbeds());
writer.name("stricken");
strickenAdapter.toJson(writer, value.isStricken());
writer.endObject();
}
}
}
