/*
 * Converts SimpleFlairInfo to and from a JSON object with the keys user, flair_css_class and
 * flair_text, which map to the user, cssClass and text values passed to the superclass. user is
 * always written, while the CSS class and text are null-safe on input and left out on output when
 * null.
 */
package net.zenvora.jraw.models;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.reflect.Type;

final class AutoValue_SimpleFlairInfo extends $AutoValue_SimpleFlairInfo {

  AutoValue_SimpleFlairInfo(
      String user,
      String cssClass,
      String text) {
    super(user, cssClass, text);
  }

  public static final class MoshiJsonAdapter extends JsonAdapter<SimpleFlairInfo> {
    /**
     * Indexes 0, 1 and 2 here are the case numbers in fromJson, so the array and the cases must
     * change together.
     */
    private static final String[] NAMES = new String[] {"user", "flair_css_class", "flair_text"};

    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

    private final JsonAdapter<String> userAdapter;
    private final JsonAdapter<String> cssClassAdapter;
    private final JsonAdapter<String> textAdapter;

    public MoshiJsonAdapter(Moshi moshi) {
      // Unlike the other two, this delegate is not wrapped with nullSafe.
      this.userAdapter = adapter(moshi, String.class);
      this.cssClassAdapter = adapter(moshi, String.class).nullSafe();
      this.textAdapter = adapter(moshi, String.class).nullSafe();
    }

    private JsonAdapter adapter(Moshi moshi, Type type) {
      return moshi.adapter(type);
    }

    @Override
    public SimpleFlairInfo fromJson(JsonReader reader) throws IOException {
      String user = null;
      String cssClass = null;
      String text = null;
      reader.beginObject();
      while (reader.hasNext()) {
        // For example, {"user":"a","flair_text":"b","x":1} gives user a, text b and cssClass null,
        // and the unknown key x is skipped with its value.
        switch (reader.selectName(OPTIONS)) {
          case 0:
            user = userAdapter.fromJson(reader);
            continue;
          case 1:
            cssClass = cssClassAdapter.fromJson(reader);
            continue;
          case 2:
            text = textAdapter.fromJson(reader);
            continue;
          default:
            reader.skipName();
            reader.skipValue();
        }
      }
      reader.endObject();
      return new AutoValue_SimpleFlairInfo(
          user,
          cssClass,
          text);
    }

    @Override
    public void toJson(JsonWriter writer, SimpleFlairInfo value) throws IOException {
      writer.beginObject();
      writer.name("user");
      userAdapter.toJson(writer, value.getUser());
      // A null CSS class or text is omitted instead of written as JSON null, so a value with only
      // user set writes a single key.
      String cssClass = value.getCssClass();
      if (cssClass != null) {
        writer.name("flair_css_class");
        cssClassAdapter.toJson(writer, cssClass);
      }
      String text = value.getText();
      if (text != null) {
        writer.name("flair_text");
        textAdapter.toJson(writer, text);
      }
      writer.endObject();
    }
  }
}
