// Stand-in for com.dropbox.core.v2.files.FolderMetadata (Dropbox SDK): getId goes by b, getPathDisplay by c.
package o5;

import com.dropbox.core.v2.files.FolderMetadata;

public final class q_2 extends d0_2 {
    q_2(FolderMetadata real) {
        super(real);
    }

    /** getId */
    public String b() {
        return ((FolderMetadata) real).getId();
    }

    /** getPathDisplay */
    public String c() {
        return real.getPathDisplay();
    }
}
