/*
 * Maps the JSON result of a flair update, with keys "status", "ok" and "errors", onto
 * FlairPatchReport values and back. The adapter reads keys in any order into locals, skips unknown
 * ones, and then passes the three values to the package-private constructor. toJson writes all
 * three keys every time.
 */
package net.zenvora.jraw.models;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.Map;

final class AutoValue_FlairPatchReport extends $AutoValue_FlairPatchReport {

  AutoValue_FlairPatchReport(
      String status,
      boolean ok,
      Map<String, String> errors) {
    super(status, ok, errors);
  }

  public static final class MoshiJsonAdapter extends JsonAdapter<FlairPatchReport> {
    private static final String[] NAMES = new String[] {
        "status",
        "ok",
        "errors",
    };

    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

    private final JsonAdapter<String> statusAdapter;
    private final JsonAdapter<Boolean> okAdapter;
    private final JsonAdapter<Map<String, String>> errorsAdapter;

    public MoshiJsonAdapter(Moshi moshi) {
      this.statusAdapter = moshi.adapter(String.class);
      this.okAdapter = moshi.adapter(Boolean.TYPE);
      // Types.newParameterizedType builds the Map<String, String> type at runtime, so Moshi
      // returns an adapter that reads "errors" as a JSON object whose values are strings.
      this.errorsAdapter = moshi.adapter(Types.newParameterizedType(Map.class, String.class, String.class));
    }

    /**
     * ok defaults to false and errors to null when their keys are missing, so a response without
     * "errors" yields a null map rather than an empty one.
     */
    @Override public FlairPatchReport fromJson(JsonReader in) throws IOException {
      String status = null;
      boolean ok = false;
      Map<String, String> errors = null;

      in.beginObject();
      while (in.hasNext()) {
        switch (in.selectName(OPTIONS)) {
          case 0:
            status = statusAdapter.fromJson(in);
            break;
          case 1:
            ok = okAdapter.fromJson(in);
            break;
          case 2:
            errors = errorsAdapter.fromJson(in);
            break;
          default:
            in.skipName();
            in.skipValue();
            break;
        }
      }
      in.endObject();
      return new AutoValue_FlairPatchReport(
          status,
          ok,
          errors);
    }

    @Override public void toJson(JsonWriter out, FlairPatchReport model) throws IOException {
      out.beginObject();
      out.name("status");
      statusAdapter.toJson(out, model.getStatus());
      out.name("ok");
      okAdapter.toJson(out, model.isOk());
      // The key is written even when getErrors returns null, because no null check guards it.
      out.name("errors");
      errorsAdapter.toJson(out, model.getErrors());
      out.endObject();
    }
  }
}
