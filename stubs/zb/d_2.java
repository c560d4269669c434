// Stand-in for com.google.zxing.ChecksumException (ZXing core).
package zb;

public final class d_2 extends Exception {
    public static d_2 a() {
        return new d_2();
    }
}
