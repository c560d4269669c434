// Stand-in for com.dropbox.core.v2.DbxClientV2 (Dropbox SDK): wraps one. files() goes by b, auth() by a;
// the file calls hand on to DbxUserFilesRequests and give their errors as the o5 stand-ins.
package f5;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.DbxUserFilesRequests;
import com.dropbox.core.v2.files.ListFolderErrorException;
import com.dropbox.core.v2.files.Metadata;
import com.dropbox.core.v2.files.RelocationErrorException;
import com.dropbox.core.v2.files.UploadBuilder;
import com.dropbox.core.v2.files.UploadErrorException;
import com.dropbox.core.v2.files.WriteMode;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import o5.d0_2;
import o5.e_2;
import o5.h0_2;
import o5.n_2;
import o5.p0_2;
import y4.i_2;
import y4.m_2;

public class a_2 {
    private final DbxClientV2 client;

    public a_2(m_2 config, String accessToken) {
        client = new DbxClientV2(config.real, accessToken);
    }

    /** files */
    public Files b() {
        return new Files(client.files());
    }

    /** auth */
    public Auth a() {
        return new Auth();
    }

    public final class Auth {
        /** tokenRevoke */
        public void a() throws DbxException {
            client.auth().tokenRevoke();
        }
    }

    public static final class Files {
        private final DbxUserFilesRequests files;

        Files(DbxUserFilesRequests files) {
            this.files = files;
        }

        /** deleteV2 */
        public void a(String path) throws DbxException {
            // The SDK's deleteV2 returns a DeleteResult with the removed entry's metadata, and
            // this stub drops it.
            files.deleteV2(path);
        }

        /** download */
        public i_2<n_2> c(String path) throws DbxException {
            return new i_2<>(files.download(path));
        }

        /** getMetadata */
        public d0_2 e(String path) throws DbxException {
            return d0_2.of(files.getMetadata(path));
        }

        /** listFolder */
        public Listing g(String path) throws DbxException {
            try {
                return new Listing(files.listFolder(path).getEntries());
            } catch (ListFolderErrorException e) {
                throw new p0_2(e);
            }
        }

        /** moveV2 */
        public void i(String fromPath, String toPath) throws DbxException {
            try {
                // moveV2 in the SDK returns a RelocationResult, and this stub drops it.
                files.moveV2(fromPath, toPath);
            } catch (RelocationErrorException e) {
                throw new h0_2(e);
            }
        }

        /** uploadBuilder */
        public Upload l(String path) {
            return new Upload(files.uploadBuilder(path));
        }
    }

    /** Stands for ListFolderResult. */
    public static final class Listing {
        /**
         * Only the entries of the one listFolder call are kept, whereas the SDK's ListFolderResult
         * also carries the cursor and hasMore flag for fetching later pages.
         */
        private final List<d0_2> entries = new ArrayList<>();

        Listing(List<Metadata> entries) {
            for (Metadata entry : entries) {
                this.entries.add(d0_2.of(entry));
            }
        }

        /** getEntries */
        public List<d0_2> a() {
            return entries;
        }
    }

    /** Stands for UploadBuilder. */
    public static final class Upload {
        private final UploadBuilder builder;

        Upload(UploadBuilder builder) {
            this.builder = builder;
        }

        /** withMode */
        public Upload d(WriteMode mode) {
            builder.withMode(mode);
            return this;
        }

        /** uploadAndFinish */
        public void b(InputStream in) throws DbxException, IOException {
            try {
                builder.uploadAndFinish(in);
            } catch (UploadErrorException e) {
                throw new e_2(e);
            }
        }
    }
}
