/*
 * Converts JSON objects describing a hosted video into EmbeddedMedia.RedditVideo values and back,
 * with a Moshi adapter nested inside the concrete value class. The adapter maps the snake_case
 * keys in NAMES to seven fields, reading them in any order into locals and then calling the
 * package-private constructor. height, width and duration are primitive ints read through
 * Integer.TYPE adapters, while the four URL strings use plain String adapters. Writing emits all
 * seven keys in a fixed order with no null checks.
 */
package net.zenvora.jraw.models;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

final class AutoValue_EmbeddedMedia_RedditVideo extends $AutoValue_EmbeddedMedia_RedditVideo {

  AutoValue_EmbeddedMedia_RedditVideo(
      String fallbackUrl,
      int height,
      int width,
      String scrubberMediaUrl,
      String dashUrl,
      int duration,
      String hlsUrl) {
    super(fallbackUrl, height, width, scrubberMediaUrl, dashUrl, duration, hlsUrl);
  }

  public static final class MoshiJsonAdapter extends JsonAdapter<net.zenvora.jraw.models.EmbeddedMedia.RedditVideo> {
    /**
     * The switch cases in fromJson rely on these positions: index 1 is height and index 2 is
     * width. Reordering this array without renumbering the cases would store values in the wrong
     * fields.
     */
    private static final String[] NAMES = new String[] {
        "fallback_url",
        "height",
        "width",
        "scrubber_media_url",
        "dash_url",
        "duration",
        "hls_url",
    };

    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

    private final JsonAdapter<String> fallbackUrlAdapter;
    private final JsonAdapter<Integer> heightAdapter;
    private final JsonAdapter<Integer> widthAdapter;
    private final JsonAdapter<String> scrubberMediaUrlAdapter;
    private final JsonAdapter<String> dashUrlAdapter;
    private final JsonAdapter<Integer> durationAdapter;
    private final JsonAdapter<String> hlsUrlAdapter;

    public MoshiJsonAdapter(Moshi moshi) {
      this.fallbackUrlAdapter = moshi.adapter(String.class);
      this.heightAdapter = moshi.adapter(Integer.TYPE);
      this.widthAdapter = moshi.adapter(Integer.TYPE);
      this.scrubberMediaUrlAdapter = moshi.adapter(String.class);
      this.dashUrlAdapter = moshi.adapter(String.class);
      this.durationAdapter = moshi.adapter(Integer.TYPE);
      this.hlsUrlAdapter = moshi.adapter(String.class);
    }

    /**
     * The ints start at 0, so a missing height, width or duration yields 0 rather than an error,
     * while missing strings stay null. Unknown keys are skipped, and a repeated key keeps its last
     * value.
     */
    @Override public net.zenvora.jraw.models.EmbeddedMedia.RedditVideo fromJson(JsonReader in) throws IOException {
      String fallbackUrl = null;
      int height = 0;
      int width = 0;
      String scrubberMediaUrl = null;
      String dashUrl = null;
      int duration = 0;
      String hlsUrl = null;

      in.beginObject();
      while (in.hasNext()) {
        switch (in.selectName(OPTIONS)) {
          case 0:
            fallbackUrl = fallbackUrlAdapter.fromJson(in);
            break;
          case 1:
            height = heightAdapter.fromJson(in);
            break;
          case 2:
            width = widthAdapter.fromJson(in);
            break;
          case 3:
            scrubberMediaUrl = scrubberMediaUrlAdapter.fromJson(in);
            break;
          case 4:
            dashUrl = dashUrlAdapter.fromJson(in);
            break;
          case 5:
            duration = durationAdapter.fromJson(in);
            break;
          case 6:
            hlsUrl = hlsUrlAdapter.fromJson(in);
            break;
          default:
            // Both the unmatched key and its value are consumed, so the loop stays aligned on the
            // next key.
            in.skipName();
            in.skipValue();
            break;
        }
      }
      in.endObject();
      return new AutoValue_EmbeddedMedia_RedditVideo(
          fallbackUrl,
          height,
          width,
          scrubberMediaUrl,
          dashUrl,
          duration,
          hlsUrl);
    }

    /**
     * Unlike the OEmbed adapter, no field here is skipped when null; each key is named and its
     * adapter is called with whatever the model returns.
     */
    @Override public void toJson(JsonWriter out, net.zenvora.jraw.models.EmbeddedMedia.RedditVideo model) throws IOException {
      out.beginObject();
      out.name("fallback_url");
      fallbackUrlAdapter.toJson(out, model.getFallbackUrl());
      out.name("height");
      heightAdapter.toJson(out, model.getHeight());
      out.name("width");
      widthAdapter.toJson(out, model.getWidth());
      out.name("scrubber_media_url");
      scrubberMediaUrlAdapter.toJson(out, model.getScrubberMediaUrl());
      out.name("dash_url");
      dashUrlAdapter.toJson(out, model.getDashUrl());
      out.name("duration");
      durationAdapter.toJson(out, model.getDuration());
      out.name("hls_url");
      hlsUrlAdapter.toJson(out, model.getHlsUrl());
      out.endObject();
    }
  }
}
