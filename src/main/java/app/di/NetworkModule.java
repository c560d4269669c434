/*
 * Creates interceptors and client builders and turns a builder into a dn.x_2 client by chaining a
 * calls and ending with c. newTimedClientBuilder and newDirectClientBuilder start new builders
 * with the same dn.i_2 arguments and the same i timeout values. The direct variant adds only the
 * h(Proxy.NO_PROXY) step.
 */
package app.di;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import app.network.interceptors.HeaderInterceptor;
import app.progress2.LoggingInterceptor;

import app.prefs.AppPreferences;

import org.slf4j.LoggerFactory;

public class NetworkModule {
    HeaderInterceptor provideHeaderInterceptor(AppPreferences tokenRepository) {
        return new HeaderInterceptor(tokenRepository);
    }

    LoggingInterceptor provideLoggingInterceptor() {
        // The logger name HbHttpLoggingInterceptor is the name that logging configuration must use
        // to control this interceptor's output.
        return new LoggingInterceptor(LoggerFactory.getLogger("HbHttpLoggingInterceptor"));
    }

    public dn.x_2 buildClient(dn.x_2.b_2 builder, LoggingInterceptor loggingInterceptor) {
        return builder
                .a(loggingInterceptor)
                .c();
    }

    public dn.x_2 buildClientCopy(dn.x_2.b_2 builder, LoggingInterceptor loggingInterceptor) {
        return builder
                .a(loggingInterceptor)
                .c();
    }

    public dn.x_2 buildInterceptedClient(dn.x_2.b_2 builder,
                                         HeaderInterceptor headerInterceptor,
                                         LoggingInterceptor loggingInterceptor) {
        // The header interceptor goes to a before the logging interceptor; swapping the two calls
        // changes the order they reach the builder.
        return builder
                .a(headerInterceptor)
                .a(loggingInterceptor)
                .c();
    }

    public dn.x_2.b_2 newTimedClientBuilder() {
        return new dn.x_2.b_2()
                .f(new dn.i_2(4, 10L, TimeUnit.SECONDS))
                .i(55L, TimeUnit.SECONDS);
    }
    public dn.x_2.b_2 newDirectClientBuilder() {
        return new dn.x_2.b_2()
                .f(new dn.i_2(4, 10L, TimeUnit.SECONDS))
                .h(Proxy.NO_PROXY)
                .i(55L, TimeUnit.SECONDS);
    }
}
