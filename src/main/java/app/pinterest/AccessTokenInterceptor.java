/*
 * Appends the current Pinterest token to each outgoing request as an access_token query parameter,
 * then passes the rewritten request on down the OkHttp chain.
 */
package app.pinterest;

import app.social.SocialLoginManager;
import pinterest.PinterestLoginManager;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A simple interceptor that adds ?access_token query param to given request.
 */
public class AccessTokenInterceptor implements Interceptor
{
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException
    {
        // The token is read again on every request, so a token that changes after login is used
        // without rebuilding the client.
        PinterestLoginManager pinterestManager = SocialLoginManager.getInstance().getPinterestLoginManager();

        Request originalRequest = chain.request();
        HttpUrl.Builder originalUrlBuilder = originalRequest.url().newBuilder();

        // For example, .../v1/me/ becomes .../v1/me/?access_token=<token>. addQueryParameter
        // appends rather than replaces, so a URL that already carries access_token would send it
        // twice.
        HttpUrl newUrlBuilder = originalUrlBuilder.addQueryParameter("access_token", pinterestManager.getToken()).build();

        Request newRequest = originalRequest.newBuilder().url(newUrlBuilder).build();

        return chain.proceed(newRequest);
    }
}
