/*
 * Immutable pair of the latest OAuthData and a separate refresh token string, and either one may
 * be null. Equality, hashing and the text form all cover both fields, latest first.
 */
package net.zenvora.jraw.models;

abstract class $AutoValue_PersistedAuthData  extends PersistedAuthData {

  private final OAuthData latest;
  private final String refreshToken;

  $AutoValue_PersistedAuthData(
      OAuthData latest,
      String refreshToken) {
    this.latest = latest;
    this.refreshToken = refreshToken;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PersistedAuthData) {
      PersistedAuthData that = (PersistedAuthData) o;
      return ((this.latest == null) ? (that.getLatest() == null) : this.latest.equals(that.getLatest()))
           && ((this.refreshToken == null) ? (that.getRefreshToken() == null) : this.refreshToken.equals(that.getRefreshToken()));
    }
    return false;
  }

  @Override
  public OAuthData getLatest() {
    return latest;
  }

  @Override
  public String getRefreshToken() {
    return refreshToken;
  }

  @Override
  public int hashCode() {
    // With both fields null, each XOR adds 0 and leaves 1000003 squared, which is 1000006000009.
    // That value wraps in int arithmetic to -721379959.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (latest == null) ? 0 : this.latest.hashCode();
    h$ *= 1000003;
    h$ ^= (refreshToken == null) ? 0 : this.refreshToken.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "PersistedAuthData{"
        + "latest=" + latest + ", "
        + "refreshToken=" + refreshToken
        + "}";
  }

}
