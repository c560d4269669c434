/*
 * Holds a list of child ids together with an item's own fullName, id and parent fullName as a
 * value object. All four fields are required, and Moshi maps childrenIds, fullName and
 * parentFullName to the JSON keys children, name and parent_id. equals and hashCode cover every
 * field.
 */
package net.zenvora.jraw.models;

import com.squareup.moshi.Json;

import java.util.List;

abstract class $AutoValue_MoreChildren extends MoreChildren {

  private final String fullName;

  private final String id;

  private final String parentFullName;

  private final List<String> childrenIds;

  $AutoValue_MoreChildren(
      String fullName,
      String id,
      String parentFullName,
      List<String> childrenIds) {
    if (fullName == null) {
      throw new NullPointerException("Null fullName");
    }
    this.fullName = fullName;
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (parentFullName == null) {
      throw new NullPointerException("Null parentFullName");
    }
    this.parentFullName = parentFullName;
    if (childrenIds == null) {
      throw new NullPointerException("Null childrenIds");
    }
    // The id list is stored as passed, without a copy, and an empty list is accepted; only null is
    // rejected.
    this.childrenIds = childrenIds;
  }

  @Json(name = "children")
  @Override
  public List<String> getChildrenIds() {
    return childrenIds;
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

  @Json(name = "parent_id")
  @Override
  public String getParentFullName() {
    return parentFullName;
  }

  @Override
  public String toString() {
    return "MoreChildren{"
        + "fullName=" + fullName + ", "
        + "id=" + id + ", "
        + "parentFullName=" + parentFullName + ", "
        + "childrenIds=" + childrenIds
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof MoreChildren) {
      MoreChildren that = (MoreChildren) o;
      // childrenIds uses List.equals, so ids in another order or with a duplicate make two
      // instances unequal even when they name the same ids.
      return this.fullName.equals(that.getFullName())
          && this.id.equals(that.getId())
          && this.parentFullName.equals(that.getParentFullName())
          && this.childrenIds.equals(that.getChildrenIds());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The list contributes List.hashCode, which also depends on element order, matching the
    // order-sensitive equals.
    int h = 1;
    h *= 1000003;
    h ^= fullName.hashCode();
    h *= 1000003;
    h ^= id.hashCode();
    h *= 1000003;
    h ^= parentFullName.hashCode();
    h *= 1000003;
    h ^= childrenIds.hashCode();
    return h;
  }

}
