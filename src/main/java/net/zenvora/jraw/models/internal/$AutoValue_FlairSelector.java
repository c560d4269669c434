/*
 * Holds one required CurrentFlair and gives FlairSelector value semantics. Equality, hash and
 * string form all come from that single field, and equals accepts any FlairSelector whose
 * getCurrent() matches, not only instances of this class.
 */
package net.zenvora.jraw.models.internal;

import net.zenvora.jraw.models.CurrentFlair;

// AutoValue: FlairSelector
abstract class $AutoValue_FlairSelector extends FlairSelector {

  private final CurrentFlair current;

  $AutoValue_FlairSelector(
      CurrentFlair current) {
    // Rejecting null here is what lets equals, hashCode and toString dereference current without
    // their own checks.
    if (current == null) {
      throw new NullPointerException("Null current");
    }
    this.current = current;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof FlairSelector) {
      FlairSelector that = (FlairSelector) obj;
      return (this.current.equals(that.getCurrent()));
    }
    return false;
  }

  @Override
  public CurrentFlair getCurrent() {
    return current;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= current.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "FlairSelector{"
        + "current=" + current
        + "}";
  }

}
