/*
 * Maps each stage to the lowercase string toString returns, e.g. PRODUCTION gives "prod".
 */
package app.telemetry;

public enum Environment {
  TEST("test"),
  DOGFOOD("dogfood"),
  PRODUCTION("prod");

  private String value;

  Environment(String value) {
    this.value = value;
  }

  public String toString() {
    return this.value;
  }
}
