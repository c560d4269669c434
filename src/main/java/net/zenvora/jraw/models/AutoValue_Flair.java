/*
 * Reads and writes the JSON form of a Flair, mapping "text", "text_editable", "id" and "css_class"
 * onto the four arguments of the package-private constructor. fromJson walks the object once,
 * matching keys through OPTIONS and skipping any it does not know, and toJson always writes all
 * four keys in NAMES order.
 */
package net.zenvora.jraw.models;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

final class AutoValue_Flair extends $AutoValue_Flair {

  AutoValue_Flair(
      String text,
      boolean textEditable,
      String id,
      String cssClass) {
    super(text, textEditable, id, cssClass);
  }

  public static final class MoshiJsonAdapter extends JsonAdapter<net.zenvora.jraw.models.Flair> {
    private static final String[] NAMES = new String[] {
        "text",
        "text_editable",
        "id",
        "css_class",
    };

    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

    private final JsonAdapter<String> textAdapter;
    private final JsonAdapter<Boolean> textEditableAdapter;
    private final JsonAdapter<String> idAdapter;
    private final JsonAdapter<String> cssClassAdapter;

    public MoshiJsonAdapter(Moshi moshi) {
      this.textAdapter = moshi.adapter(String.class);
      // Boolean.TYPE selects Moshi's primitive boolean adapter; its result is unboxed into the
      // boolean local in fromJson, and the value from isTextEditable is boxed when written.
      this.textEditableAdapter = moshi.adapter(Boolean.TYPE);
      this.idAdapter = moshi.adapter(String.class);
      this.cssClassAdapter = moshi.adapter(String.class);
    }

    /**
     * textEditable starts false, so JSON without "text_editable" produces a non-editable flair,
     * and the three strings stay null when their keys are absent. A key that appears twice keeps
     * its last value.
     */
    @Override public net.zenvora.jraw.models.Flair fromJson(JsonReader in) throws IOException {
      String text = null;
      boolean textEditable = false;
      String id = null;
      String cssClass = null;

      in.beginObject();
      while (in.hasNext()) {
        switch (in.selectName(OPTIONS)) {
          case 0:
            text = textAdapter.fromJson(in);
            break;
          case 1:
            textEditable = textEditableAdapter.fromJson(in);
            break;
          case 2:
            id = idAdapter.fromJson(in);
            break;
          case 3:
            cssClass = cssClassAdapter.fromJson(in);
            break;
          default:
            in.skipName();
            in.skipValue();
            break;
        }
      }
      in.endObject();
      return new AutoValue_Flair(
          text,
          textEditable,
          id,
          cssClass);
    }

    @Override public void toJson(JsonWriter out, net.zenvora.jraw.models.Flair model) throws IOException {
      out.beginObject();
      out.name("text");
      textAdapter.toJson(out, model.getText());
      out.name("text_editable");
      textEditableAdapter.toJson(out, model.isTextEditable());
      out.name("id");
      idAdapter.toJson(out, model.getId());
      out.name("css_class");
      cssClassAdapter.toJson(out, model.getCssClass());
      out.endObject();
    }
  }
}
