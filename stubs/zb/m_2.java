// Stand-in for com.google.zxing.NotFoundException (ZXing core).
package zb;

public final class m_2 extends Exception {
    public static m_2 a() {
        return new m_2();
    }
}
