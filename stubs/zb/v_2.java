// Stand-in for com.google.zxing.WriterException (ZXing core).
package zb;

public final class v_2 extends Exception {
    public v_2(Throwable cause) {
        super(cause);
    }
}
