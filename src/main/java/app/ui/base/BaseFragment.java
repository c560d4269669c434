/*
 * Base for fragments that log each lifecycle step with their identity hash, bind views with
 * ButterKnife and run a subclass initialize() once per instance. onCreate passes the arguments to
 * handleArguments, then any saved state to restoreState, then calls initialize. onDestroyView
 * releases the bindings and hides the host's keyboard before the view is torn down.
 */
package app.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.ui.BaseActivity;
import app.navigation.NavigatorRegistry;
import app.util.AndroidUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseFragment extends w1.d_2 {
    /**
     * Named after the runtime subclass, so each fragment logs under its own class name; an
     * anonymous subclass has an empty simple name.
     */
    protected final Logger logger = LoggerFactory.getLogger(getClass().getSimpleName());

    private Unbinder unbinder;
    /**
     * Set after the first initialize(), so a repeated onCreate on the same instance skips it.
     */
    private boolean initialized;

    @SuppressWarnings("unused")
    @Inject
    protected NavigatorRegistry navigatorRegistry;

    public BaseFragment() {
        super();
        // The handler is created but not kept.
        new Handler();
    }

    protected abstract void initialize();

    /**
     * Throws ClassCastException if the host is not a BaseActivity, and returns null while the
     * fragment is not attached.
     */
    protected BaseActivity getHostActivity() {
        return (BaseActivity) getActivity();
    }

    protected void handleArguments(Bundle arguments) {
        logger.debug("[{}] handle arguments bundle {}", System.identityHashCode(this), arguments);
    }

    protected void goBack() {
        // Needs an attached host; otherwise getHostActivity() returns null and this line throws
        // NullPointerException.
        getHostActivity().onBackPressed();
    }

    public boolean onBackPressed() {
        return false;
    }

    protected void restoreState(Bundle savedInstanceState) {
        logger.debug("[{}] state restored", System.identityHashCode(this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        logger.debug("[{}] attached", System.identityHashCode(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.info("[{}] created", System.identityHashCode(this));

        Bundle arguments = getArguments();
        // getArguments() is null when no arguments were set, so overrides of handleArguments must
        // accept null.
        handleArguments(arguments);

        // On recreation restoreState can run twice for the same bundle: once here and again in
        // onViewStateRestored.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }

        // Runs after arguments and saved state are handled, so initialize can rely on both.
        if (!initialized) {
            initialize();

            initialized = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = AndroidUtils.inflateLayout(inflater, container, this);

        // The Unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        logger.debug("[{}] view destroyed", System.identityHashCode(this));

        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so a second onDestroyView does not unbind again.
            unbinder = null;
        }

        BaseActivity host = getHostActivity();
        if (host != null) {
            host.hideKeyboard();
        }

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        logger.debug("[{}] detached", System.identityHashCode(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        logger.debug("[{}] paused", System.identityHashCode(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        logger.debug("[{}] resumed", System.identityHashCode(this));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        logger.debug("[{}] state saved", System.identityHashCode(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        logger.debug("[{}] stopped", System.identityHashCode(this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        logger.debug("[{}] view created", System.identityHashCode(this));
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // savedInstanceState is null on first creation, so restoreState runs here only when state
        // was saved.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
    }
}
