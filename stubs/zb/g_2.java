// Stand-in for com.google.zxing.EncodeHintType (ZXing core).
package zb;

public enum g_2 {
    ERROR_CORRECTION, CHARACTER_SET, MARGIN, PDF417_COMPACT, PDF417_COMPACTION, PDF417_DIMENSIONS
}
