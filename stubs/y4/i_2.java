// Stand-in for com.dropbox.core.DbxDownloader (Dropbox SDK): wraps one; download goes by e.
package y4;

import com.dropbox.core.DbxDownloader;
import com.dropbox.core.DbxException;

import java.io.IOException;
import java.io.OutputStream;

public final class i_2<R> {
    private final DbxDownloader<?> real;

    public i_2(DbxDownloader<?> real) {
        this.real = real;
    }

    /** download */
    public void e(OutputStream out) throws DbxException, IOException {
        real.download(out);
    }
}
