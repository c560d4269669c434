/*
 * Holds one live update as a value object in seven final fields. The constructor rejects null for
 * every reference field, and Moshi maps getCreated and getFullName to the JSON keys created_utc
 * and name. equals, hashCode and toString are all built from the same seven fields, and equality
 * is checked through the LiveUpdate getters.
 */
package net.zenvora.jraw.models;

import com.squareup.moshi.Json;

import java.util.Date;
import java.util.List;

import json.UtcDate;

abstract class $AutoValue_LiveUpdate extends LiveUpdate {

  private final String id;

  private final String author;

  private final String body;

  private final Date created;

  private final String fullName;

  private final List<Embed> embeds;

  private final boolean stricken;

  /**
   * Arguments are checked in parameter order, so the first null one decides the
   * NullPointerException message; stricken is a primitive and needs no check.
   */
  $AutoValue_LiveUpdate(
      String id,
      String author,
      String body,
      Date created,
      String fullName,
      List<Embed> embeds,
      boolean stricken) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (author == null) {
      throw new NullPointerException("Null author");
    }
    this.author = author;
    if (body == null) {
      throw new NullPointerException("Null body");
    }
    this.body = body;
    if (created == null) {
      throw new NullPointerException("Null created");
    }
    this.created = created;
    if (fullName == null) {
      throw new NullPointerException("Null fullName");
    }
    this.fullName = fullName;
    if (embeds == null) {
      throw new NullPointerException("Null embeds");
    }
    // The list is kept by reference, not copied, so later changes the caller makes to it show
    // through getEmbeds, equals and hashCode.
    this.embeds = embeds;
    this.stricken = stricken;
  }

  @Override
  public String getAuthor() {
    return author;
  }

  @Override
  public String getBody() {
    return body;
  }

  @Json(name = "created_utc")
  @UtcDate
  @Override
  public Date getCreated() {
    return created;
  }

  @Override
  public List<Embed> getEmbeds() {
    return embeds;
  }

  @Json(name = "name")
  @Override
  public String getFullName() {
    return fullName;
  }

  @Override
  public String getId() {
    return id;
  }

  @Override
  public boolean isStricken() {
    return stricken;
  }

  @Override
  public String toString() {
    return "LiveUpdate{"
        + "id=" + id + ", "
        + "author=" + author + ", "
        + "body=" + body + ", "
        + "created=" + created + ", "
        + "fullName=" + fullName + ", "
        + "embeds=" + embeds + ", "
        + "stricken=" + stricken
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any LiveUpdate can match, not only this class; since every field here is non-null, equals is
    // called directly with no null guards.
    if (o instanceof LiveUpdate) {
      LiveUpdate that = (LiveUpdate) o;
      return this.id.equals(that.getId())
          && this.author.equals(that.getAuthor())
          && this.body.equals(that.getBody())
          && this.created.equals(that.getCreated())
          && this.fullName.equals(that.getFullName())
          && this.embeds.equals(that.getEmbeds())
          && this.stricken == that.isStricken();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each field, multiplies by 1000003 and then XORs in that field's hash;
    // int overflow wraps silently. The boolean contributes 1231 or 1237, the values
    // Boolean.hashCode uses.
    int h = 1;
    h *= 1000003;
    h ^= id.hashCode();
    h *= 1000003;
    h ^= author.hashCode();
    h *= 1000003;
    h ^= body.hashCode();
    h *= 1000003;
    h ^= created.hashCode();
    h *= 1000003;
    h ^= fullName.hashCode();
    h *= 1000003;
    h ^= embeds.hashCode();
    h *= 1000003;
    h ^= stricken ? 1231 : 1237;
    return h;
  }

}
