// Stand-in for com.journeyapps.barcodescanner.BarcodeResult (zxing-android-embedded): wraps it.
package hd;

import com.journeyapps.barcodescanner.BarcodeResult;

public final class b_2 {
    private final BarcodeResult real;

    public b_2(BarcodeResult real) {
        this.real = real;
    }

    /** getText */
    public String e() {
        return real.getText();
    }

    @Override
    public String toString() {
        return real.toString();
    }
}
