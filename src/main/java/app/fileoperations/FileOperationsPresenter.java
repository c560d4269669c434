/*
 * Works out which file operations the toolbar should offer for one selected explorer item and
 * pushes the result to the toolbar. selectItem stores the item and rebuilds bottom sheet option
 * states for it through itemMapper, using a single-item list; each emission of the file operations
 * observable repeats that for the stored item. applyOperations then turns the MAKE_FOR_OFFLINE,
 * MOVE and COPY options into enable, disable, show and hide calls, each forwarded to the
 * same-named method on the object returned by l(). The itemMapper and fileOperations fields are
 * package-private so FileOperationsPresenterInjector can assign them.
 */
package app.fileoperations;

import app.device.BottomSheetItemFactory;
import app.di2.Injector;
import app.injection.InjectorKey;
import app.injection.NotSupportedFileComponent;
import app.presenter.BasePresenter;
import app.util.CallUtils;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon;
import com.selnobex.eagle_eye.app.presentation.main.part.sheet.BottomSheetOptionState;

import java.util.Collections;
import java.util.List;

public class FileOperationsPresenter extends BasePresenter<FileOperationsToolbarView> {

    /**
     * Must be assigned before selectItem runs or a job change arrives, since both paths call it
     * without a null check.
     */
    BottomSheetItemFactory itemMapper;
    /**
     * Read once, in observeJobs, to obtain the observable that is subscribed.
     */
    FileOperationsModel fileOperations;

    /**
     * Last item passed to selectItem; it stays null until the first selection, and each job change
     * recomputes options for it.
     */
    private ExplorerItem selectedItem;

    public FileOperationsPresenter() {

        this.observeJobs();
    }

    private void observeJobs() {

        // Job lists go to onJobsChanged; errors go to onObserveError, which only logs a warning.
        this.getSubscriptions()
                .subscribe(
                        this.fileOperations.getFileOperationsObservable()
                                .u(),
                        this::onJobsChanged,
                        this::onObserveError
                );
    }

    private void onObserveError(final Throwable t) {

        this.logger.warn("Error occurred while observing of job file operations: ",
                t
        );
    }

    /**
     * The list contents are ignored: any emission just reapplies options for selectedItem, which
     * is handed to CallUtils.ifPresent.
     */
    private void onJobsChanged(final List list) {

        CallUtils.ifPresent(this.selectedItem, this::applyItem);
    }

    /**
     * Same computation as selectItem, but the item is not stored again.
     */
    private void applyItem(final ExplorerItem item) throws
            Exception {

        final List<BottomSheetOptionState> buildBottomSheetItems =
                this.itemMapper.buildBottomSheetItems(Collections.singletonList(item), false);

        this.applyOperations(buildBottomSheetItems);

    }

    void selectItem(final ExplorerItem item) {

        // Stored before options are applied so that later job changes recompute for this same
        // item.
        this.selectedItem = item;

        final List<BottomSheetOptionState> buildBottomSheetItems =
                this.itemMapper.buildBottomSheetItems(Collections.singletonList(item), false);

        this.applyOperations(buildBottomSheetItems);

    }

    /**
     * Only MAKE_FOR_OFFLINE, MOVE and COPY are read; any other option is ignored. MAKE_FOR_OFFLINE
     * sets both Save enabled and Save visible, MOVE sets Move enabled, and COPY sets Copy
     * enabled.
     */
    private void applyOperations(final List<BottomSheetOptionState> items) {

        for (final BottomSheetOptionState item : items) {

            switch (item.getOptionNameValue()) {

                case MAKE_FOR_OFFLINE:
                    // Example: a MAKE_FOR_OFFLINE option that is enabled but not visible yields
                    // enableSave followed by hideSave.
                    this.updateSaveEnabled(item.isEnabledState());
                    this.updateSaveVisibility(item.isVisible());
                    break;

                case MOVE:
                    this.updateMove(item.isEnabledState());
                    break;

                case COPY:
                    this.updateCopy(item.isEnabledState());
                    break;
                default:
            }
        }
    }

    private void updateSaveVisibility(final boolean visible) {

        // Both branches go to CallUtils.runIfElse as method references; visible picks showSave and
        // otherwise hideSave.
        CallUtils.runIfElse(visible,
                this::showSave,
                this::hideSave
        );
    }

    private void updateSaveEnabled(final boolean enabled) {

        CallUtils.runIfElse(enabled,
                this::enableSave,
                this::disableSave
        );
    }

    private void updateMove(final boolean move) {

        CallUtils.runIfElse(move, this::enableMove, this::disableMove);
    }

    private void updateCopy(final boolean enabled) {

        CallUtils.runIfElse(enabled, this::enableCopy, this::disableCopy);
    }

    /**
     * This and the seven helpers below only forward to the same-named method on the object l()
     * returns.
     */
    private void showSave() throws Exception {

        this.l().showSave();
    }

    private void hideSave() throws Exception {

        this.l().hideSave();
    }

    private void disableSave() throws Exception {

        this.l().disableSave();
    }

    private void enableSave() throws Exception {

        this.l().enableSave();
    }

    private void disableMove() throws Exception {

        this.l().disableMove();
    }

    private void enableMove() throws Exception {

        this.l().enableMove();
    }

    private void disableCopy() throws Exception {

        this.l().disableCopy();
    }

    private void enableCopy() throws Exception {

        this.l().enableCopy();

    }

    /**
     * Injection goes through the component registered under NotSupportedViewerKey. This throws
     * ClassCastException if that component has a different type.
     */
    @Override
    protected void setUpView() {
        Injector.getActivityComponent
                (InjectorKey.NotSupportedViewerKey.INSTANCE).injectViewerModule(this);
    }

    /**
     * Sets the left toggle to BACK; FileOperationsToolbarHolder answers any toggle change by
     * calling onBackPressed on its activity.
     */
    @Override
    protected void o() {

        this.l().setLeftToggleState(ToolbarIcon.BACK);

    }
}
