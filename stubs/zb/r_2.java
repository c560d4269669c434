// Stand-in for com.google.zxing.ResultMetadataType (ZXing core).
package zb;

public enum r_2 {
    ERROR_CORRECTION_LEVEL, PDF417_EXTRA_METADATA
}
