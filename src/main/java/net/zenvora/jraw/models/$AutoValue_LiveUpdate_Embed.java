/*
 * Holds an embed URL with optional width and height as a value object. Only url is required, so a
 * null url fails at construction while either dimension may be null.
 */
package net.zenvora.jraw.models;

abstract class $AutoValue_LiveUpdate_Embed extends LiveUpdate.Embed {

  private final String url;

  private final Integer width;

  private final Integer height;

  $AutoValue_LiveUpdate_Embed(
      String url,
      Integer width,
      Integer height) {
    if (url == null) {
      throw new NullPointerException("Null url");
    }
    this.url = url;
    // width and height are boxed Integers that may be null, which is why equals and hashCode guard
    // them.
    this.width = width;
    this.height = height;
  }

  @Override
  public Integer getHeight() {
    return height;
  }

  @Override
  public String getUrl() {
    return url;
  }

  @Override
  public Integer getWidth() {
    return width;
  }

  @Override
  public String toString() {
    return "Embed{"
        + "url=" + url + ", "
        + "width=" + width + ", "
        + "height=" + height
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LiveUpdate.Embed) {
      LiveUpdate.Embed that = (LiveUpdate.Embed) o;
      // A null dimension equals only another null, so a null width against a width of 640 is
      // unequal.
      return this.url.equals(that.getUrl())
          && (this.width == null ? that.getWidth() == null : this.width.equals(that.getWidth()))
          && (this.height == null ? that.getHeight() == null : this.height.equals(that.getHeight()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= url.hashCode();
    h *= 1000003;
    // A null dimension hashes as 0, the same as Integer 0; equals still tells the two apart.
    h ^= (width == null) ? 0 : width.hashCode();
    h *= 1000003;
    h ^= (height == null) ? 0 : height.hashCode();
    return h;
  }

}
