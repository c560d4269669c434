/*
 * Records one revision of a wiki page as an immutable value: timestamp, page and id must be
 * non-null at construction, while reason and author are optional. toString, equals and hashCode
 * all walk the five fields in the same order, and equality is defined against any WikiRevision
 * through its getters.
 */
package net.zenvora.jraw.models;

import java.util.Date;

import app.json2.Enveloped;
import json.UnixTimestamp;

abstract class $AutoValue_WikiRevision extends WikiRevision {

  private final Date timestamp;
  private final String reason;
  private final Account author;
  private final String page;
  private final String id;

  $AutoValue_WikiRevision(
      Date timestamp,
      String reason,
      Account author,
      String page,
      String id) {
    // Null checks happen field by field in parameter order, so with both timestamp and page null
    // the exception names timestamp.
    if (timestamp == null) {
      throw new NullPointerException("Null timestamp");
    }
    this.timestamp = timestamp;
    this.reason = reason;
    this.author = author;
    if (page == null) {
      throw new NullPointerException("Null page");
    }
    this.page = page;
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
  }

  /** The relevant author, if able */
  @Override @Enveloped
  public Account getAuthor() {
    return author;
  }

  @Override
  public String getId() {
    return id;
  }

  /** The name of the page */
  @Override
  public String getPage() {
    return page;
  }

  /** The reason for the revision */
  @Override
  public String getReason() {
    return reason;
  }

  /** The timestamp of the revision as Unix epoch */
  @Override @UnixTimestamp
  public Date getTimestamp() {
    return timestamp;
  }

  @Override
  public String toString() {
    return "WikiRevision{"
        + "timestamp=" + timestamp
        + ", "
        + "reason=" + reason
        + ", "
        + "author=" + author
        + ", "
        + "page=" + page
        + ", "
        + "id=" + id
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof WikiRevision) {
      WikiRevision that = (WikiRevision) o;
      // timestamp, page and id are compared with equals directly because the constructor
      // guarantees them. reason and author need the null-safe form since they may be absent.
      return this.timestamp.equals(that.getTimestamp())
           && (this.reason == null ? that.getReason() == null : this.reason.equals(that.getReason()))
           && (this.author == null ? that.getAuthor() == null : this.author.equals(that.getAuthor()))
           && this.page.equals(that.getPage())
           && this.id.equals(that.getId());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1000003;
    // A null reason or author hashes to 0, so a revision with neither still gets a hash built from
    // timestamp, page and id.
    h ^= timestamp.hashCode();
    h *= 1000003;
    h ^= (reason == null) ? 0 : reason.hashCode();
    h *= 1000003;
    h ^= (author == null) ? 0 : author.hashCode();
    h *= 1000003;
    h ^= page.hashCode();
    h *= 1000003;
    h ^= id.hashCode();
    return h;
  }

}
