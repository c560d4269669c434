package app.device;

public final class RequestManagerFactory implements qk.b_2<RequestManager> {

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
