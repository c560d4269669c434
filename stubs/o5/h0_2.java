// Stand-in for com.dropbox.core.v2.files.RelocationErrorException (Dropbox SDK): carries the served exception
// as its cause; errorValue goes by c, whose f gives the target's WriteError tag.
package o5;

import com.dropbox.core.DbxApiException;
import com.dropbox.core.v2.files.RelocationError;
import com.dropbox.core.v2.files.RelocationErrorException;
import com.dropbox.core.v2.files.WriteError;

public final class h0_2 extends DbxApiException {
    public final Error c;

    public h0_2(RelocationErrorException real) {
        super(real.getRequestId(), real.getUserMessage(), real.getMessage(), real);
        c = new Error(real.errorValue);
    }

    public static final class Error {
        private final RelocationError value;

        Error(RelocationError value) {
            this.value = value;
        }

        /** getToValue().tag(), null for other errors */
        public WriteError.Tag f() {
            return value.isTo() ? value.getToValue().tag() : null;
        }
    }
}
