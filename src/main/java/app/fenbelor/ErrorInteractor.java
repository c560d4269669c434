/*
 * Turns failures from the device's API error stream, from file operations and from local checks
 * into dialog errors and job errors for the UI. The constructor routes API errors into
 * handleApiError. handleFileOperationError maps each exception code to a DialogError, to a
 * JobError, or to nothing. Dialog errors pile up in the set obtained from
 * dialogErrorsSubject.p1(). postDialogError adds to that set and republishes it through c, and
 * dismissDialogError removes an entry by id and republishes. Job errors are pushed one at a time
 * into jobErrorsSubject by handleJobError. Callers read both through observeDialogErrors,
 * getDialogErrors and observeJobErrors.
 */
package app.fenbelor;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.data.network.response.control_api.job.JobType;
import com.selnobex.eagle_eye.app.domain.model.dto.ApiErrorDto;
import com.selnobex.eagle_eye.app.domain.model.dto.LocalErrorDto;
import com.selnobex.eagle_eye.app.domain.model.entities.DialogError;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.domain.model.entities.JobError;
import com.selnobex.eagle_eye.app.domain.model.entities.JobFileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.NoDataAccessDialogError;
import com.selnobex.eagle_eye.app.domain.model.exception.FileOperationException;
import com.selnobex.eagle_eye.app.domain.model.exception.MakeFolderException;
import com.selnobex.eagle_eye.app.domain.model.exception.OperationPartiallyDone;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import app.image.helper.FileOperationUtils;
import app.util.CollectionUtils;
import com.selnobex.odonata.app.R;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ErrorInteractor {
    protected final Logger logger = LoggerFactory.getLogger("ErrorInteractor");

    private final HummingBirdDeviceStateModel deviceState;
    private final SystemResources resourceProvider;

    /**
     * Starts with an empty HashSet; later publishes pass the set from p1() back through c rather
     * than a copy, so this set is changed in place.
     */
    private final no.a_2<Set<DialogError>> dialogErrorsSubject = no.a_2.n1(new HashSet<>());
    /**
     * Fed only by handleJobError, which reportInsufficientSpace also calls.
     */
    private final no.b_2<JobError> jobErrorsSubject = no.b_2.m1();

    public ErrorInteractor(HummingBirdDeviceStateModel deviceState,
                           SystemResources systemResources) {
        this.deviceState = deviceState;
        this.resourceProvider = systemResources;

        // The API error stream is chained through n with a 300 ms argument, and each item is
        // delivered to handleApiError via J0. Building an instance is enough to start handling API
        // errors.
        deviceState.observeApiErrors()
            .n(300L, TimeUnit.MILLISECONDS)
            .J0(this::handleApiError);
    }

    private void postDialogError(DialogError error) {
        logger.debug("Error pop-up will shown as soon as possible: {}", error);
        // The error is added before publishing, so subscribers receive a set that already contains
        // it.
        dialogErrorsSubject.p1().add(error);
        publishDialogErrors();
    }

    private void handleApiError(ApiErrorDto dto) {
        // Null codes and codes whose type has no message are only logged; only types with a
        // message become a dialog.
        final ApiErrorDto.Type errorType = dto.getCode();
        if (errorType == null) {
            logger.warn("Error code is 'null': {}", dto);
        } else if (errorType.hasMessage()) {
            // The dialog id is the code number, which is what dismissDialogError later matches
            // against.
            int id = dto.getCode().getCodeNumber();
            String title = resourceProvider.getString(errorType.getTitleId());
            String message = resourceProvider.getString(errorType.getMessageId());
            postDialogError(new DialogError(id, title, message));
        } else {
            logger.warn("There is not message for error: {}", dto);
        }
    }

    /**
     * Reports a clone's out-of-space failure as a job error instead of a dialog. The FileSource is
     * rebuilt from the operation's device id, type and name, and the error is tagged
     * INSUFFICIENT_SPACE for a CLONE job before going through handleJobError.
     */
    private void reportInsufficientSpace(JobFileOperation operation) {
        final FileSource source = new FileSource(
            operation.getDeviceId(),
            operation.getDeviceType(),
            operation.getDeviceName()
        );
        handleJobError(new JobError(JobError.Type.INSUFFICIENT_SPACE, JobType.CLONE, source));
    }

    /**
     * True only for CLONE operations for which FileOperationUtils.hasUnknownSource reports true
     * against the device state's current file sources; other operation types never skip here.
     */
    private boolean shouldSkipErrorDialog(FileOperation operation) {
        return operation.getOperationType() == FileOperation.Type.CLONE &&
            FileOperationUtils.hasUnknownSource(operation, deviceState.getFileSources());
    }


    /**
     * Handles only operations in ERROR state with a non-null error reason. FileOperationException
     * codes choose the dialog, MakeFolderException produces a toast, and any other Throwable is
     * only logged by the final warn.
     */
    public void handleFileOperationError(FileOperation operation) {
        if (operation.getState() != FileOperation.State.ERROR) {
            logger.warn("File operation is not failed: {}", operation);
            return;
        }

        if (operation.getErrorReason() == null) {
            logger.warn("File operation error reason is null, can not handle! {}", operation);
            return;
        }

        final DialogError dialogError;
        final Throwable error = operation.getErrorReason();
        if (error instanceof FileOperationException) {
            final FileOperationException fileOperationException = (FileOperationException) error;
            final int errorCode = fileOperationException.getErrorCode();
            switch (errorCode) {
                case 100001: {
                    final String title;
                    final SystemResources r = resourceProvider;
                    // More than one source picks the multiple-files strings; for example, three
                    // selected files give the multiple title and message, while one source gives
                    // the single-file pair.
                    final boolean isMultiple = operation.getSource().size() > 1;
                    if (isMultiple) {
                        title = r.getString(R.string.dialog_too_big_multiple_files_title);
                    } else {
                        title = r.getString(R.string.dialog_too_big_single_file_title);
                    }
                    // The message is formatted with the localized operation name and then the
                    // destination source name, in that order.
                    final String message = r.getStringFormatted(isMultiple
                        ? R.string.dialog_too_big_multiple_files_message
                        : R.string.dialog_too_big_single_file_message,
                        r.getString(operation.getOperationType().getUiOperationName()),
                        operation.getDestination().getSource().getSourceName());
                    dialogError = new DialogError(errorCode, title, message);
                    break;
                }

                case 100002: {
                    // The source device id from the exception is passed into the dialog error
                    // along with fixed title and message strings.
                    final String deviceId = fileOperationException.getSourceDeviceId();
                    final String noDataAccessTitle = resourceProvider.getString(R.string.dialog_not_data_access_title);
                    final String noDataAccessMessage = resourceProvider.getString(R.string.dialog_not_data_access_message);
                    dialogError = new NoDataAccessDialogError(noDataAccessTitle, noDataAccessMessage, deviceId);
                    break;
                }

                case 1011:   //source verification error
                case 1008:   //destination verification error
                case 1010:   //source does not match destination
                    // Only ingest-verification job operations get the verification dialog and
                    // break out; any other operation falls into default with the same code.
                    if (operation instanceof JobFileOperation && ((JobFileOperation) operation).isIngestVerification()) {
                        // verification-specific dialog
                        final int msgId;
                        // 1011 picks the source message, 1008 the destination message, and 1010
                        // the not-match message; all three share one title.
                        if (errorCode == 1011) {
                            msgId = R.string.dialog_verification_error_source_message;
                        } else if (errorCode == 1008) {
                            msgId = R.string.dialog_verification_error_destination_message;
                        } else {
                            msgId = R.string.dialog_verification_error_not_match_message;
                        }
                        final String title = resourceProvider.getString(R.string.verification_failed);
                        final String message = resourceProvider.getString(msgId);
                        dialogError = new DialogError(errorCode, title, message);
                        break;
                    }
                    // otherwise handled like an API error

                default:
                    // We received API error
                    final ApiErrorDto dto = new ApiErrorDto(ApiErrorDto.Type.getTypeByCode(errorCode));
                    // When the looked-up type leaves dto.getCode() null, no dialog is posted.
                    if (dto.getCode() != null) {
                        // A CLONE operation that hits INGEST_NO_SPACE_LEFT is reported through
                        // reportInsufficientSpace, which casts the operation to JobFileOperation,
                        // and it gets no dialog.
                        if (operation.getOperationType() == FileOperation.Type.CLONE &&
                            dto.getCode() == ApiErrorDto.Type.INGEST_NO_SPACE_LEFT) {
                            reportInsufficientSpace((JobFileOperation) operation);
                            dialogError = null;
                        } else if (dto.getCode().hasMessage() && !shouldSkipErrorDialog(operation)) {
                            String apiErrorTitle = resourceProvider.getString(dto.getCode().getTitleId());
                            String apiErrorMessage = resourceProvider.getString(dto.getCode().getMessageId());
                            dialogError = new DialogError(errorCode, apiErrorTitle, apiErrorMessage);
                        }
                        else{
                            dialogError = null;
                        }
                    } else {
                        dialogError = null;
                    }
            }

            // dialogError is null on every no-dialog path above, so those paths post nothing.
            if (dialogError != null) {
                postDialogError(dialogError);
            }
        } else if (error instanceof MakeFolderException) {
            // The toast uses the operation id, an empty title, and the create-folder text in the
            // slot that the other constructors use for the message.
            int id = operation.getId();
            String title = resourceProvider.getString(R.string.create_folder_error);
            postDialogError(new DialogError(id, "", title, DialogError.Type.TOAST));
        }

        // Reached for every error that passed the two early returns, whether or not a dialog was
        // posted.
        logger.warn("File operation error:", error);
    }

    /**
     * Acts only when the error reason is an OperationPartiallyDone. MOVE picks the move strings,
     * and every other operation type picks the copy strings; the dialog is posted with id 0.
     */
    public void handlePartiallyDoneOperation(FileOperation fileOperation) {
        if (fileOperation.getErrorReason() instanceof OperationPartiallyDone) {
            final String title = fileOperation.getOperationType() == FileOperation.Type.MOVE
                ? resourceProvider.getString(R.string.dialog_operation_move_partially_title)
                : resourceProvider.getString(R.string.dialog_operation_copy_partially_title);

            final String message = fileOperation.getOperationType() == FileOperation.Type.MOVE
                ? resourceProvider.getString(R.string.dialog_operation_move_partially_message)
                : resourceProvider.getString(R.string.dialog_operation_copy_partially_message);

            postDialogError(new DialogError(0, title, message));
        }
    }

    /**
     * Boxed Boolean result serves as the predicate for CollectionUtils.findFirst in
     * dismissDialogError.
     */
    private static Boolean matchesErrorId(int errorId, DialogError error) {
        return errorId == error.getId();
    }

    /**
     * Job errors bypass the dialog set and go straight into jobErrorsSubject.
     */
    public void handleJobError(JobError jobError) {
        logger.debug("Job error: {}", jobError);
        jobErrorsSubject.c(jobError);
    }

    public void handleLocalError(LocalErrorDto error) {
        // Only FILE_NOT_FOUND produces a dialog, with id 0 and a null title; every other type is
        // ignored.
        switch (error.getType()) {
            case FILE_NOT_FOUND:
                final String message = resourceProvider.getString(R.string.dialog_folder_not_found);
                postDialogError(new DialogError(0, null, message));
                break;
            default:
                break;
        }
    }

    public void dismissDialogError(int id) {
        // Removes the first error in the set whose id matches and notifies subscribers only when
        // remove returns true, so a dismissal that removes nothing publishes nothing. When several
        // errors share an id, such as id 0 from the partial and local paths, each call removes
        // one.
        final Set<DialogError> errors = dialogErrorsSubject.p1();
        final DialogError error = CollectionUtils.findFirst(errors, e -> matchesErrorId(id, e));
        if (errors.remove(error)) {
            logger.debug("Error pop-up is marked as shown: {}", error);
            publishDialogErrors();
        }
    }

    private void publishDialogErrors() {
        // Republishes the set from p1() itself, not a copy.
        dialogErrorsSubject.c(dialogErrorsSubject.p1());
    }

    public Set<DialogError> getDialogErrors() {
        // Hands out p1()'s set without copying it here.
        return dialogErrorsSubject.p1();
    }

    public xn.e_2<Set<DialogError>> observeDialogErrors() {
        return dialogErrorsSubject.b();
    }

    public xn.e_2<JobError> observeJobErrors() {
        return jobErrorsSubject.b();
    }

}
