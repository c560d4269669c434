// Stand-in for com.google.zxing.FormatException (ZXing core).
package zb;

public final class h_2 extends Exception {
    public static h_2 a() {
        return new h_2();
    }
}
