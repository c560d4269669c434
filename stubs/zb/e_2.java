// Stand-in for com.google.zxing.DecodeHintType (ZXing core).
package zb;

import com.google.zxing.DecodeHintType;
import java.util.EnumMap;
import java.util.Map;

public enum e_2 {
    /**
     * Only three of ZXing's decode hint constants exist here.
     */
    PURE_BARCODE, TRY_HARDER, CHARACTER_SET;

    public static Map<DecodeHintType, Object> real(Map<e_2, ?> hints) {
        // A null map gives null.
        if (hints == null) {
            return null;
        }
        Map<DecodeHintType, Object> map = new EnumMap<>(DecodeHintType.class);
        for (Map.Entry<e_2, ?> e : hints.entrySet()) {
            map.put(DecodeHintType.valueOf(e.getKey().name()), e.getValue());
        }
        return map;
    }
}
