/*
 * Holds a multireddit's thirteen fields as a value object. Every reference field except copiedFrom
 * and iconUrl is rejected when null; those two are optional and null-guarded in equals and
 * hashCode. Moshi annotations map most getters to JSON keys such as can_edit, description_md and
 * weighting_scheme, and getCodeName to name. The subreddit element list is exposed only through a
 * package-private getter, yet equals, hashCode and toString still include it.
 */
package net.zenvora.jraw.models;

import com.squareup.moshi.Json;

import java.util.Date;
import java.util.List;

import net.zenvora.jraw.models.internal.SubredditElement;

import json.UtcDate;

abstract class $AutoValue_Multireddit extends Multireddit {

  private final boolean editable;

  private final String copiedFrom;

  private final Date created;

  private final String codeName;

  private final String description;

  private final String displayName;

  private final String iconName;

  private final String keyColor;

  private final String iconUrl;

  private final String path;

  private final List<SubredditElement> subredditElements;

  private final String visibility;

  private final String weightingScheme;

  /**
   * editable and copiedFrom are stored before any check, so created is the first argument that can
   * fail. Later checks follow parameter order, so a null path together with a null visibility
   * reports path.
   */
  $AutoValue_Multireddit(
      boolean editable,
      String copiedFrom,
      Date created,
      String codeName,
      String description,
      String displayName,
      String iconName,
      String keyColor,
      String iconUrl,
      String path,
      List<SubredditElement> subredditElements,
      String visibility,
      String weightingScheme) {
    this.editable = editable;
    // copiedFrom is left unchecked and may be null, unlike codeName just below.
    this.copiedFrom = copiedFrom;
    if (created == null) {
      throw new NullPointerException("Null created");
    }
    this.created = created;
    if (codeName == null) {
      throw new NullPointerException("Null codeName");
    }
    this.codeName = codeName;
    if (description == null) {
      throw new NullPointerException("Null description");
    }
    this.description = description;
    if (displayName == null) {
      throw new NullPointerException("Null displayName");
    }
    this.displayName = displayName;
    if (iconName == null) {
      throw new NullPointerException("Null iconName");
    }
    this.iconName = iconName;
    if (keyColor == null) {
      throw new NullPointerException("Null keyColor");
    }
    this.keyColor = keyColor;
    // iconUrl is optional while iconName and keyColor are required, so an instance can carry an
    // icon name without an icon URL.
    this.iconUrl = iconUrl;
    if (path == null) {
      throw new NullPointerException("Null path");
    }
    this.path = path;
    if (subredditElements == null) {
      throw new NullPointerException("Null subredditElements");
    }
    this.subredditElements = subredditElements;
    if (visibility == null) {
      throw new NullPointerException("Null visibility");
    }
    this.visibility = visibility;
    if (weightingScheme == null) {
      throw new NullPointerException("Null weightingScheme");
    }
    this.weightingScheme = weightingScheme;
  }

  /**
   * The JSON key name fills getCodeName, while getDisplayName reads display_name; swapping the two
   * annotations would exchange the values.
   */
  @Json(name = "name")
  @Override
  public String getCodeName() {
    return codeName;
  }

  @Json(name = "copied_from")
  @Override
  public String getCopiedFrom() {
    return copiedFrom;
  }

  @Json(name = "created_utc")
  @UtcDate
  @Override
  public Date getCreated() {
    return created;
  }

  @Json(name = "description_md")
  @Override
  public String getDescription() {
    return description;
  }

  @Json(name = "display_name")
  @Override
  public String getDisplayName() {
    return displayName;
  }

  @Json(name = "icon_name")
  @Override
  public String getIconName() {
    return iconName;
  }

  @Json(name = "icon_url")
  @Override
  public String getIconUrl() {
    return iconUrl;
  }

  @Json(name = "key_color")
  @Override
  public String getKeyColor() {
    return keyColor;
  }

  @Override
  public String getPath() {
    return path;
  }

  /**
   * This getter is package-private, so it is reachable only inside net.zenvora.jraw.models. It is
   * still mapped to the JSON key "subreddits".
   */
  @Json(name = "subreddits")
  @Override
  List<SubredditElement> getSubredditElements() {
    return subredditElements;
  }

  @Override
  public String getVisibility() {
    return visibility;
  }

  @Json(name = "weighting_scheme")
  @Override
  public String getWeightingScheme() {
    return weightingScheme;
  }

  @Json(name = "can_edit")
  @Override
  public boolean isEditable() {
    return editable;
  }

  /**
   * Lists all thirteen fields in constructor order, with a null copiedFrom or iconUrl printed as
   * null.
   */
  @Override
  public String toString() {
    return "Multireddit{"
        + "editable=" + editable + ", "
        + "copiedFrom=" + copiedFrom + ", "
        + "created=" + created + ", "
        + "codeName=" + codeName + ", "
        + "description=" + description + ", "
        + "displayName=" + displayName + ", "
        + "iconName=" + iconName + ", "
        + "keyColor=" + keyColor + ", "
        + "iconUrl=" + iconUrl + ", "
        + "path=" + path + ", "
        + "subredditElements=" + subredditElements + ", "
        + "visibility=" + visibility + ", "
        + "weightingScheme=" + weightingScheme
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Multireddit) {
      Multireddit that = (Multireddit) o;
      // Reads the other side through its getters, including the package-private
      // getSubredditElements, which is reachable because this class shares its package. Only
      // copiedFrom and iconUrl use null-safe comparison.
      return this.editable == that.isEditable()
          && (this.copiedFrom == null ? that.getCopiedFrom() == null : this.copiedFrom.equals(that.getCopiedFrom()))
          && this.created.equals(that.getCreated())
          && this.codeName.equals(that.getCodeName())
          && this.description.equals(that.getDescription())
          && this.displayName.equals(that.getDisplayName())
          && this.iconName.equals(that.getIconName())
          && this.keyColor.equals(that.getKeyColor())
          && (this.iconUrl == null ? that.getIconUrl() == null : this.iconUrl.equals(that.getIconUrl()))
          && this.path.equals(that.getPath())
          && this.subredditElements.equals(that.getSubredditElements())
          && this.visibility.equals(that.getVisibility())
          && this.weightingScheme.equals(that.getWeightingScheme());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For example, with editable true, h after the first multiply and XOR is 1000003 ^ 1231 =
    // 1001100. A null copiedFrom or iconUrl then contributes 0, and subredditElements adds
    // List.hashCode, so element order counts.
    int h = 1;
    h *= 1000003;
    h ^= editable ? 1231 : 1237;
    h *= 1000003;
    h ^= (copiedFrom == null) ? 0 : copiedFrom.hashCode();
    h *= 1000003;
    h ^= created.hashCode();
    h *= 1000003;
    h ^= codeName.hashCode();
    h *= 1000003;
    h ^= description.hashCode();
    h *= 1000003;
    h ^= displayName.hashCode();
    h *= 1000003;
    h ^= iconName.hashCode();
    h *= 1000003;
    h ^= keyColor.hashCode();
    h *= 1000003;
    h ^= (iconUrl == null) ? 0 : iconUrl.hashCode();
    h *= 1000003;
    h ^= path.hashCode();
    h *= 1000003;
    h ^= subredditElements.hashCode();
    h *= 1000003;
    h ^= visibility.hashCode();
    h *= 1000003;
    h ^= weightingScheme.hashCode();
    return h;
  }

}
