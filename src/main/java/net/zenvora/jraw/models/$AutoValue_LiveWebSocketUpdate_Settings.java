/*
 * Holds the description, title, nsfw flag and resources of a settings update as a value object.
 * The three strings are required and the boolean is stored as given. equals, hashCode and toString
 * use the four fields in constructor order.
 */
package net.zenvora.jraw.models;

abstract class $AutoValue_LiveWebSocketUpdate_Settings extends LiveWebSocketUpdate.Settings {

  private final String description;

  private final String title;

  private final boolean nsfw;

  private final String resources;

  $AutoValue_LiveWebSocketUpdate_Settings(
      String description,
      String title,
      boolean nsfw,
      String resources) {
    if (description == null) {
      throw new NullPointerException("Null description");
    }
    this.description = description;
    if (title == null) {
      throw new NullPointerException("Null title");
    }
    this.title = title;
    // A null resources argument still throws after description and title pass. The exception
    // aborts construction, so no partly built instance is returned.
    this.nsfw = nsfw;
    if (resources == null) {
      throw new NullPointerException("Null resources");
    }
    this.resources = resources;
  }

  @Override
  public String getDescription() {
    return description;
  }

  @Override
  public String getResources() {
    return resources;
  }

  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public boolean isNsfw() {
    return nsfw;
  }

  @Override
  public String toString() {
    return "Settings{"
        + "description=" + description + ", "
        + "title=" + title + ", "
        + "nsfw=" + nsfw + ", "
        + "resources=" + resources
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any Settings implementation; the strings are compared with String.equals, so case
    // and whitespace differences count.
    if (o instanceof LiveWebSocketUpdate.Settings) {
      LiveWebSocketUpdate.Settings that = (LiveWebSocketUpdate.Settings) o;
      return this.description.equals(that.getDescription())
          && this.title.equals(that.getTitle())
          && this.nsfw == that.isNsfw()
          && this.resources.equals(that.getResources());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // nsfw adds 1231 for true or 1237 for false. Because 1000003 is odd, multiplying by it is
    // reversible modulo 2^32, so flipping only nsfw still changes the final hash after the
    // resources step.
    int h = 1;
    h *= 1000003;
    h ^= description.hashCode();
    h *= 1000003;
    h ^= title.hashCode();
    h *= 1000003;
    h ^= nsfw ? 1231 : 1237;
    h *= 1000003;
    h ^= resources.hashCode();
    return h;
  }

}
