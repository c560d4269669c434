/*
 * Fragment page that says a file cannot be viewed and offers an open-in button. newInstance stores
 * the item in the arguments, wrapped with Parceler. createPresenter unwraps it to build the
 * OpenInViewerPresenter, and initialize injects dependencies through the not-supported viewer
 * component. onViewCreated reports the screen as opened and installs touch listeners that pass
 * touches to the tracker. onDestroyView reports the screen as closed before calling the parent.
 */
package com.selnobex.eagle_eye.app.presentation.viewer.not_supported.page;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.analytics.AnalyticsHelper;
import app.feature.ErrorLayoutId;
import app.ui.base.BaseFragment;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.ScreenName;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.odonata.app.R;

import app.di2.Injector;
import app.injection.InjectorKey;
import app.injection.NotSupportedFileComponent;

import org.parceler.Parcels;

@ErrorLayoutId(R.layout.fragment_file_not_supported)
public class OpenInViewerFragment
        extends BaseFragment
        implements OpenInView {

    /**
     * Argument key that newInstance writes and createPresenter reads. Both must use the same key
     * or the item is lost.
     */
    private static final String ARGS_FILE = "file";
    @BindView(R.id.file_not_supported_container)
    View rootView;
    @BindView(R.id.file_not_supported_text)
    TextView notSupportedText;
    @BindView(R.id.file_not_supported_open_in)
    Button openIn;
    OpenInViewerPresenter presenter;
    AnalyticsHelper tracker;

    @OnClick
    public void onOpenClicked() {
        presenter.openIn();
    }

    /**
     * Returns whatever the tracker's handleTouch returns, so the tracker decides whether Android
     * treats the touch as consumed.
     */
    private boolean onOpenInTouch(View v, MotionEvent event) {
        return tracker.handleTouch(event, AnalyticsEvent.NOT_SUPPORTED_FILE_OPEN_IN);
    }

    private boolean onViewerTouch(View v, MotionEvent event) {
        return tracker.handleTouch(event, AnalyticsEvent.NONE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tracker.onScreenOpened(ScreenName.VIEWER_NOT_SUPPORTED);
        openIn.setOnTouchListener(this::onOpenInTouch);
        rootView.setOnTouchListener(this::onViewerTouch);
    }

    @Override
    public void onDestroyView() {
        tracker.onScreenClosed(ScreenName.VIEWER_NOT_SUPPORTED);
        super.onDestroyView();
    }

    /**
     * The file_not_supported string is used as a format pattern, and name fills its placeholder.
     */
    @Override
    public void showNotSupportedText(String name) {
        notSupportedText.setText(String.format(getString(R.string.file_not_supported), name));
    }

    @Override
    protected void initialize() {
        Injector.getComponent(InjectorKey.NotSupportedViewerKey.INSTANCE)
                .injectOpenInViewerFragment(this);
    }

    /**
     * Requires the arguments set by newInstance. Without them getArguments returns null and the
     * unwrap fails.
     */
    public OpenInViewerPresenter createPresenter() {
        Bundle args = getArguments();
        return new OpenInViewerPresenter((ExplorerItem) Parcels.unwrap(args.getParcelable(ARGS_FILE)));
    }

    public static OpenInViewerFragment newInstance(ExplorerItem file) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARGS_FILE, Parcels.wrap(file));
        OpenInViewerFragment fragment = new OpenInViewerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
