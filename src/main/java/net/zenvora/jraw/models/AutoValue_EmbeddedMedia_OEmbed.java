/*
 * Converts oEmbed-style JSON objects to and from EmbeddedMedia.OEmbed values, using a Moshi
 * adapter nested inside the concrete value class whose constructor it calls. NAMES fixes the JSON
 * keys, OPTIONS lets the reader match each key to an index, and each index selects one of the
 * per-field adapters that the adapter's constructor builds once. Reading fills local variables and
 * builds the value only after the whole object is consumed. Writing always emits type and version,
 * and emits every other field only when it is non-null.
 */
package net.zenvora.jraw.models;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

final class AutoValue_EmbeddedMedia_OEmbed extends $AutoValue_EmbeddedMedia_OEmbed {

  /**
   * fromJson passes its locals in this argument order, so swapping two arguments of the same type,
   * such as width and height, would still compile but silently exchange their values.
   */
  AutoValue_EmbeddedMedia_OEmbed(
      String type,
      String version,
      String title,
      String authorName,
      String authorUrl,
      String providerName,
      String providerUrl,
      Long cacheAge,
      String thumbnailUrl,
      Integer thumbnailWidth,
      Integer thumbnailHeight,
      String url,
      Integer width,
      Integer height,
      String embedHtml) {
    super(type, version, title, authorName, authorUrl, providerName, providerUrl, cacheAge, thumbnailUrl, thumbnailWidth, thumbnailHeight, url, width, height, embedHtml);
  }

  public static final class MoshiJsonAdapter extends JsonAdapter<net.zenvora.jraw.models.EmbeddedMedia.OEmbed> {
    /**
     * Position matters: selectName returns the index of the matched key, and the switch in
     * fromJson relies on these indices, so inserting a key shifts every later case. Both
     * "embedHtml" (14) and "html" (15) feed the single embedHtml field, which is why there are
     * sixteen names for fifteen fields.
     */
    private static final String[] NAMES = new String[] {
        "type",
        "version",
        "title",
        "author_name",
        "author_url",
        "provider_name",
        "provider_url",
        "cache_age",
        "thumbnail_url",
        "thumbnail_width",
        "thumbnail_height",
        "url",
        "width",
        "height",
        "embedHtml",
        "html",
    };

    /**
     * Prepared once and shared by all adapter instances; selectName compares the next key against
     * these prepared names and returns -1 when none of them match.
     */
    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

    private final JsonAdapter<String> typeAdapter;
    private final JsonAdapter<String> versionAdapter;
    private final JsonAdapter<String> titleAdapter;
    private final JsonAdapter<String> authorNameAdapter;
    private final JsonAdapter<String> authorUrlAdapter;
    private final JsonAdapter<String> providerNameAdapter;
    private final JsonAdapter<String> providerUrlAdapter;
    private final JsonAdapter<Long> cacheAgeAdapter;
    private final JsonAdapter<String> thumbnailUrlAdapter;
    private final JsonAdapter<Integer> thumbnailWidthAdapter;
    private final JsonAdapter<Integer> thumbnailHeightAdapter;
    private final JsonAdapter<String> urlAdapter;
    private final JsonAdapter<Integer> widthAdapter;
    private final JsonAdapter<Integer> heightAdapter;
    private final JsonAdapter<String> embedHtmlAdapter;

    /**
     * Only type and version use the adapter exactly as Moshi returns it; every other field is
     * wrapped in nullSafe, so a JSON null for that key reads as null.
     */
    public MoshiJsonAdapter(Moshi moshi) {
      this.typeAdapter = moshi.adapter(String.class);
      this.versionAdapter = moshi.adapter(String.class);
      this.titleAdapter = moshi.adapter(String.class).nullSafe();
      this.authorNameAdapter = moshi.adapter(String.class).nullSafe();
      this.authorUrlAdapter = moshi.adapter(String.class).nullSafe();
      this.providerNameAdapter = moshi.adapter(String.class).nullSafe();
      this.providerUrlAdapter = moshi.adapter(String.class).nullSafe();
      this.cacheAgeAdapter = moshi.adapter(Long.class).nullSafe();
      this.thumbnailUrlAdapter = moshi.adapter(String.class).nullSafe();
      this.thumbnailWidthAdapter = moshi.adapter(Integer.class).nullSafe();
      this.thumbnailHeightAdapter = moshi.adapter(Integer.class).nullSafe();
      this.urlAdapter = moshi.adapter(String.class).nullSafe();
      this.widthAdapter = moshi.adapter(Integer.class).nullSafe();
      this.heightAdapter = moshi.adapter(Integer.class).nullSafe();
      this.embedHtmlAdapter = moshi.adapter(String.class).nullSafe();
    }

