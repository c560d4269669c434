/*
 * Holds a wiki page's Markdown content together with its revision metadata as an immutable value.
 * Only content is required, while revisionDate and revionBy may be null. Moshi @Json annotations
 * map content_md, may_revise, revision_by and revision_date onto the getters, and equals and
 * hashCode use all four fields.
 */
package net.zenvora.jraw.models;

import com.squareup.moshi.Json;

import java.util.Date;

import app.json2.Enveloped;
import json.UnixTimestamp;

abstract class $AutoValue_WikiPage extends WikiPage {

  private final boolean mayRevise;
  private final Date revisionDate;
  private final Account revionBy;
  private final String content;

  $AutoValue_WikiPage(
      boolean mayRevise,
      Date revisionDate,
      Account revionBy,
      String content) {
    this.mayRevise = mayRevise;
    this.revisionDate = revisionDate;
    this.revionBy = revionBy;
    if (content == null) {
      throw new NullPointerException("Null content");
    }
    this.content = content;
  }

  /** The Markdown content of the page */
  @Override @Json(name = "content_md")
  public String getContent() {
    return content;
  }

  /**
   * Unlike the other getters this one is package-private, so code outside the package cannot read
   * mayRevise directly.
   */
  @Override @Json(name = "may_revise")
  boolean getMayRevise() {
    return mayRevise;
  }

  /** (Optional) The person who last edited the wiki page */
  @Override @Json(name = "revision_by")
  @Enveloped
  public Account getRevionBy() {
    return revionBy;
  }

  @Override @Json(name = "revision_date")
  @UnixTimestamp
  public Date getRevisionDate() {
    return revisionDate;
  }

  @Override
  public String toString() {
    return "WikiPage{"
        + "mayRevise=" + mayRevise
        + ", "
        + "revisionDate=" + revisionDate
        + ", "
        + "revionBy=" + revionBy
        + ", "
        + "content=" + content
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof WikiPage) {
      WikiPage that = (WikiPage) o;
      // mayRevise is a primitive compared with ==. The two optional fields use null-safe checks,
      // and content uses equals directly since it can never be null here.
      return this.mayRevise == that.getMayRevise()
           && (this.revisionDate == null ? that.getRevisionDate() == null : this.revisionDate.equals(that.getRevisionDate()))
           && (this.revionBy == null ? that.getRevionBy() == null : this.revionBy.equals(that.getRevionBy()))
           && this.content.equals(that.getContent());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1000003;
    // 1231 and 1237 are the values Boolean.hashCode gives for true and false, so the boolean is
    // folded in the same way as the object fields.
    h ^= mayRevise ? 1231 : 1237;
    h *= 1000003;
    h ^= (revisionDate == null) ? 0 : revisionDate.hashCode();
    h *= 1000003;
    h ^= (revionBy == null) ? 0 : revionBy.hashCode();
    h *= 1000003;
    h ^= content.hashCode();
    return h;
  }

}
