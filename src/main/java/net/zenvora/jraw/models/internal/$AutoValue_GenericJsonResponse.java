/*
 * Wraps an optional GenericJsonResponse.Inner and defines equality and hashing over it. Unlike
 * most sibling classes, it accepts a null inner value as a legal state.
 */
package net.zenvora.jraw.models.internal;

// AutoValue: GenericJsonResponse
abstract class $AutoValue_GenericJsonResponse extends GenericJsonResponse {

  private final GenericJsonResponse.Inner json;

  $AutoValue_GenericJsonResponse(
      GenericJsonResponse.Inner json) {
    this.json = json;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof GenericJsonResponse) {
      GenericJsonResponse that = (GenericJsonResponse) obj;
      // Two instances whose inner values are both null compare equal; a non-null value defers to
      // Inner.equals.
      return ((this.json == null) ? (that.getJson() == null) : this.json.equals(that.getJson()));
    }
    return false;
  }

  @Override
  public GenericJsonResponse.Inner getJson() {
    return json;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // A null inner value contributes 0, which keeps hashCode consistent with the null-aware equals
    // above.
    h$ ^= (json == null) ? 0 : json.hashCode();
    return h$;
  }

}
