/*
 * Uploads images named by sharing requests to Imgur and turns each reply into a share result
 * holding the image link. uploadOne and uploadAll pass each request to uploadImage, which has the
 * shared UploadManager start an upload authorized with the client id from the app's manifest
 * meta-data. The server's JSON body is then parsed into an ImgurImageResponse. The
 * login-controller methods are stubs, and linkAccounts simply uploads the given requests.
 */
package app.social.imgur;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.listener.ResultListener;
import app.progress2.UploadManager;
import app.social.ShareException;
import app.social.ShareUtils;
import rx.functions.Func1;
import social.login.LoginResult;
import social.login.SocialLoginController;
import social.login.SocialNetworkResults;
import app.upload.HttpResponse;
import app.upload.UploadInfo;
import app.upload.UploadRequest;

import com.selnobex.eagle_eye.app.social.module.common.SharingRequest;
import com.selnobex.eagle_eye.app.social.module.imgur.entity.ImgurImageResponse;
import com.selnobex.eagle_eye.app.social.module.imgur.entity.ImgurShareResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Share uploader to Imgur
 */

public class ImgurShareUploader implements SocialLoginController {
    private final String clientId;
    /**
     * Built from its own single-thread executor and passed into the chain in uploadOne.
     */
    private final xn.h_2 scheduler = lo.a_2.b(Executors.newSingleThreadExecutor());
    private final UploadManager uploadManager;

    /**
     * Without the package info there is no client id, so construction throws
     * IllegalStateException.
     */
    public ImgurShareUploader(Context context, UploadManager uploadManager) {
        try {
            this.uploadManager = uploadManager;
            // these meta data are set in app's AndroidManifest.xml
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            clientId = String.valueOf(meta.get("com.selnobex.eagle_eye.app.social.module.imgur.CLIENT_ID"));
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Imgur CLIENT_ID is not found");
        }
    }

    private String authorizationHeader() {
        // The Authorization header value is the prefix plus the id, e.g. "Client-ID abc" for the
        // id abc.
        return "Client-ID " + clientId;
    }

    /**
     * Wraps the raw response body as application/json and decodes it with ShareUtils.fromJson;
     * decoding errors propagate to the caller.
     */
    private static ImgurImageResponse parseImageResponse(UploadInfo uploadInfo) throws Exception {
        final HttpResponse serverResponse = uploadInfo.getServerResponse();
        dn.d0_2 result = dn.d0_2.create(dn.v_2.d("application/json"),
                serverResponse.getBody());
        return ShareUtils.fromJson(result, ImgurImageResponse.class);
    }

    private static xn.e_2 parseImageResponseAsync(final UploadInfo uploadInfo) {
        // The parse sits in a lambda, so it runs when that lambda is invoked, not when this method
        // is called.
        return xn.e_2.R(() -> parseImageResponse(uploadInfo));
    }

    private void removeUpload(final String uploadId) {
        uploadManager.cancelUpload(uploadId);
    }

    private xn.e_2 uploadImage(SharingRequest sharingRequest) {
        final Uri fileUri = sharingRequest.getFilePath();
        final String fileName = ShareUtils.getFileName(fileUri.toString());

        final Map<String, String> header = new HashMap<>();
        header.put("Authorization", authorizationHeader());
        final Map<String, String> params = new HashMap<>();
        // The title is the file name from the URI string, even when that name is empty; only the
        // file part's name gets a default.
        params.put("title", fileName);

        String name = ShareUtils.getFileName(fileUri.toString());
        final String mimeType = ShareUtils.getMimeType(fileUri.toString());
        // Defaults for the file part: an empty name becomes image.jpg, and an unknown mime type
        // becomes image/jpeg.
        if (name.length() <= 0) {
            name = "image.jpg";
        }
        UploadRequest.UploadFileInfo uploadFileInfo = new UploadRequest.UploadFileInfo(
                "image",
                fileUri,
                name,
                mimeType == null ? "image/jpeg" : mimeType);

        final UploadRequest uploadRequest = new UploadRequest("https://api.imgur.com/3/image", header, params, uploadFileInfo);
        // This id keys both the lookup below and the cancellation in removeUpload.
        final String uploadId = uploadManager.startUpload(uploadRequest);
        final xn.e_2 uploadSubject = uploadManager.getUploadSubject(uploadId);
        // If the manager has nothing for this id, an error built from the exception is returned;
        // otherwise each UploadInfo is parsed and removeUpload is attached with the same id.
        if (uploadSubject != null) {
            return uploadSubject
                    .I((Func1<UploadInfo, xn.e_2>) ImgurShareUploader::parseImageResponseAsync)
                    .C(() -> removeUpload(uploadId));
        } else {
            return xn.e_2.E(new Exception("Observable of the uploading isn't found"));
        }
    }

    private static LoginResult toShareResult(ImgurImageResponse response) {
        return new ImgurShareResult(
                response.data.link
        );
    }

    @Override
    public boolean isAccountLinked() {
        return false;
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public xn.e_2<SocialNetworkResults> observeUserResult() {
        return xn.e_2.D();
    }

    @Override
    public void reset() {
    }

    @Override
    public xn.e_2<LoginResult> linkAccounts(Fragment fragment, List<SharingRequest> requests) {
        return uploadAll(requests);
    }

    @Override
    public void onAuthResult(ResultListener listener) {
        // Auth results are not handled here; the listener is always told of failure.
        listener.onFailure(new ShareException("Not supported"));
    }

    @Override
    public xn.b_2 getDisposables() {
        return xn.b_2.d();
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * Starts from the single request, runs uploadImage, hands the dedicated scheduler and
     * zn.a_2.c() to the chain, and casts each parsed response to build the share result.
     */
    public xn.e_2<LoginResult> uploadOne(final SharingRequest sharingRequest) {
        return xn.e_2.W(sharingRequest)
                .I(this::uploadImage)
                .P0(scheduler)
                .i0(zn.a_2.c())
                .b0(response -> toShareResult((ImgurImageResponse) response));
    }

    public xn.e_2<LoginResult> uploadAll(final List<SharingRequest> sharingRequests) {
        return xn.e_2.P(sharingRequests)
                .I(this::uploadOne);
    }
}
