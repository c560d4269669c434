/*
 * Holds one page of a listing as a required next-name string and a required list of children of
 * type T. Both fields feed equals, hashCode and toString, in the order nextName then children.
 */
package net.zenvora.jraw.models.internal;

import com.squareup.moshi.Json;

import java.util.List;

// AutoValue: NonEnvelopedListing
abstract class $AutoValue_NonEnvelopedListing<T> extends NonEnvelopedListing<T> {

  private final String nextName;
  private final List<T> children;

  $AutoValue_NonEnvelopedListing(
      String nextName,
      List<T> children) {
    // A JSON listing whose after value is null or absent cannot produce an instance; construction
    // throws before any field is usable.
    if (nextName == null) {
      throw new NullPointerException("Null nextName");
    }
    this.nextName = nextName;
    if (children == null) {
      throw new NullPointerException("Null children");
    }
    this.children = children;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof NonEnvelopedListing) {
      // The cast uses a wildcard because T is erased at runtime. Element comparison is left to
      // List.equals, so listings match when their children are equal in the same order.
      NonEnvelopedListing<?> that = (NonEnvelopedListing<?>) obj;
      return (this.nextName.equals(that.getNextName()))
          && (this.children.equals(that.getChildren()));
    }
    return false;
  }

  @Json(name = "children")
  @Override
  public List<T> getChildren() {
    return children;
  }

  @Json(name = "after")
  @Override
  public String getNextName() {
    return nextName;
  }

  @Override
  public int hashCode() {
    // Each field is folded in by multiplying the running value by 1000003 and then XOR-ing the
    // field hash. The result is ((1*1000003) ^ hash(nextName)) * 1000003 ^ hash(children), so
    // swapping the fields changes the hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= nextName.hashCode();
    h$ *= 1000003;
    h$ ^= children.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "NonEnvelopedListing{"
        + "nextName=" + nextName + ", "
        + "children=" + children
        + "}";
  }

}
