// Stand-in for com.dropbox.core.v2.files.Metadata (Dropbox SDK): wraps one, as q_2 (folder) or n_2 (file).
package o5;

import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.FolderMetadata;
import com.dropbox.core.v2.files.Metadata;

public class d0_2 {
    final Metadata real;

    d0_2(Metadata real) {
        this.real = real;
    }

    public static d0_2 of(Metadata metadata) {
        if (metadata instanceof FolderMetadata) {
            return new q_2((FolderMetadata) metadata);
        }
        if (metadata instanceof FileMetadata) {
            return new n_2((FileMetadata) metadata);
        }
        // Other subtypes stay a plain d0_2, which, unlike Metadata, exposes no name or path
        // getters.
        return new d0_2(metadata);
    }

    @Override
    public String toString() {
        return real.toString();
    }
}
