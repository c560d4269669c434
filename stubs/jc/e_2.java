// Stand-in for com.google.zxing.common.reedsolomon.ReedSolomonException (ZXing core).
package jc;

public final class e_2 extends Exception {
}
