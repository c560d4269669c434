/*
 * Drives a loading overlay and switches the layout between its regular-content and empty-content
 * frames, hiding the error frame in both cases. Views are bound with ButterKnife either to an
 * Activity or to a View. The progress spinner and its mask appear through a delayed timer
 * subscription held in a RequestManager. hideProgressWithMask clears that manager before hiding
 * them.
 */
package com.selnobex.eagle_eye.app.presentation.common.mvp.delegate;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import app.device.RequestManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import app.util.AndroidUtils;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import contract.PanelHost;

import xn.e_2;

import zn.a_2;

public class LoadingDelegate implements PanelHost {

    protected final Logger logger = LoggerFactory.getLogger("LoadingDelegate");

    @BindView
    public CircularProgressBar progressView;

    @BindView
    public FrameLayout rootFrame;

    @BindView
    public FrameLayout contentFrame;

    @BindView
    public FrameLayout noContentFrame;

    @BindView
    public FrameLayout errorFrame;

    @BindView
    public FrameLayout maskFrame;

    private Unbinder unbinder;
    private final RequestManager disposables = new RequestManager();


    /**
     * The Activity form keeps no Unbinder, so unbind does nothing for a delegate made this way.
     */
    public LoadingDelegate(Activity activity) {
        ButterKnife.bind(this, activity);
    }

    public LoadingDelegate(View view) {
        // Only this form keeps the Unbinder that unbind releases.
        unbinder = ButterKnife.bind(this, view);
    }


    /**
     * The timer's emitted value is ignored. Any emission shows both the spinner and the mask.
     */
    private void showMaskProgress(Long t) {
        AndroidUtils.setVisibilityAll(View.VISIBLE, progressView, maskFrame);
    }

    @Override
    public void showRegularContent() {
        logger.info("showRegularContent");
        AndroidUtils.setVisibilityAll(View.VISIBLE, contentFrame);
        AndroidUtils.setVisibilityAll(View.GONE, noContentFrame, errorFrame);
    }

    @Override
    public void hideProgressWithMask() {
        logger.info("hideProgressWithMask");
        // The delayed show from showProgressWithMask is held in this manager. Clearing it before
        // hiding keeps a still-pending timer from showing the mask again afterwards.
        disposables.clearAll();
        AndroidUtils.setVisibilityAll(View.GONE, progressView, maskFrame);
    }

    public void hideContent() {
        logger.info("hideContent");
        AndroidUtils.setVisibilityAll(View.GONE, contentFrame, noContentFrame, errorFrame);
    }

    public void unbind() {
        // The null check makes repeated calls harmless. Clearing the field means the binding's
        // unbind, which throws on a second call, runs only once.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void showEmptyContent() {
        logger.info("showEmptyContent");
        AndroidUtils.setVisibilityAll(View.VISIBLE, noContentFrame);
        AndroidUtils.setVisibilityAll(View.GONE, contentFrame, errorFrame);
    }

    @Override
    public void showProgressWithMask() {
        logger.info("showProgressWithMask");
        // The mask and progress appear only after a 400 ms delay
        disposables.subscribeNextOnMain(
                e_2.Z0(400, TimeUnit.MILLISECONDS, a_2.c()),
                this::showMaskProgress
        );
    }

}
