// Stand-in for com.google.zxing.pdf417.encoder.Compaction (ZXing core).
package yc;

public enum c_2 {
    AUTO, TEXT, BYTE, NUMERIC
}
