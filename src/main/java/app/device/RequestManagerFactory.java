/*
 * Factory for RequestManager with one shared factory instance from instance(); get() delegates to
 * create(), which builds a new RequestManager on every call.
 */
package app.device;

import dagger.internal.Factory;

public final class RequestManagerFactory implements Factory<RequestManager> {

    private static final RequestManagerFactory INSTANCE = new RequestManagerFactory();

    public static RequestManagerFactory instance() {
        return INSTANCE;
    }

    @Override
    public RequestManager get() {
        return create();
    }

    public static RequestManager create() {
        return new RequestManager();
    }
}
