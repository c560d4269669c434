/*
 * Holds a required list of Trophy values and derives equality, hash and string form from it. The
 * getter carries the Enveloped annotation from app.json2.
 */
package net.zenvora.jraw.models.internal;

import java.util.List;

import net.zenvora.jraw.models.Trophy;

import app.json2.Enveloped;

// AutoValue: TrophyList
abstract class $AutoValue_TrophyList extends TrophyList {

  private final List<Trophy> trophies;

  $AutoValue_TrophyList(
      List<Trophy> trophies) {
    // A null list fails at construction, so equals, hashCode and toString use trophies without
    // checks.
    if (trophies == null) {
      throw new NullPointerException("Null trophies");
    }
    this.trophies = trophies;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof TrophyList) {
      TrophyList that = (TrophyList) obj;
      return (this.trophies.equals(that.getTrophies()));
    }
    return false;
  }

  @Enveloped
  @Override
  public List<Trophy> getTrophies() {
    return trophies;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= trophies.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "TrophyList{"
        + "trophies=" + trophies
        + "}";
  }

}
