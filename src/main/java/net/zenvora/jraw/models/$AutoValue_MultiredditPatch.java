/*
 * Immutable value holding the seven settings of a multireddit patch: description, display name,
 * icon, key color, subreddit list, visibility and weighting scheme. The constructor sets them once
 * and nothing changes them afterwards. Getters marked with Moshi @Json names map each property to
 * its snake_case JSON key. equals, hashCode and toString all walk the same seven fields in the
 * same order, and any field may be null.
 */
package net.zenvora.jraw.models;

import com.squareup.moshi.Json;

import java.util.List;

import net.zenvora.jraw.models.internal.SubredditElement;

/** @see MultiredditPatch */
abstract class $AutoValue_MultiredditPatch  extends MultiredditPatch {

  private final String description;
  private final String displayName;
  private final String iconName;
  private final String keyColor;
  private final List<SubredditElement> subreddits;
  private final String visibility;
  private final String weightingScheme;

  /**
   * Accepts null for every argument and keeps the list reference it is given. Later changes to the
   * caller's list therefore show through getSubreddits and also change the results of equals and
   * hashCode.
   */
  $AutoValue_MultiredditPatch(
      String description,
      String displayName,
      String iconName,
      String keyColor,
      List<SubredditElement> subreddits,
      String visibility,
      String weightingScheme) {
    this.description = description;
    this.displayName = displayName;
    this.iconName = iconName;
    this.keyColor = keyColor;
    this.subreddits = subreddits;
    this.visibility = visibility;
    this.weightingScheme = weightingScheme;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any MultiredditPatch through its getters, not only against this class, so
    // another subtype holding the same seven values counts as equal. Two nulls in the same field
    // match; a null and a non-null do not.
    if (o instanceof MultiredditPatch) {
      MultiredditPatch that = (MultiredditPatch) o;
      return ((this.description == null) ? (that.getDescription() == null) : this.description.equals(that.getDescription()))
           && ((this.displayName == null) ? (that.getDisplayName() == null) : this.displayName.equals(that.getDisplayName()))
           && ((this.iconName == null) ? (that.getIconName() == null) : this.iconName.equals(that.getIconName()))
           && ((this.keyColor == null) ? (that.getKeyColor() == null) : this.keyColor.equals(that.getKeyColor()))
           && ((this.subreddits == null) ? (that.getSubreddits() == null) : this.subreddits.equals(that.getSubreddits()))
           && ((this.visibility == null) ? (that.getVisibility() == null) : this.visibility.equals(that.getVisibility()))
           && ((this.weightingScheme == null) ? (that.getWeightingScheme() == null) : this.weightingScheme.equals(that.getWeightingScheme()));
    }
    return false;
  }

  /** Description in raw Markdown format */
  @Json(name = "description_md")
  @Override
  public String getDescription() {
    return description;
  }

  /** The display name */
  @Json(name = "display_name")
  @Override
  public String getDisplayName() {
    return displayName;
  }

  /** Name of the icon to use */
  @Json(name = "icon_name")
  @Override
  public String getIconName() {
    return iconName;
  }

  /** The key color of this multireddit */
  @Json(name = "key_color")
  @Override
  public String getKeyColor() {
    return keyColor;
  }

  /** Subreddits that make up the multireddit */
  @Json(name = "subreddits")
  @Override
  public List<SubredditElement> getSubreddits() {
    return subreddits;
  }

  /** Visibility of the multireddit */
  @Override
  public String getVisibility() {
    // Unlike the other getters here, this one carries no @Json name.
    return visibility;
  }

  /** What to use to weight this multi's posts */
  @Json(name = "weighting_scheme")
  @Override
  public String getWeightingScheme() {
    return weightingScheme;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each field in declaration order, multiplies by 1000003 and then XORs in
    // the field's hash, with null counting as 0. The int multiply wraps on overflow. With every
    // field null, each XOR leaves the value unchanged, so the result is 1000003 to the seventh
    // power reduced to an int.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (description == null) ? 0 : this.description.hashCode();
    h$ *= 1000003;
    h$ ^= (displayName == null) ? 0 : this.displayName.hashCode();
    h$ *= 1000003;
    h$ ^= (iconName == null) ? 0 : this.iconName.hashCode();
    h$ *= 1000003;
    h$ ^= (keyColor == null) ? 0 : this.keyColor.hashCode();
    h$ *= 1000003;
    h$ ^= (subreddits == null) ? 0 : this.subreddits.hashCode();
    h$ *= 1000003;
    h$ ^= (visibility == null) ? 0 : this.visibility.hashCode();
    h$ *= 1000003;
    h$ ^= (weightingScheme == null) ? 0 : this.weightingScheme.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    // Labels each field with its Java name rather than its JSON key. String concatenation turns a
    // null field into the text null.
    return "MultiredditPatch{"
        + "description=" + description + ", "
        + "displayName=" + displayName + ", "
        + "iconName=" + iconName + ", "
        + "keyColor=" + keyColor + ", "
        + "subreddits=" + subreddits + ", "
        + "visibility=" + visibility + ", "
        + "weightingScheme=" + weightingScheme
        + "}";
  }

}
