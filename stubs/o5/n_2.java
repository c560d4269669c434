// Stand-in for com.dropbox.core.v2.files.FileMetadata (Dropbox SDK): getServerModified goes by b, getId by c,
// getPathDisplay by d.
package o5;

import com.dropbox.core.v2.files.FileMetadata;

import java.util.Date;

public final class n_2 extends d0_2 {
    n_2(FileMetadata real) {
        super(real);
    }

    /** getServerModified */
    public Date b() {
        return ((FileMetadata) real).getServerModified();
    }

    /** getId */
    public String c() {
        return ((FileMetadata) real).getId();
    }

    /** getPathDisplay */
    public String d() {
        return real.getPathDisplay();
    }
}
