package app.presenter;

import app.device.RequestManager;

import app.analytics.AnalyticsHelper;

import com.selnobex.eagle_eye.app.domain.common.helper.analytics.ScreenName;

import app.util.CallUtils;

import moxy.MvpView;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.registry.Presenter;

/**
 * Base class for presenter.
 *
 * @param <View> the view type
 */
public abstract class BasePresenter<View extends MvpView> extends Presenter<View> {

    /**
     * getScreenName runs during field initialization, before any subclass constructor, so
     * overrides must not read subclass fields.
     */
    protected final Logger logger = LoggerFactory.getLogger(getScreenName());
    protected PresenterRequests lifecycleHelper = new PresenterRequests();
    /** The same helper as lifecycleHelper, under the name many presenters use. */
    protected PresenterRequests subscriptions = lifecycleHelper;
    /** The same helper again, under the other names presenters use. */
    protected PresenterRequests rxHelper = lifecycleHelper;
    protected PresenterRequests disposables = lifecycleHelper;
    protected PresenterRequests requestManager = lifecycleHelper;
    /** What is subscribed here lasts while a view is attached: cleared when a view detaches. */
    private final PresenterRequests viewDisposables = new PresenterRequests();
    protected final Logger log = logger;
    protected AnalyticsHelper analyticsTracker;

    public BasePresenter() {
        logger.info("[{}] - constructed", System.identityHashCode(this));

        // initialize, and so setUpView, runs inside this constructor, before subclass fields are
        // set. shouldSkipInit overrides run at the same point.
        if (!shouldSkipInit()) {
            initialize();
        }
    }

    protected String getScreenName() {
        return getClass().getSimpleName();
    }

    private void trackStart(ScreenName screenName) throws Exception {
        analyticsTracker.onScreenOpened(screenName);
    }

    private void trackStop(ScreenName screenName) throws Exception {
        analyticsTracker.onScreenClosed(screenName);
    }

    @Override
    public void g(final View view) {
        super.g(view);
        CallUtils.ifPresent(getAnalyticsScreen(), this::trackStart);
        bindView(view);
        onAttach(view);
    }

    @Override
    public void i(final View view) {
        super.i(view);
        CallUtils.ifPresent(getAnalyticsScreen(), this::trackStop);
        viewDisposables.clearAll();
        unbindView(view);
        onDetach(view);
        onStop();
    }

    @Override
    public void n() {
        saveChanges();
        super.n();

        logger.info("[{}] - destroyed", System.identityHashCode(this));

        // Clears everything subscribed through lifecycleHelper, including HintPresenter's hint
        // stream.
        lifecycleHelper.clearAll();
    }

    public PresenterRequests getLifecycleHelper() {
        return lifecycleHelper;
    }

    public PresenterRequests getSubscriptions() {
        return lifecycleHelper;
    }

    public PresenterRequests subscriptions() {
        return lifecycleHelper;
    }

    public PresenterRequests getViewDisposables() {
        return viewDisposables;
    }

    /** The view state, which passes each call on to the attached views (and repeats it later). */
    public View getView() {
        return getViewState();
    }

    public View view() {
        return getViewState();
    }

    public View getViewNotNull() {
        return getViewState();
    }

    @Override
    protected void o() {
        super.o();
        checkConnection();
        bindToolbarCallbacks();
        onStart();
        init();
        onInit();
        bindView();
        bindObservers();
        subscribeToData();
        populateView();
        onViewReady();
        onViewAttached();
        loadData();
        onLoad();
    }

    // The presenters name the first-attach hook in several ways; each runs once, after onStart.

    protected void init() {
    }

    protected void bindView() {
    }

    protected void bindObservers() {
    }

    protected void subscribeToData() {
    }

    protected void populateView() {
    }

    protected void onViewReady() {
    }

    protected void onInit() {
    }

    protected void onViewAttached() {
    }

    protected void loadData() {
    }

    protected void onLoad() {
    }

    /** Called each time a view detaches (after onDetach). */
    protected void onStop() {
    }

    /** Called each time a view attaches, after the view state has replayed its calls. */
    public void bindView(View view) {
    }

    /** Called each time a view detaches. */
    public void unbindView(View view) {
    }

    /** The same as bindView(View), under the other name presenters override. */
    public void onAttach(View view) {
    }

    /** The same as unbindView(View), under the other name presenters override. */
    public void onDetach(View view) {
    }

    /** Called once, when the presenter is destroyed: the place to write back what the screen edited. */
    public void saveChanges() {
    }

    /** Called once, when the first view attaches: checks that the device is still connected. */
    protected void checkConnection() {
    }

    /** Called once, when the first view attaches: subscribes to the toolbar's item taps. */
    protected void bindToolbarCallbacks() {
    }

    /**
     * Called once, when the first view attaches: the place to start observing what the screen
     * shows.
     */
    protected void onStart() {
    }

    protected void initialize() {
        setUpView();
    }

    protected abstract void setUpView();

    protected boolean shouldSkipInit() {
        return false;
    }

    /**
     * Override this to report a screen start and stop to analyticsTracker.
     */
    protected ScreenName getAnalyticsScreen() {
        return null;
    }
}
