/*
 * Hosts the operations screen and routes its back handling through OperationsPresenter. onCreate
 * sets the enter animation, builds the fragment navigator for the operations container, registers
 * it with the router and shows the list only on a fresh start. The presenter answers a back press
 * either by asking for the not-answered dialog or by calling goBack, which passes the press to the
 * navigator. The injected alerts delegate holds this activity only between onStart and onStop.
 */
package com.selnobex.eagle_eye.app.presentation.operations;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.base.ui.BasePresenterActivity;
import app.delegates.AlertsDelegate;
import app.di2.Injector;
import app.feature.LayoutId;
import app.injection.InjectorKey;
import app.injection.OperationsComponent;
import app.navigation.NavigatorRegistry;
import app.presenter.AppPresenter;
import app.view.BaseView;
import telrero.TelreRoListener;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialog;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.TelreRoViewsHolder;
import com.selnobex.odonata.app.R;
import ui.toolbar.OperationsListToolbarHolder;

@LayoutId(R.layout.activity_operations)
public class OperationsActivity extends BasePresenterActivity<OperationsListToolbarHolder> implements OperationsView {

    private TelreRoViewsHolder telreRo;
    private OperationsContent operationsContent;

    /**
     * Package-private so OperationsActivityInjector can assign it.
     */
    AlertsDelegate listenerRegistry;

    /**
     * Package-private so the binding in OperationsPresenterProvider can assign it.
     */
    OperationsPresenter presenter;


    private void closeAfterCancel() {
        presenter.closeWithoutOperations();
    }

    public static Intent createIntent(Context context) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, OperationsActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public OperationsListToolbarHolder createToolbarHolder() {
        return new OperationsListToolbarHolder(this);
    }

    @Override
    public void showTasksNotAnsweredDialog(int titleRes, int messageRes) {
        AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData.builder()
                .title(getString(titleRes))
                .message(getString(messageRes))
                .positiveText(getString(R.string.ok))
                .build());

        // The second action reaches goBack through the presenter, which is the same path a back
        // press takes when no job needs cancelling.
        dialog.setSecondAction(this::closeAfterCancel);
        dialog.showDialog(this);
    }

    @Override
    public void goBack() {
        operationsContent.onBackPressed(this);
    }

    @Override
    protected AppPresenter<? extends BaseView> getPresenterStore() {
        return presenter;
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition changes the closing transition when it is called right after
        // finish().
        overridePendingTransition(R.anim.fade_in, R.anim.exit_to_top);
    }

    @Override
    protected void initPresenter() {
        Injector.getActivityComponent(InjectorKey.OperationsKey.INSTANCE).injectOperationsActivity(this);
    }

    @Override
    public void onBackPressed() {
        presenter.handleBackPressed();
    }

    @Override
    protected void onCreate(Bundle args) {
        super.onCreate(args);
        this.overridePendingTransition(R.anim.enter_from_bottom, R.anim.fade_out);
        this.operationsContent = new OperationsContent(getSupportFragmentManager(), R.id.operations_content);
        // Registered before any navigation so that requests for the OPERATIONS screen reach this
        // navigator.
        router.register(NavigatorRegistry.Screen.OPERATIONS, this.operationsContent);
        telreRo = new TelreRoViewsHolder(this, true,
                (TelreRoListener) Injector.getActivityComponent(InjectorKey.OperationsKey.INSTANCE));
        // A null bundle means a fresh start. On recreation the fragment manager restores the
        // existing fragments, and showing the list again would add a second one.
        if (args == null) {
            this.operationsContent.showOperationsList();
        }
    }

    @Override
    protected void onDestroy() {
        // telreRo stays null if onCreate did not reach its assignment.
        if (telreRo != null) {
            telreRo.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        listenerRegistry.register(this);
    }

    @Override
    protected void onStop() {
        listenerRegistry.unregister(this);
        super.onStop();
    }
}
