// Stand-in for okhttp3.ConnectionPool (OkHttp 3): wraps it.
package dn;

import java.util.concurrent.TimeUnit;
import okhttp3.ConnectionPool;

public final class i_2 {
    final ConnectionPool real;

    public i_2(int maxIdleConnections, long keepAliveDuration, TimeUnit timeUnit) {
        real = new ConnectionPool(maxIdleConnections, keepAliveDuration, timeUnit);
    }
}
