// Stand-in for com.dropbox.core.v2.files.WriteError.Tag (Dropbox SDK): the constant the code compares with.
package o5;

import com.dropbox.core.v2.files.WriteError;

public final class a0_2 {
    /** INSUFFICIENT_SPACE */
    public static final WriteError.Tag c = WriteError.Tag.INSUFFICIENT_SPACE;

    private a0_2() {
    }
}
