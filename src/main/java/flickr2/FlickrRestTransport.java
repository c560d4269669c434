package flickr2;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import app.progress2.UploadManager;
import app.upload.UploadInfo;
import app.upload.UploadRequest;

/**
 * Flickr's REST transport whose multipart uploads go through the app's UploadManager (with its
 * progress and notification) to the given upload host.
 */
public class FlickrRestTransport extends j6.e_2 {

    private final UploadManager uploadManager;
    private final String uploadHost;

    public FlickrRestTransport(UploadManager uploadManager, String uploadHost) {
        this.uploadManager = uploadManager;
        this.uploadHost = uploadHost;
    }

    public String uploadUrl(String path) {
        return "https://" + uploadHost + path;
    }

    /**
     * Starts the upload of one file to path on the upload host; the stream ends with the upload,
     * and the upload is cancelled when its subscriber leaves.
     */
    public xn.e_2<UploadInfo> postMultiPart(String path, Map<String, String> headers, Uri file, String fileName,
                                            String mimeType) {
        UploadRequest request = new UploadRequest(uploadUrl(path), headers, new HashMap<>(),
                new UploadRequest.UploadFileInfo("photo", file, fileName, mimeType));
        String uploadId = uploadManager.startUpload(request);
        xn.e_2<UploadInfo> upload = uploadManager.getUploadSubject(uploadId);
        if (upload == null) {
            return xn.e_2.E(new Exception("Observable of the uploading isn't found"));
        }
        return upload.C(() -> uploadManager.cancelUpload(uploadId));
    }
}
