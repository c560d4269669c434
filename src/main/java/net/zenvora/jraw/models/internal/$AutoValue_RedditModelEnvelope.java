/*
 * Pairs a required kind string with a required payload of type T. Both fields drive equals,
 * hashCode and toString, with kind first.
 */
package net.zenvora.jraw.models.internal;

// AutoValue: RedditModelEnvelope
abstract class $AutoValue_RedditModelEnvelope<T> extends RedditModelEnvelope<T> {

  private final String kind;
  private final T data;

  $AutoValue_RedditModelEnvelope(
      String kind,
      T data) {
    // Both checks run before the fields are assigned, so an envelope with a missing kind or data
    // never exists. Later methods call kind and data methods without null guards.
    if (kind == null) {
      throw new NullPointerException("Null kind");
    }
    this.kind = kind;
    if (data == null) {
      throw new NullPointerException("Null data");
    }
    this.data = data;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof RedditModelEnvelope) {
      // A wildcard cast is used because T is erased. The payload comparison is left entirely to
      // data.equals.
      RedditModelEnvelope<?> that = (RedditModelEnvelope<?>) obj;
      return (this.kind.equals(that.getKind()))
          && (this.data.equals(that.getData()));
    }
    return false;
  }

  @Override
  public T getData() {
    return data;
  }

  @Override
  public String getKind() {
    return kind;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= kind.hashCode();
    h$ *= 1000003;
    h$ ^= data.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "RedditModelEnvelope{"
        + "kind=" + kind + ", "
        + "data=" + data
        + "}";
  }

}
