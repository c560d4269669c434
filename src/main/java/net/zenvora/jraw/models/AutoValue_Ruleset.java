/*
 * Converts a Ruleset to and from a JSON object whose rules key holds a list of SubredditRule and
 * whose site_rules key holds a list of strings. Each list is read and written by a Moshi delegate
 * for the matching parameterized List type, built once in the constructor.
 */
package net.zenvora.jraw.models;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

final class AutoValue_Ruleset extends $AutoValue_Ruleset {

  AutoValue_Ruleset(
      List<SubredditRule> subredditRules,
      List<String> siteRules) {
    super(subredditRules, siteRules);
  }

  public static final class MoshiJsonAdapter extends JsonAdapter<Ruleset> {
    /**
     * The JSON names differ from the Java fields: rules feeds subredditRules and site_rules feeds
     * siteRules, and their indexes are the case numbers in fromJson.
     */
    private static final String[] NAMES = new String[] {"rules", "site_rules"};

    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

    private final JsonAdapter<List<SubredditRule>> subredditRulesAdapter;
    private final JsonAdapter<List<String>> siteRulesAdapter;

    public MoshiJsonAdapter(Moshi moshi) {
      // SubredditRule elements are handled by whatever adapter Moshi resolves for that class.
      this.subredditRulesAdapter = adapter(moshi, Types.newParameterizedType(List.class, SubredditRule.class));
      this.siteRulesAdapter = adapter(moshi, Types.newParameterizedType(List.class, String.class));
    }

    private JsonAdapter adapter(Moshi moshi, Type type) {
      return moshi.adapter(type);
    }

    @Override
    public Ruleset fromJson(JsonReader reader) throws IOException {
      List<SubredditRule> subredditRules = null;
      List<String> siteRules = null;
      reader.beginObject();
      while (reader.hasNext()) {
        // An unknown key is skipped along with its value; a list whose key never appears stays
        // null.
        switch (reader.selectName(OPTIONS)) {
          case 0:
            subredditRules = subredditRulesAdapter.fromJson(reader);
            continue;
          case 1:
            siteRules = siteRulesAdapter.fromJson(reader);
            continue;
          default:
            reader.skipName();
            reader.skipValue();
        }
      }
      reader.endObject();
      return new AutoValue_Ruleset(
          subredditRules,
          siteRules);
    }

    @Override
    public void toJson(JsonWriter writer, Ruleset value) throws IOException {
      writer.beginObject();
      // Both keys are always written, with no null check on either list.
      writer.name("rules");
      subredditRulesAdapter.toJson(writer, value.getSubredditRules());
      writer.name("site_rules");
      siteRulesAdapter.toJson(writer, value.getSiteRules());
      writer.endObject();
    }
  }
}
