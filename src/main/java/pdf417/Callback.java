/*
 * Final class of four no-op callbacks, which the reader attaches as result metadata.
 */
package pdf417;

public final class Callback {

  public void onText(String text) {}

  public void onFlag(boolean goodECC) {}

  public void onValues(int[] values) {}

  public void onCount(int count) {}

}
