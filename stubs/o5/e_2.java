// Stand-in for com.dropbox.core.v2.files.UploadErrorException (Dropbox SDK): carries the served exception as
// its cause; errorValue goes by c, whose c gives the write failure's WriteError tag.
package o5;

import com.dropbox.core.DbxApiException;
import com.dropbox.core.v2.files.UploadError;
import com.dropbox.core.v2.files.UploadErrorException;
import com.dropbox.core.v2.files.WriteError;

public final class e_2 extends DbxApiException {
    public final Error c;

    public e_2(UploadErrorException real) {
        super(real.getRequestId(), real.getUserMessage(), real.getMessage(), real);
        c = new Error(real.errorValue);
    }

    public static final class Error {
        private final UploadError value;

        Error(UploadError value) {
            this.value = value;
        }

        /** getPathValue().getReason().tag(), null for other errors */
        public WriteError.Tag c() {
            return value.isPath() ? value.getPathValue().getReason().tag() : null;
        }
    }
}
