/*
 * Turns a pending Panel entry into the text shown on a MessagePanel and passes OK taps back to the
 * panels model. attachView stores the view and writes the message at once, so the view's text
 * field must already be bound.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.message;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.JobFileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.Panel;
import com.selnobex.eagle_eye.app.domain.model.exception.FileOperationException;
import com.selnobex.eagle_eye.app.domain.model.state.TelreRoModel;
import com.selnobex.odonata.app.R;

import app.prefs.AppPreferences;

public class MessagePresenter {

    TelreRoModel panelsModel;

    AppPreferences ingestConfig;

    SystemResources resources;

    private MessagePanel view;

    /**
     * The checks run in this order: with no operation, the battery warning or a generic error; an
     * ingest ERROR with code 1010; DONE; CANCELED; any other ERROR; and a generic error for every
     * other state. For example, a COPY in ERROR reaches its type's fail message.
     */
    private String buildMessage(Panel pendingPanel) {
        final FileOperation operation = pendingPanel.getOperation();

        if (operation == null) {
            // The level is read from the entry's info bundle and defaults to 20 when the key is
            // absent; a bundle holding battery_level 15 formats 15.
            return pendingPanel.getType() == Panel.Type.LOW_BATTERY_WARNING
                    ? String.format(resources.getString(R.string.warning_low_battery),
                    pendingPanel.getInfoBundle().getInt("battery_level", 20))
                    : resources.getString(R.string.message_something_went_wrong);
        }

        // This check comes before the generic ERROR branch, so a matching ingest failure gets this
        // specific text.
        if (operation.getState() == FileOperation.State.ERROR
                && operation.getOperationType() == FileOperation.Type.INGEST
                && operation.getErrorReason() instanceof FileOperationException
                && ((FileOperationException) operation.getErrorReason()).getErrorCode()
                == 1010) {
            return resources.getString(R.string.verification_failed);
        }

        if (operation.getState() == FileOperation.State.DONE) {
            return buildDoneMessage(operation);
        }

        if (operation.getState() == FileOperation.State.CANCELED)  {
            return buildCanceledMessage(operation);
        }

        return operation.getState() == FileOperation.State.ERROR
                ? resources.getString(operation.getOperationType().getFailMessageId())
                : resources.getString(R.string.message_something_went_wrong);
    }

    private String buildCanceledMessage(FileOperation operation) {
        // An ingest-verification job gets its own canceled text instead of a processed count.
        if (operation instanceof JobFileOperation && ((JobFileOperation) operation).isIngestVerification()) {
            return resources.getString(R.string.operation_verification_canceled);
        }

        final int pluralMessageId = operation.getOperationType().getProcessedFilesStringId();
        // The processed count picks the plural form and also fills the format; for example, 4
        // gives the type's plural text with 4.
        final int items = operation.getProcessedItems().get();
        return resources.getQuantityStringFormatted(pluralMessageId, items, items);
    }

    private String buildDoneMessage(FileOperation operation) {
        // The && short-circuits, so preferences are read only for INGEST. With verification on,
        // INGEST reports the verify-done text; every other case uses the type's success string.
        return operation.getOperationType() == FileOperation.Type.INGEST && ingestConfig.isVerification()
                ? resources.getString(R.string.operation_ingest_verify_done)
                : resources.getString(operation.getOperationType().getSuccessMessageId());
    }

    private void showPanelMessage(Panel pendingPanel) {
        String message = buildMessage(pendingPanel);
        view.showMessage(message);
    }

    void attachView(MessagePanel view, Panel pendingPayload) {
        this.view = view;
        showPanelMessage(pendingPayload);
    }

    void dismissPanel(Panel panel) {
        // The presenter itself removes nothing; the tapped entry goes to the panels model.
        panelsModel.messagePanelOkClicked(panel);
    }
}
