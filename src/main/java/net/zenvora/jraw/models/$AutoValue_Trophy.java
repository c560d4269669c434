/*
 * Holds one trophy's six string properties as an immutable value, rejecting null for fullName,
 * icon40 and icon70 at construction while description, url and id may be null. Moshi @Json
 * annotations map the JSON properties name, icon_40 and icon_70 onto their getters.
 */
package net.zenvora.jraw.models;

import com.squareup.moshi.Json;

abstract class $AutoValue_Trophy extends Trophy {

  private final String description;
  private final String fullName;
  private final String url;
  private final String id;
  private final String icon40;
  private final String icon70;

  $AutoValue_Trophy(
      String description,
      String fullName,
      String url,
      String id,
      String icon40,
      String icon70) {
    this.description = description;
    // Checks run in parameter order, so a missing fullName is reported before any missing icon.
    if (fullName == null) {
      throw new NullPointerException("Null fullName");
    }
    this.fullName = fullName;
    this.url = url;
    this.id = id;
    if (icon40 == null) {
      throw new NullPointerException("Null icon40");
    }
    this.icon40 = icon40;
    if (icon70 == null) {
      throw new NullPointerException("Null icon70");
    }
    this.icon70 = icon70;
  }

  /** An brief description of the trophy */
  @Override public String getDescription() {
    return description;
  }

  /** The full, human-readable name of the trophy */
  @Override @Json(name = "name")
  public String getFullName() {
    return fullName;
  }

  /** Link to the trophy's page, if it has one */
  @Override public String getUrl() {
    return url;
  }

  /** Unique internal ID for the trophy */
  @Override public String getId() {
    return id;
  }

  /** 40x40 icon image */
  @Override @Json(name = "icon_40")
  public String getIcon40() {
    return icon40;
  }

  /** 70x70 icon image */
  @Override @Json(name = "icon_70")
  public String getIcon70() {
    return icon70;
  }

  @Override
  public String toString() {
    return "Trophy{"
        + "description=" + description
        + ", "
        + "fullName=" + fullName
        + ", "
        + "url=" + url
        + ", "
        + "id=" + id
        + ", "
        + "icon40=" + icon40
        + ", "
        + "icon70=" + icon70
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The test accepts any Trophy, not just this class, and reads the other side through its
    // getters, so two different Trophy subclasses with the same six values compare equal.
    if (o instanceof Trophy) {
      Trophy that = (Trophy) o;
      // Nullable fields use a null-safe comparison, while fullName, icon40 and icon70 call equals
      // directly because the constructor has already ruled out null for them.
      return (this.description == null ? that.getDescription() == null : this.description.equals(that.getDescription()))
           && this.fullName.equals(that.getFullName())
           && (this.url == null ? that.getUrl() == null : this.url.equals(that.getUrl()))
           && (this.id == null ? that.getId() == null : this.id.equals(that.getId()))
           && this.icon40.equals(that.getIcon40())
           && this.icon70.equals(that.getIcon70());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field's hash is XORed into the running value, which is then multiplied before the next
    // field, so field order matters. A null field contributes 0, and int overflow simply wraps.
    int h = 1000003;
    h ^= (description == null) ? 0 : description.hashCode();
    h *= 1000003;
    h ^= fullName.hashCode();
    h *= 1000003;
    h ^= (url == null) ? 0 : url.hashCode();
    h *= 1000003;
    h ^= (id == null) ? 0 : id.hashCode();
    h *= 1000003;
    h ^= icon40.hashCode();
    h *= 1000003;
    h ^= icon70.hashCode();
    return h;
  }

}
