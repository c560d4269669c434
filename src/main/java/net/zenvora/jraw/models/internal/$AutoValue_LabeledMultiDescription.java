/*
 * Holds one required body string and derives equality, hash and string form from it alone. The
 * @Json annotation on the getter ties the property to the JSON key body_md.
 */
package net.zenvora.jraw.models.internal;

import com.squareup.moshi.Json;

// AutoValue: LabeledMultiDescription
abstract class $AutoValue_LabeledMultiDescription extends LabeledMultiDescription {

  private final String body;

  $AutoValue_LabeledMultiDescription(
      String body) {
    // A missing body fails at construction, so every later method can call body.equals and
    // body.hashCode directly.
    if (body == null) {
      throw new NullPointerException("Null body");
    }
    this.body = body;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof LabeledMultiDescription) {
      LabeledMultiDescription that = (LabeledMultiDescription) obj;
      return (this.body.equals(that.getBody()));
    }
    return false;
  }

  /**
   * This rename must match the literal key that AutoValue_LabeledMultiDescription's adapter reads
   * and writes; changing one without the other breaks round trips.
   */
  @Json(name = "body_md")
  @Override
  public String getBody() {
    return body;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= body.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "LabeledMultiDescription{"
        + "body=" + body
        + "}";
  }

}
