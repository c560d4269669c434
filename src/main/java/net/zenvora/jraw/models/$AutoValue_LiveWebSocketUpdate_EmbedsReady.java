/*
 * Carries the embeds that became ready for one update as a value object in which all three fields
 * are required. Moshi reads them from the JSON keys media_embeds, mobile_embeds and liveupdate_id.
 * equals, hashCode and toString all cover the same three fields.
 */
package net.zenvora.jraw.models;

import com.squareup.moshi.Json;

import java.util.List;
import java.util.Map;

abstract class $AutoValue_LiveWebSocketUpdate_EmbedsReady extends LiveWebSocketUpdate.EmbedsReady {

  private final List<LiveUpdate.Embed> embeds;

  /**
   * Each element is a raw String-to-Object map, so its equality rests on Map.equals over whatever
   * values it holds.
   */
  private final List<Map<String, Object>> externalMetadata;

  private final String updateId;

  $AutoValue_LiveWebSocketUpdate_EmbedsReady(
      List<LiveUpdate.Embed> embeds,
      List<Map<String, Object>> externalMetadata,
      String updateId) {
    if (embeds == null) {
      throw new NullPointerException("Null embeds");
    }
    this.embeds = embeds;
    if (externalMetadata == null) {
      throw new NullPointerException("Null externalMetadata");
    }
    this.externalMetadata = externalMetadata;
    if (updateId == null) {
      throw new NullPointerException("Null updateId");
    }
    this.updateId = updateId;
  }

  @Json(name = "media_embeds")
  @Override
  public List<LiveUpdate.Embed> getEmbeds() {
    return embeds;
  }

  /**
   * The JSON key comes from this annotation, not the getter name. Renaming the method leaves the
   * mapping to mobile_embeds intact, but editing the annotation changes it.
   */
  @Json(name = "mobile_embeds")
  @Override
  public List<Map<String, Object>> getExternalMetadata() {
    return externalMetadata;
  }

  @Json(name = "liveupdate_id")
  @Override
  public String getUpdateId() {
    return updateId;
  }

  @Override
  public String toString() {
    return "EmbedsReady{"
        + "embeds=" + embeds + ", "
        + "externalMetadata=" + externalMetadata + ", "
        + "updateId=" + updateId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LiveWebSocketUpdate.EmbedsReady) {
      LiveWebSocketUpdate.EmbedsReady that = (LiveWebSocketUpdate.EmbedsReady) o;
      // Both lists are compared with List.equals, which is order-sensitive, so the same embeds in
      // a different order make two instances unequal.
      return this.embeds.equals(that.getEmbeds())
          && this.externalMetadata.equals(that.getExternalMetadata())
          && this.updateId.equals(that.getUpdateId());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= embeds.hashCode();
    h *= 1000003;
    h ^= externalMetadata.hashCode();
    h *= 1000003;
    h ^= updateId.hashCode();
    return h;
  }

}
