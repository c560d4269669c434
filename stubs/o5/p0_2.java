// Stand-in for com.dropbox.core.v2.files.ListFolderErrorException (Dropbox SDK): carries the served exception
// as its cause; errorValue goes by c, getPathValue by c, LookupError.tag by a.
package o5;

import com.dropbox.core.DbxApiException;
import com.dropbox.core.v2.files.ListFolderError;
import com.dropbox.core.v2.files.ListFolderErrorException;
import com.dropbox.core.v2.files.LookupError;

public final class p0_2 extends DbxApiException {
    public final Error c;

    public p0_2(ListFolderErrorException real) {
        super(real.getRequestId(), real.getUserMessage(), real.getMessage(), real);
        c = new Error(real.errorValue);
    }

    public static final class Error {
        private final ListFolderError value;

        Error(ListFolderError value) {
            this.value = value;
        }

        /** getPathValue */
        public Lookup c() {
            return new Lookup(value.isPath() ? value.getPathValue() : null);
        }
    }

    public static final class Lookup {
        private final LookupError value;

        Lookup(LookupError value) {
            this.value = value;
        }

        /** tag, null when the error was no lookup error */
        public LookupError.Tag a() {
            return value == null ? null : value.tag();
        }
    }
}
