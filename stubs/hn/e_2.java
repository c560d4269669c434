// Stand-in for okhttp3.internal.http.HttpHeaders (OkHttp 3).
package hn;

import okhttp3.internal.http.HttpHeaders;

public final class e_2 {
    public static boolean c(dn.c0_2 response) {
        return HttpHeaders.hasBody(response.real);
    }
}
