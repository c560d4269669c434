/*
 * Converts JSON entries of per-subreddit karma into KarmaBySubreddit values and back. The
 * subreddit name travels under the short key "sr", while the two counts use "comment_karma" and
 * "link_karma". fromJson collects them in any order, and toJson writes all three in that fixed
 * order.
 */
package net.zenvora.jraw.models;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

final class AutoValue_KarmaBySubreddit extends $AutoValue_KarmaBySubreddit {

  AutoValue_KarmaBySubreddit(
      String subreddit,
      int commentKarma,
      int linkKarma) {
    super(subreddit, commentKarma, linkKarma);
  }

  public static final class MoshiJsonAdapter extends JsonAdapter<net.zenvora.jraw.models.KarmaBySubreddit> {
    /**
     * Index 0 is "sr", which the switch stores in subreddit; because the JSON key and the field
     * name differ, renaming the key here changes the wire format but not the model.
     */
    private static final String[] NAMES = new String[] {
        "sr",
        "comment_karma",
        "link_karma",
    };

    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

    private final JsonAdapter<String> subredditAdapter;
    private final JsonAdapter<Integer> commentKarmaAdapter;
    private final JsonAdapter<Integer> linkKarmaAdapter;

    public MoshiJsonAdapter(Moshi moshi) {
      this.subredditAdapter = moshi.adapter(String.class);
      this.commentKarmaAdapter = moshi.adapter(Integer.TYPE);
      this.linkKarmaAdapter = moshi.adapter(Integer.TYPE);
    }

    @Override public net.zenvora.jraw.models.KarmaBySubreddit fromJson(JsonReader in) throws IOException {
      String subreddit = null;
      // Both counts start at 0, so an entry missing one of them reports zero karma of that kind
      // instead of failing. The Integer.TYPE adapters return boxed values that are unboxed on
      // assignment.
      int commentKarma = 0;
      int linkKarma = 0;

      in.beginObject();
      while (in.hasNext()) {
        switch (in.selectName(OPTIONS)) {
          case 0:
            subreddit = subredditAdapter.fromJson(in);
            break;
          case 1:
            commentKarma = commentKarmaAdapter.fromJson(in);
            break;
          case 2:
            linkKarma = linkKarmaAdapter.fromJson(in);
            break;
          default:
            in.skipName();
            in.skipValue();
            break;
        }
      }
      in.endObject();
      return new AutoValue_KarmaBySubreddit(
          subreddit,
          commentKarma,
          linkKarma);
    }

    @Override public void toJson(JsonWriter out, net.zenvora.jraw.models.KarmaBySubreddit model) throws IOException {
      out.beginObject();
      out.name("sr");
      subredditAdapter.toJson(out, model.getSubreddit());
      out.name("comment_karma");
      commentKarmaAdapter.toJson(out, model.getCommentKarma());
      out.name("link_karma");
      linkKarmaAdapter.toJson(out, model.getLinkKarma());
      out.endObject();
    }
  }
}
