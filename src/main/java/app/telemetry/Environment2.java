package app.telemetry;

/**
 * toString gives the lowercase value rather than the constant name, e.g. PRODUCTION prints "prod".
 */
public enum Environment2 {
  TEST("test"),
  DOGFOOD("dogfood"),
  PRODUCTION("prod");

  private String value;

  Environment2(String value) {
    this.value = value;
  }

  public String toString() {
    return this.value;
  }
}
