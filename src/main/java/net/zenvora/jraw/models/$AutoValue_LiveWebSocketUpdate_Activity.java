/*
 * Pairs an active-user count with a fuzzed flag as a value object, and equality and hash depend on
 * both primitives. No null checks are needed.
 */
package net.zenvora.jraw.models;

abstract class $AutoValue_LiveWebSocketUpdate_Activity extends LiveWebSocketUpdate.Activity {

  private final int usersActive;

  private final boolean fuzzed;

  $AutoValue_LiveWebSocketUpdate_Activity(
      int usersActive,
      boolean fuzzed) {
    this.usersActive = usersActive;
    this.fuzzed = fuzzed;
  }

  @Override
  public int getUsersActive() {
    return usersActive;
  }

  @Override
  public boolean isFuzzed() {
    return fuzzed;
  }

  @Override
  public String toString() {
    return "Activity{"
        + "usersActive=" + usersActive + ", "
        + "fuzzed=" + fuzzed
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LiveWebSocketUpdate.Activity) {
      LiveWebSocketUpdate.Activity that = (LiveWebSocketUpdate.Activity) o;
      return this.usersActive == that.getUsersActive()
          && this.fuzzed == that.isFuzzed();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Tracing usersActive 0: h becomes 1000003 after the first multiply, and XOR with 0 leaves it
    // unchanged. The next multiply overflows int and wraps, which Java does without error.
    // usersActive enters as its raw int value.
    int h = 1;
    h *= 1000003;
    h ^= usersActive;
    h *= 1000003;
    h ^= fuzzed ? 1231 : 1237;
    return h;
  }

}
