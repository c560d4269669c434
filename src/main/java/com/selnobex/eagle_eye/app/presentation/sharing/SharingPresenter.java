/*
 * Presents the sharing screen for a fixed list of ExplorerItem objects. The constructor starts
 * listening for dialog errors. checkConnection asks the view to open social sharing and then
 * subscribes to the device connection state, closing the screen when the first item's source can
 * no longer be used.
 */
package com.selnobex.eagle_eye.app.presentation.sharing;

import com.selnobex.eagle_eye.app.domain.model.dto.HbConnectionStateDto;
import com.selnobex.eagle_eye.app.domain.model.entities.DialogError;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;

import app.injection.InjectorKey;
import app.injection.SharingComponent;
import app.di2.Injector;
import app.presenter.AppPresenter;
import app.util.SourceChecks;

import java.util.List;
import java.util.Set;

public class SharingPresenter extends AppPresenter<SharingView> {

    private final List<ExplorerItem> items;

    SharingPresenter(final List<ExplorerItem> items) {
        this.items = items;

        observeDialogErrors();
    }

    private void observeConnectionState() {
        subscriptions.subscribe(deviceState.subscribeToConnectionState(),
                this::onSharingConnectionStateChanged, this::onConnectionError);
    }

    private void observeDialogErrors() {
        subscriptions.subscribeOnNext(dialogErrors.observeDialogErrors(), this::showDialogErrors);
    }

    private void onConnectionError(Throwable error) {
        // The throwable itself is not logged; only this fixed warning is written.
        logger.warn("Device not found");
    }

    private void onSharingConnectionStateChanged(HbConnectionStateDto connectionState) {
        // Worked cases: state INITIATED with a remote source keeps the screen open; any other
        // state with a remote source closes it; a source that is not remote stays open in every
        // state; a null source always closes.
        boolean isErrorStateCleared = connectionState.getState() == HbConnectionStateDto.State.INITIATED;
        // Only the first item is checked, so the list must not be empty or get throws.
        ExplorerItem item = items.get(0);
        if (item.getSource() == null
                || (!isErrorStateCleared && SourceChecks.isRemoteSource(item.getSource()))) {
            getViewState().closeSharingScreen();
        }
    }

    private void showDialogErrors(Set<DialogError> errors) {
        for (DialogError error : errors) {
            // Only errors with code 7 that are not yet shown open a dialog; setShown(true) stops
            // the same error from opening a second dialog on a later emission.
            if (!error.getShown() && error.getCode() == 7) {
                getViewState().showErrorDialog(error, () -> dismissDialog(error.getId()));
                error.setShown(true);
            }
        }
    }

    @Override
    protected void checkConnection() {
        super.checkConnection();
        // The view is asked to open sharing before the connection subscription starts.
        getViewState().openSocialSharing(items);
        observeConnectionState();
    }

    @Override
    protected void setUpView() {
        SharingComponent component = Injector.getActivityComponent(InjectorKey.SharingKey.INSTANCE);
        component.injectSharingPresenter(this);
    }

    @Override
    protected boolean shouldObserveConnection() {
        return false;
    }
}
