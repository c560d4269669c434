/*
 * Declares the Retrofit endpoints for the Pinterest user, boards and token inspection. Paths are
 * relative and resolve against the base URL that PinterestService sets; for example, "me/boards/"
 * under ".../v1/" gives ".../v1/me/boards/". Every reply arrives wrapped in PinterestResponseDto,
 * and callers take the payload out through getData.
 */
package app.pinterest;

import com.selnobex.eagle_eye.app.social.module.pinterest.entity.dto.PinterestAuthInspectDto;
import com.selnobex.eagle_eye.app.social.module.pinterest.entity.dto.PinterestBoardDto;
import com.selnobex.eagle_eye.app.social.module.pinterest.entity.dto.PinterestCreateBoardRequest;
import com.selnobex.eagle_eye.app.social.module.pinterest.entity.dto.PinterestResponseDto;
import com.selnobex.eagle_eye.app.social.module.pinterest.entity.dto.PinterestUserDto;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import xn.Observable;

/**
 * Defines API calls for Pinterest.
 */
public interface PinterestApi
{
    @GET("me/")
    Observable<PinterestResponseDto<PinterestUserDto>> getMe();

    @GET("me/boards/")
    Observable<PinterestResponseDto<List<PinterestBoardDto>>> getBoards();

    /**
     * The request body is serialized by the converter factory that the Retrofit instance is built
     * with.
     */
    @POST("boards/")
    Observable<PinterestResponseDto<PinterestBoardDto>> createBoard(@Body PinterestCreateBoardRequest body);

    /**
     * Verifies the auth token.
     */
    @GET("oauth/inspect")
    Observable<PinterestResponseDto<PinterestAuthInspectDto>> inspectAuth();
}
