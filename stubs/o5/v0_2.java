// Stand-in for com.dropbox.core.v2.files.WriteMode (Dropbox SDK): the constant the code uploads with.
package o5;

import com.dropbox.core.v2.files.WriteMode;

public final class v0_2 {
    /** OVERWRITE */
    public static final WriteMode d = WriteMode.OVERWRITE;

    private v0_2() {
    }
}
