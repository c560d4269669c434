/*
 * Immutable flair record for one user: the required username plus an optional flair CSS class and
 * flair text, read from the JSON keys flair_css_class and flair_text. Because the constructor
 * enforces a non-null user, equals and hashCode dereference it directly and null-check only the
 * other two fields.
 */
package net.zenvora.jraw.models;

import com.squareup.moshi.Json;

abstract class $AutoValue_SimpleFlairInfo  extends SimpleFlairInfo {

  private final String user;
  private final String cssClass;
  private final String text;

  $AutoValue_SimpleFlairInfo(
      String user,
      String cssClass,
      String text) {
    // Only user is validated, and an empty string passes; cssClass and text may be null.
    if (user == null) {
      throw new NullPointerException("Null user");
    }
    this.user = user;
    this.cssClass = cssClass;
    this.text = text;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SimpleFlairInfo) {
      SimpleFlairInfo that = (SimpleFlairInfo) o;
      // Matches any SimpleFlairInfo through its getters. A null cssClass equals only another null
      // cssClass, and text follows the same rule.
      return this.user.equals(that.getUser())
           && ((this.cssClass == null) ? (that.getCssClass() == null) : this.cssClass.equals(that.getCssClass()))
           && ((this.text == null) ? (that.getText() == null) : this.text.equals(that.getText()));
    }
    return false;
  }

  /** User's flair CSS class */
  @Json(name = "flair_css_class")
  @Override
  public String getCssClass() {
    return cssClass;
  }

  /** User's visible flair text */
  @Json(name = "flair_text")
  @Override
  public String getText() {
    return text;
  }

  /** User's username */
  @Override
  public String getUser() {
    return user;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= user.hashCode();
    h$ *= 1000003;
    h$ ^= (cssClass == null) ? 0 : this.cssClass.hashCode();
    h$ *= 1000003;
    h$ ^= (text == null) ? 0 : this.text.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    // Fields are labelled by their Java names rather than their JSON keys.
    return "SimpleFlairInfo{"
        + "user=" + user + ", "
        + "cssClass=" + cssClass + ", "
        + "text=" + text
        + "}";
  }

}