    /**
     * Every field starts as null, so a key absent from the JSON reaches the constructor as null;
     * nothing here checks that type or version were present. When a key repeats, the later value
     * overwrites the earlier one.
     */
    @Override public net.zenvora.jraw.models.EmbeddedMedia.OEmbed fromJson(JsonReader in) throws IOException {
      String type = null;
      String version = null;
      String title = null;
      String authorName = null;
      String authorUrl = null;
      String providerName = null;
      String providerUrl = null;
      Long cacheAge = null;
      String thumbnailUrl = null;
      Integer thumbnailWidth = null;
      Integer thumbnailHeight = null;
      String url = null;
      Integer width = null;
      Integer height = null;
      String embedHtml = null;

      in.beginObject();
      while (in.hasNext()) {
        // Example: for {"html":"<iframe>","extra":1}, "html" matches index 15 and is read into
        // embedHtml, while "extra" returns -1 and falls to the default branch.
        switch (in.selectName(OPTIONS)) {
          case 0:
            type = typeAdapter.fromJson(in);
            break;
          case 1:
            version = versionAdapter.fromJson(in);
            break;
          case 2:
            title = titleAdapter.fromJson(in);
            break;
          case 3:
            authorName = authorNameAdapter.fromJson(in);
            break;
          case 4:
            authorUrl = authorUrlAdapter.fromJson(in);
            break;
          case 5:
            providerName = providerNameAdapter.fromJson(in);
            break;
          case 6:
            providerUrl = providerUrlAdapter.fromJson(in);
            break;
          case 7:
            cacheAge = cacheAgeAdapter.fromJson(in);
            break;
          case 8:
            thumbnailUrl = thumbnailUrlAdapter.fromJson(in);
            break;
          case 9:
            thumbnailWidth = thumbnailWidthAdapter.fromJson(in);
            break;
          case 10:
            thumbnailHeight = thumbnailHeightAdapter.fromJson(in);
            break;
          case 11:
            url = urlAdapter.fromJson(in);
            break;
          case 12:
            width = widthAdapter.fromJson(in);
            break;
          case 13:
            height = heightAdapter.fromJson(in);
            break;
          // If the object contains both "embedHtml" and "html", whichever comes later in the
          // stream wins, because both cases assign the same variable.
          case 14:
          case 15:
            embedHtml = embedHtmlAdapter.fromJson(in);
            break;
          default:
            // The unmatched key must be consumed with skipName and its value with skipValue;
            // otherwise the next hasNext or selectName call would land on that leftover value.
            in.skipName();
            in.skipValue();
            break;
        }
      }
      in.endObject();
      return new AutoValue_EmbeddedMedia_OEmbed(
          type,
          version,
          title,
          authorName,
          authorUrl,
          providerName,
          providerUrl,
          cacheAge,
          thumbnailUrl,
          thumbnailWidth,
          thumbnailHeight,
          url,
          width,
          height,
          embedHtml);
    }

    /**
     * The remaining fields are omitted when null, so a reader sees the key missing rather than a
     * JSON null.
     */
    @Override public void toJson(JsonWriter out, net.zenvora.jraw.models.EmbeddedMedia.OEmbed model) throws IOException {
      out.beginObject();
      out.name("type");
      typeAdapter.toJson(out, model.getType());
      out.name("version");
      versionAdapter.toJson(out, model.getVersion());
      String title = model.getTitle();
      if (title != null) {
        out.name("title");
        titleAdapter.toJson(out, title);
      }
      String authorName = model.getAuthorName();
      if (authorName != null) {
        out.name("author_name");
        authorNameAdapter.toJson(out, authorName);
      }
      String authorUrl = model.getAuthorUrl();
      if (authorUrl != null) {
        out.name("author_url");
        authorUrlAdapter.toJson(out, authorUrl);
      }
      String providerName = model.getProviderName();
      if (providerName != null) {
        out.name("provider_name");
        providerNameAdapter.toJson(out, providerName);
      }
      String providerUrl = model.getProviderUrl();
      if (providerUrl != null) {
        out.name("provider_url");
        providerUrlAdapter.toJson(out, providerUrl);
      }
      Long cacheAge = model.getCacheAge();
      if (cacheAge != null) {
        out.name("cache_age");
        cacheAgeAdapter.toJson(out, cacheAge);
      }
      String thumbnailUrl = model.getThumbnailUrl();
      if (thumbnailUrl != null) {
        out.name("thumbnail_url");
        thumbnailUrlAdapter.toJson(out, thumbnailUrl);
      }
      Integer thumbnailWidth = model.getThumbnailWidth();
      if (thumbnailWidth != null) {
        out.name("thumbnail_width");
        thumbnailWidthAdapter.toJson(out, thumbnailWidth);
      }
      Integer thumbnailHeight = model.getThumbnailHeight();
      if (thumbnailHeight != null) {
        out.name("thumbnail_height");
        thumbnailHeightAdapter.toJson(out, thumbnailHeight);
      }
      String url = model.getUrl();
      if (url != null) {
        out.name("url");
        urlAdapter.toJson(out, url);
      }
      Integer width = model.getWidth();
      if (width != null) {
        out.name("width");
        widthAdapter.toJson(out, width);
      }
      Integer height = model.getHeight();
      if (height != null) {
        out.name("height");
        heightAdapter.toJson(out, height);
      }
      String embedHtml = model.getEmbedHtml();
      if (embedHtml != null) {
        // Written as "embedHtml", never as "html"; fromJson accepts this key at index 14, so
        // output from this method reads back into the same field.
        out.name("embedHtml");
        embedHtmlAdapter.toJson(out, embedHtml);
      }
      out.endObject();
    }
  }
}
