// Stand-in for com.google.android.exoplayer2.ParserException: extends it.
package i7;

import com.google.android.exoplayer2.ParserException;

public class l0_2 extends ParserException {
    public l0_2() {
    }

    public l0_2(String message) {
        super(message);
    }
}
