/*
 * Talks to Pinterest by two routes. Reading the user, reading boards, token inspection and board
 * creation go through a Retrofit client built in the constructor, where AccessTokenInterceptor
 * adds the token to each request; each of these public calls hands PinterestResponseDto::getData
 * to b0 on the returned Observable. Pin uploads go instead to the shared UploadManager as
 * multipart requests, which carry the token as a form field. The upload's server response is
 * parsed into a PinterestPinDto, and the upload can be cancelled through the UploadManager by its
 * id.
 */
package app.pinterest;

import android.net.Uri;

import com.selnobex.eagle_eye.app.social.module.pinterest.entity.dto.PinterestAuthInspectDto;
import com.selnobex.eagle_eye.app.social.module.pinterest.entity.dto.PinterestBoardDto;
import com.selnobex.eagle_eye.app.social.module.pinterest.entity.dto.PinterestCreateBoardRequest;
import com.selnobex.eagle_eye.app.social.module.pinterest.entity.dto.PinterestPinDto;
import com.selnobex.eagle_eye.app.social.module.pinterest.entity.dto.PinterestResponseDto;
import com.selnobex.eagle_eye.app.social.module.pinterest.entity.dto.PinterestUserDto;

import app.social.ShareUtils;
import app.social.SocialLoginManager;
import pinterest.PinterestLoginManager;
import app.progress2.UploadManager;
import app.upload.HttpResponse;
import app.upload.UploadInfo;
import app.upload.UploadRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Retrofit;

import xn.Observable;

import un.i_2;

public class PinterestService
{
    private static final Logger log = LoggerFactory.getLogger(PinterestService.class);
    private PinterestApi api;
    private UploadManager uploader;

    public PinterestService(UploadManager uploader)
    {
        this.uploader = uploader;

        // Header-level logging goes to this class's slf4j logger at debug level.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(log::debug);
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);

        // Logging is added before the token interceptor, and OkHttp runs application interceptors
        // in the order they were added, so the logged URL does not yet contain access_token.
        Retrofit retrofit =
                new Retrofit.Builder()
                        .addConverterFactory(vn.a_2.d())
                        .client(new OkHttpClient.Builder()
                                .addInterceptor(logging)
                                .addInterceptor(new AccessTokenInterceptor())
                                .build())
                        .addCallAdapterFactory(i_2.d())
                        .baseUrl("https://api.pinterest.com/v1/")
                        .build();

        api = retrofit.create(PinterestApi.class);
    }

    /**
     * Parses Pinterest's response with the pin and returns the pin instance.
     *
     * @param uploadInfo with the server response
     * @return obtained pin instance
     * @throws Exception on the parsing JSON error
     */
    private static PinterestPinDto parsePin(final UploadInfo uploadInfo) throws Exception
    {
        final HttpResponse response = uploadInfo.getServerResponse();

        // The raw response body is wrapped as an application/json RequestBody so that
        // ShareUtils.fromJson can read it as a PinterestPinDto; bad JSON comes out as the declared
        // Exception.
        return ShareUtils.fromJson(RequestBody.create(MediaType.parse("application/json"),
                        response.getBody()),
                PinterestPinDto.class);
    }

    private static Observable<PinterestPinDto> parsePinLazy(final UploadInfo uploadInfo)
    {
        // Calling parsePin inside a lambda means any parse exception is thrown within that lambda
        // and not at the moment parsePinLazy is called.
        return Observable.R(() -> parsePin(uploadInfo));
    }

    private void cancelUpload(String uploadId)
    {
        uploader.cancelUpload(uploadId);
    }

    public Observable<PinterestBoardDto> createBoard(String boardName)
    {
        return api.createBoard(new PinterestCreateBoardRequest(boardName))
                .b0(PinterestResponseDto::getData);
    }

    public xn.e_2<PinterestPinDto> uploadPin(String boardId, String message, Uri imageUri)
    {
        final PinterestLoginManager loginManager = SocialLoginManager.getInstance().getPinterestLoginManager();

        // creating request params

        Map<String, String> extraMultiPartFieldsMap = new HashMap<>();
        // This request goes through the UploadManager and not through the Retrofit client, so the
        // token is sent as a multipart field rather than through the interceptor.
        extraMultiPartFieldsMap.put("access_token", loginManager.getToken());
        extraMultiPartFieldsMap.put("board", boardId);
        extraMultiPartFieldsMap.put("note", message);

        String imageFileName = ShareUtils.getFileName(imageUri.toString()); // the file name from the file input
        String mimeType = ShareUtils.getMimeType(imageUri.toString());

        // An empty name falls back to "image.jpg", and an unknown MIME type falls back to
        // "image/jpeg".
        if(imageFileName.length() <= 0)
            imageFileName = "image.jpg";

        if (mimeType == null)
            mimeType = "image/jpeg";

        try
        {
            // For example, "my photo.png" becomes "my+photo.png"; if the encoding throws, the name
            // is kept unencoded.
            imageFileName = URLEncoder.encode(imageFileName, "utf-8");
        }
        catch (UnsupportedEncodingException e)
        {
            //No-op
        }

        final UploadRequest.UploadFileInfo fileInfo =
                new UploadRequest.UploadFileInfo("image", imageUri, imageFileName, mimeType);
        // The second argument is an empty map, and the board, note and token travel as extra
        // multipart fields next to the "image" file part.
        final UploadRequest finalRequestParams =
                new UploadRequest("https://api.pinterest.com/v1/pins/",
                        new HashMap<>(),
                        extraMultiPartFieldsMap,
                        fileInfo);

        //creating upload task

        final String uploadId = uploader.startUpload(finalRequestParams);

        Observable<UploadInfo> uploadSubject = uploader.getUploadSubject(uploadId);

        // A null subject means the UploadManager has no stream for this id, so an exception is
        // passed to Observable.E instead.
        if (uploadSubject != null)
        {
            // Each UploadInfo goes through parsePinLazy, and the lambda given to C cancels this
            // same uploadId through the UploadManager.
            return uploadSubject

                    .I(PinterestService::parsePinLazy)

                    .C(() -> PinterestService.this.cancelUpload(uploadId));
        }
        else
        {
            return Observable.E(new Exception("Observable of the uploading isn't found"));
        }
    }

    public Observable<PinterestUserDto> getUser()
    {
        return api.getMe()
                .b0(PinterestResponseDto::getData);
    }

    public Observable<List<PinterestBoardDto>> getBoards()
    {
        return api.getBoards()
                .b0(PinterestResponseDto::getData);
    }

    /**
     * Verifies the auth token.
     */
    public Observable<PinterestAuthInspectDto> inspectAuth()
    {
        return api.inspectAuth()
                .b0(PinterestResponseDto::getData);
    }
}
