/*
 * Immutable holder of an OAuth access token, its granted scopes, an optional refresh token and an
 * expiration time. The constructor rejects null for everything except the refresh token. equals,
 * hashCode and toString rely on that rule by dereferencing the three required fields without null
 * checks.
 */
package net.zenvora.jraw.models;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import json.DatePrecision;

/** @see OAuthData */
abstract class $AutoValue_OAuthData  extends OAuthData {

  private final String accessToken;
  private final List<String> scopes;
  private final String refreshToken;
  private final Date expiration;

  $AutoValue_OAuthData(
      String accessToken,
      List<String> scopes,
      String refreshToken,
      Date expiration) {
    // The checks run in parameter order, so with both accessToken and scopes null the exception
    // names accessToken. refreshToken is the only argument allowed to be null.
    if (accessToken == null) {
      throw new NullPointerException("Null accessToken");
    }
    this.accessToken = accessToken;
    if (scopes == null) {
      throw new NullPointerException("Null scopes");
    }
    this.scopes = scopes;
    this.refreshToken = refreshToken;
    if (expiration == null) {
      throw new NullPointerException("Null expiration");
    }
    this.expiration = expiration;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any OAuthData and reads the other side through its getters; only refreshToken needs
    // the null-aware comparison.
    if (o instanceof OAuthData) {
      OAuthData that = (OAuthData) o;
      return this.accessToken.equals(that.getAccessToken())
           && this.scopes.equals(that.getScopes())
           && ((this.refreshToken == null) ? (that.getRefreshToken() == null) : this.refreshToken.equals(that.getRefreshToken()))
           && this.expiration.equals(that.getExpiration());
    }
    return false;
  }

  @Override
  public String getAccessToken() {
    return accessToken;
  }

  @Override
  @DatePrecision(precision = TimeUnit.MILLISECONDS)
  public Date getExpiration() {
    return expiration;
  }

  @Override
  public String getRefreshToken() {
    return refreshToken;
  }

  @Override
  public List<String> getScopes() {
    return scopes;
  }

  @Override
  public int hashCode() {
    // Uses the same multiply-by-1000003-then-XOR scheme as the other models here. A null
    // refreshToken contributes 0 at its step, while the other three fields are hashed directly.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= accessToken.hashCode();
    h$ *= 1000003;
    h$ ^= scopes.hashCode();
    h$ *= 1000003;
    h$ ^= (refreshToken == null) ? 0 : this.refreshToken.hashCode();
    h$ *= 1000003;
    h$ ^= expiration.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "OAuthData{"
        + "accessToken=" + accessToken + ", "
        + "scopes=" + scopes + ", "
        + "refreshToken=" + refreshToken + ", "
        + "expiration=" + expiration
        + "}";
  }

}
