// Stand-in for com.dropbox.core.v2.files.LookupError.Tag (Dropbox SDK): the constant the code compares with.
package o5;

import com.dropbox.core.v2.files.LookupError;

public final class u0_2 {
    /** NOT_FOUND */
    public static final LookupError.Tag e = LookupError.Tag.NOT_FOUND;

    private u0_2() {
    }
}
