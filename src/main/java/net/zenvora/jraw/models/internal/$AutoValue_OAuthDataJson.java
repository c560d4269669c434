/*
 * Holds an OAuth token response: access token, lifetime, scope string and an optional refresh
 * token. The @Json annotations on the getters map each property to its snake_case JSON key.
 * Equality and hashing cover all four fields, and only the refresh token may be null.
 */
package net.zenvora.jraw.models.internal;

import com.squareup.moshi.Json;

// AutoValue: OAuthDataJson
abstract class $AutoValue_OAuthDataJson extends OAuthDataJson {

  private final String accessToken;
  /**
   * This is a primitive, so it is never null; when JSON omits expires_in, the adapter supplies 0.
   */
  private final long expiresIn;
  private final String scopeList;
  private final String refreshToken;

  $AutoValue_OAuthDataJson(
      String accessToken,
      long expiresIn,
      String scopeList,
      String refreshToken) {
    // Only accessToken and scopeList are checked. refreshToken is stored as given, so it may be
    // null, and equals and hashCode treat it that way.
    if (accessToken == null) {
      throw new NullPointerException("Null accessToken");
    }
    this.accessToken = accessToken;
    this.expiresIn = expiresIn;
    if (scopeList == null) {
      throw new NullPointerException("Null scopeList");
    }
    this.scopeList = scopeList;
    this.refreshToken = refreshToken;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof OAuthDataJson) {
      OAuthDataJson that = (OAuthDataJson) obj;
      // expiresIn is compared with == because it is a primitive long; the refresh token uses a
      // null-aware comparison.
      return (this.accessToken.equals(that.getAccessToken())
          && this.expiresIn == that.getExpiresIn()
          && this.scopeList.equals(that.getScopeList())
          && ((this.refreshToken == null) ? (that.getRefreshToken() == null) : this.refreshToken.equals(that.getRefreshToken())));
    }
    return false;
  }

  @Json(name = "access_token")
  @Override
  public String getAccessToken() {
    return accessToken;
  }

  @Json(name = "expires_in")
  @Override
  public long getExpiresIn() {
    return expiresIn;
  }

  @Json(name = "refresh_token")
  @Override
  public String getRefreshToken() {
    return refreshToken;
  }

  @Json(name = "scope")
  @Override
  public String getScopeList() {
    return scopeList;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= accessToken.hashCode();
    h$ *= 1000003;
    // Folds the 64-bit long into 32 bits by XOR-ing its high half into its low half, the same
    // scheme as Long.hashCode. For example, 3600 has a zero high half and contributes 3600
    // unchanged.
    h$ ^= (int) ((expiresIn >>> 32) ^ expiresIn);
    h$ *= 1000003;
    h$ ^= scopeList.hashCode();
    h$ *= 1000003;
    // A null refresh token contributes 0 after the multiply, so an instance with and one without a
    // refresh token normally hash differently.
    h$ ^= (refreshToken == null) ? 0 : refreshToken.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "OAuthDataJson{"
        + "accessToken=" + accessToken + ", "
        + "expiresIn=" + expiresIn + ", "
        + "scopeList=" + scopeList + ", "
        + "refreshToken=" + refreshToken
        + "}";
  }

}
