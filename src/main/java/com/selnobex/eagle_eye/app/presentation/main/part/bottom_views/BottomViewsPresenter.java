/*
 * Decides which panel the bottom area shows, and when. Events from the file, operation, battery
 * and message models either queue a panel or ask for one to be removed. Both go through
 * changePanelState. It keeps panelsQueue sorted by priority and uses busyPanel so that only one
 * view transition is in flight at a time. When a transition finishes, the view reports back
 * through onPanelShown, onPanelInitialized, onPanelHidden or onPanelRemoved. Those calls record
 * the new state and call onPanelStateChanged, which compares the head of the queue with the panel
 * currently shown and starts the next transition. onStart wires the subscriptions differently in
 * upload mode and in single mode.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.bottom_views;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.recyclerview.widget.DiffUtil;

import alerts.HbStateAlertsDelegate;
import com.selnobex.eagle_eye.app.domain.model.entities.BatteryAlert;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.JobFileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.Panel;
import com.selnobex.eagle_eye.app.domain.model.entities.UpdateExplorerResult;
import com.selnobex.eagle_eye.app.domain.model.exception.OperationPartiallyDone;
import com.selnobex.eagle_eye.app.domain.model.state.TelreRoModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import app.image.helper.FileOperationUtils;
import app.manager.FirmwareUpgradeManager;
import app.presenter.BasePresenter;
import app.util.CallUtils;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BottomViewsPresenter extends BasePresenter<TelreRoView> {
    /**
     * The collaborator fields are package-visible so that BottomViewsPresenterMembersInjector can
     * assign them. onStart dereferences them, so they must be set before it runs.
     */
    FileExplorerModel fileExplorerModel;

    FileOperationsModel fileOperationsModel;

    HummingBirdDeviceStateModel hummingBirdDeviceStateModel;

    /**
     * Used only for isOperationForDevice in handleOperationMessage. Operations for the device get
     * a message only when they end in ERROR.
     */
    FirmwareUpgradeManager operationFilter;

    /**
     * Supplies the unread battery alerts that become LOW_BATTERY_WARNING panels, and the last
     * alert, which onOkClicked marks read.
     */
    HbStateAlertsDelegate batteryAlertModel;

    TelreRoModel telreRoModel;

    /**
     * The tag is part of the logger name, so the log lines of separate instances can be told
     * apart.
     */
    private final Logger logger3;

    // Higher priority first; equal priorities never compare as equal
    private static final Comparator<Panel> priorityComparator = (o1, o2) -> {
        // Subtraction in reverse order puts the higher priority first. For example, o1 = 3 and o2
        // = 5 gives 2, so o1 sorts after o2. A tie returns -1, which places o1 first.
        int compare = o2.getPriority() - o1.getPriority();
        if (compare == 0) {
            compare = -1;
        }
        return compare;
    };

    /**
     * Re-sorted with priorityComparator after every add. Index 0 is the panel that
     * onPanelStateChanged tries to bring on screen. Entries stay until they reach REMOVED or are
     * dropped directly by changePanelState.
     */
    private final List<Panel> panelsQueue = new ArrayList<>();
    /**
     * The panel whose view transition is in progress. While it is non-null, new panels are only
     * marked INITIALIZE_NEEDED and removals may be deferred. onPanelStateChanged clears it first
     * and sets it again only when it starts a transition.
     */
    private Panel busyPanel = null;
    /**
     * When true, onStart skips the progress, file-diff and select-mode subscriptions. As a result,
     * no destination chooser, progress or file actions panels are created.
     */
    private final boolean singleMode;
    /**
     * Set by updateSelectMode. While true, onPanelStateChanged does nothing whenever the head of
     * the queue is an ingest panel, so lower panels wait too.
     */
    private boolean ingestPanelsHidden;

    BottomViewsPresenter(String tag, boolean singleMode) {
        this.singleMode = singleMode;
        logger3 = LoggerFactory.getLogger("BottomViewsPresenter[" + tag + "]");
    }

    @Override
    protected boolean shouldSkipInit() {
        return true;
    }

    @Override
    protected void onStart() {
        // In upload mode only two things matter: file diffs, which create the upload chooser, and
        // finished UPLOAD operations. For a finished upload, the lambdas look up the queued upload
        // panel, drop null results, and request removal of that panel.
        if (fileExplorerModel.isUploadMode()) {
            getLifecycleHelper().subscribeToChanges(fileExplorerModel.observeFilesDiffs(), this::onFilesDiffs);

            getLifecycleHelper().subscribeToEvents(fileOperationsModel.observeAllFinishedOperations()
                            .F(op -> op.getOperationType() == FileOperation.Type.UPLOAD)
                            .b0(this::findUploadPanelFor)
                            .F(CallUtils::isNotNull),
                    this::requestPanelRemoval);
        } else {
            // Only alerts that are not yet read produce a low battery panel.
            getLifecycleHelper().subscribeToState(batteryAlertModel.observeBatteryAlerts().F(alert -> !alert.getRead()),
                    this::showLowBatteryWarning);

            // A finished operation becomes a message candidate only if it is unread and either
            // invisible or the only session operation. handleOperationMessage then applies further
            // vetoes.
            getLifecycleHelper().subscribeToChanges(fileOperationsModel.observeAllFinishedOperations()
                            .F(op -> !op.isRead())
                            .F(this::isHiddenOrSoleOperation),
                    this::handleOperationMessage);

            // These subscriptions feed the destination chooser, the progress panel, the file
            // actions panel and the hiding of ingest panels.
            if (!singleMode) {
                getLifecycleHelper().subscribeToState(fileOperationsModel.getFileOperationsObservable(),
                        this::onFileOperationsChanged);

                getLifecycleHelper().subscribeToChanges(fileExplorerModel.observeFilesDiffs(),
                        this::onFilesDiffs);

                getLifecycleHelper().subscribeToEvents(fileExplorerModel.observeSelectMode(),
                        this::updateSelectMode);
            }

            // OK clicks and ingests read elsewhere both end in panel removal.
            getLifecycleHelper().subscribeToEvents(telreRoModel.observeMessageOkClicks(),
                    this::onOkClicked);

            getLifecycleHelper().subscribeToEvents(fileOperationsModel.observeReadIngests(),
                    this::onReadIngest);
        }
    }

    private void showLowBatteryWarning(BatteryAlert alert) {
        Panel panel = new Panel(Panel.Type.LOW_BATTERY_WARNING);
        // contains relies on Panel.equals, so an equal LOW_BATTERY_WARNING panel already queued
        // suppresses a second one and its level is not updated.
        if (!panelsQueue.contains(panel)) {
            Bundle bundle = new Bundle();
            bundle.putInt("battery_level", alert.getLevel());
            panel.setInfoBundle(bundle);
            enqueuePanel(panel);
        }
    }

    @Override
    protected void setUpView() {
        // Do nothing
    }

    private void showDestinationChooser(List<FileOperation> operations) {
        // The first operation waiting in SELECT_DESTINATION gets a chooser panel. If there is
        // none, the first queued CHOOSE_DESTINATION panel is asked to leave. This runs on every
        // operations update, so duplicates depend on enqueuePanel's singleton check.
        FileOperation operationToEdit = null;

        for (FileOperation operation : operations) {
            if (operation.getState() == FileOperation.State.SELECT_DESTINATION) {
                operationToEdit = operation;
                break;
            }
        }

        if (operationToEdit != null) {
            enqueuePanel(new Panel(operationToEdit, Panel.Type.CHOOSE_DESTINATION));
        } else {
            Panel destinationChooserPanel = null;

            for (Panel panel : panelsQueue) {
                if (panel.getType() == Panel.Type.CHOOSE_DESTINATION) {
                    destinationChooserPanel = panel;
                    break;
                }
            }

            if (destinationChooserPanel != null) {
                requestPanelRemoval(destinationChooserPanel);
            }
        }
    }

    private void onOkClicked(Panel panel) {
        logger3.debug("OK clicked");
        FileOperation operationToMarkRead = panel.getOperation();
        // A null or already-read operation only removes the panel.
        if (operationToMarkRead != null && !operationToMarkRead.isRead()) {
            logger3.debug("Operation is not read yet...");
            // Ingest or clone jobs are marked read through the device model first. The panel is
            // removed only when that call succeeds or fails, not right away.
            if (operationToMarkRead instanceof JobFileOperation
                    && FileOperationUtils.isIngestOrClone(operationToMarkRead)) {
                String jobId = ((JobFileOperation) operationToMarkRead).getJobId();
                getLifecycleHelper().subscribeToResult(hummingBirdDeviceStateModel.getMarkIngestReadObservable(jobId),
                        res -> onIngestMarkedRead(operationToMarkRead, panel, res),
                        err -> onIngestMarkFailed(panel, err));
            } else {
                operationToMarkRead.setRead(true);
                requestPanelRemoval(panel);
            }
        } else {
            requestPanelRemoval(panel);
        }

        // The battery alert is marked read whichever branch above ran, but only when the clicked
        // panel is the low battery one and an alert exists.
        BatteryAlert alert = batteryAlertModel.getLastBatteryAlert();
        if (panel.getType() == Panel.Type.LOW_BATTERY_WARNING && alert != null) {
            alert.setRead(true);
        }
    }

    private void onFileOperationsChanged(List<FileOperation> operations) {
        // updateSelectMode runs last so that a progress panel queued just before is hidden or
        // shown to match the current select state.
        showDestinationChooser(operations);
        updateProgressPanels(operations);
        updateSelectMode(fileExplorerModel.isSelectMode());
    }

    private void handleOperationMessage(FileOperation operation) {
        Panel panel = new Panel(operation, Panel.Type.MESSAGE);
        logger3.debug("handleOperationMessagePanelsState: {}, in queue: {}", operation, panelsQueue.contains(panel));

        // A job operation counts as cancelled only when its state is CANCELED.
        boolean cancelled = operation instanceof JobFileOperation &&
                operation.getState() == FileOperation.State.CANCELED;

        // A cancelled job with no job id ends here with no panel and no other check.
        if (cancelled && ((JobFileOperation) operation).getJobId() == null) {
            logger3.debug("Ingest offer has been cancelled, stop handling of displaying message");
            return;
        }

        // Trace: an invisible DELETE in ERROR starts false here. The destructive flag turns it
        // true, the device filter keeps it because the state is ERROR, and only the later vetoes
        // can clear it.
        boolean show = operation.isVisible() && !panelsQueue.contains(panel);
        boolean destructiveOperation = operation.getState() == FileOperation.State.ERROR
                && operation.getOperationType() == FileOperation.Type.DELETE;
        // Destructive delete errors are shown even when the operation is invisible or an equal
        // panel is already queued.
        show |= destructiveOperation;
        // For operations the filter marks as device operations, show stays set only in ERROR
        // state.
        show &= !operationFilter.isOperationForDevice(operation)
                || operation.getState() == FileOperation.State.ERROR;

        if (operation.getState() == FileOperation.State.CANCELED) {
            // A cancel is not reported when the processed count is negative, or when a job
            // operation ends while the device model reports isSafeToDisconnect.
            if (operation.getProcessedItems().get() < 0 || (operation instanceof JobFileOperation && hummingBirdDeviceStateModel.isSafeToDisconnect())) {
                logger3.warn("Operation cancelled but there is no processed items: {}", operation.getProcessedItems().get());
                show = false;
            }
        }

        if (cancelled && hummingBirdDeviceStateModel.isDisconnected()) {
            logger3.warn("Job operation is cancelled, but HB is disconnected. No need to show message.");
            show = false;
        }

        if (cancelled && !fileOperationsModel.isJobActuallyCancelled(operation)) {
            logger3.warn("Job operation is cancelled locally, but still running on HB. No need to show message");
            show = false;
        }

        // A job operation with zero total items never produces a message, whatever its state.
        if (operation instanceof JobFileOperation && operation.getTotalItems() == 0) {
            logger3.warn("Job operation is finished but there is no total items: {}", operation.getTotalItems());
            show = false;
        }

        if (operation.getErrorReason() instanceof OperationPartiallyDone) {
            logger3.warn("Operation is partially done, no need show message");
            show = false;
        }

        if (show) {
            enqueuePanel(new Panel(operation, Panel.Type.MESSAGE));
        }
    }

    private void onFilesDiffs(Pair<DiffUtil.DiffResult, UpdateExplorerResult> diffs) {
        boolean selected = false;
        // selected becomes true as soon as any item is selected. An empty list leaves it false.
        for (ExplorerItem item : diffs.second.getExplorerItemList()) {
            selected = item.isSelected();
            if (selected) {
                break;
            }
        }

        if (fileExplorerModel.isUploadMode()) {
            // In upload mode selection is ignored. A chooser panel carrying a fresh upload
            // operation is queued whenever none exists.
            if (findUploadPanel() == null) {
                enqueuePanel(new Panel(newUploadOperation(), Panel.Type.CHOOSE_DESTINATION));
            }
        } else {
            // The file actions panel is added or removed only when the selection disagrees with
            // the queue. Repeated diffs with the same selection do nothing.
            boolean showFileActionsPanel = selected && !hasFileActionsPanel();
            boolean hideFileActionsPanel = !selected && hasFileActionsPanel();
            if (showFileActionsPanel) {
                enqueuePanel(new Panel(Panel.Type.FILE_ACTIONS));
            } else if (hideFileActionsPanel) {
                // A new FILE_ACTIONS panel is enough here because changePanelState finds the
                // queued instance by equals.
                requestPanelRemoval(new Panel(Panel.Type.FILE_ACTIONS));
            }
        }
    }

    private void updateSelectMode(boolean active) {
        // Ingest panels are hidden while choosing a destination or while select mode is active.
        // The loop calls the view directly and changes neither the panel states nor busyPanel.
        ingestPanelsHidden = fileExplorerModel.isSelectDestinationMode() || active;
        for (Panel panel : panelsQueue) {
            if (isIngestPanel(panel)) {
                if (ingestPanelsHidden) {
                    l().hidePanelView(panel);
                } else {
                    l().showPanelView(panel);
                }
            }
        }
    }

    private void enqueuePanel(Panel newPanel) {
        // A singleton panel equal to one already queued is rejected. Non-singleton panels are
        // queued even when equal ones exist.
        if (newPanel.isSingleton() && panelsQueue.contains(newPanel)) {
            logger3.warn("Initializing of new singleton panel rejected: {}", newPanel.getType().name());
        } else {
            changePanelState(newPanel, Panel.State.INITIALIZE_NEEDED);
        }
    }

    private boolean hasActiveOperations(List<FileOperation> operations) {
        // A null list means no active operations, so updateProgressPanels treats it like an empty
        // list.
        if (operations == null) {
            return false;
        }

        for (FileOperation op : operations) {
            if (op.isActiveAndVisible()) {
                return true;
            }
        }

        return false;
    }

    private FileOperation newUploadOperation() {
        // The operation carried by the upload CHOOSE_DESTINATION panel. findUploadPanel later
        // finds that panel through its UPLOAD type.
        return new FileOperation.Builder()
                .state(FileOperation.State.READY_TO_BE_QUEUED)
                .operationType(FileOperation.Type.UPLOAD)
                .build();
    }

    private boolean isIngestPanel(Panel panel) {
        // Read as (ingest-or-clone operation, or progress panel) and not REMOVE_NEEDED. Panels
        // waiting for removal are not counted, so hiding ingest panels does not stop them from
        // leaving.
        return (panel.getOperation() != null && FileOperationUtils.isIngestOrClone(panel.getOperation()) ||
                panel.getType() == Panel.Type.OPERATIONS_PROGRESS) &&
                panel.getState() != Panel.State.REMOVE_NEEDED;
    }

    private boolean hasFileActionsPanel() {
        // Matches a FILE_ACTIONS panel in any state, including one being removed.
        boolean hasFileOptionPanel = false;
        for (Panel panel : panelsQueue) {
            if (panel.getType() == Panel.Type.FILE_ACTIONS) {
                hasFileOptionPanel = true;
                break;
            }
        }
        return hasFileOptionPanel;
    }

    private Panel findUploadPanel() {
        for (Panel panel : panelsQueue) {
            if (panel.getOperation() != null &&
                    panel.getOperation().getOperationType() == FileOperation.Type.UPLOAD) {
                return panel;
            }
        }
        return null;
    }

    private boolean isViewEmpty() {
        // When this is true, changePanelState removes panels at once instead of waiting for a view
        // callback.
        return j() == null || j().size() == 0;
    }

    private Panel findUploadPanelFor(FileOperation operation) {
        // The argument is not consulted, so any finished upload removes the first queued upload
        // panel.
        return findUploadPanel();
    }

    private void onIngestMarkedRead(FileOperation operation, Panel panel, Void res) {
        // Only the success path marks the operation read locally. After a failure the panel still
        // goes away, but the operation stays unread.
        operation.setRead(true);
        logger3.warn("Ingest is marked as read");
        requestPanelRemoval(panel);
    }

    private void onIngestMarkFailed(Panel panel, Throwable err) {
        logger3.warn("Failed to mark ingest read", err);
        requestPanelRemoval(panel);
    }

    private Panel findShowedPanel() {
        // Returns the first SHOWED panel in priority order, or null.
        for (Panel i : panelsQueue) {
            if (i.getState() == Panel.State.SHOWED) {
                return i;
            }
        }
        return null;
    }

    private Panel findProgressPanel() {
        for (Panel i : panelsQueue) {
            // Only the first progress panel in the queue is considered. If it is REMOVING, the
            // result is null without looking further, so updateProgressPanels queues a fresh one.
            if (i.getType() != Panel.Type.OPERATIONS_PROGRESS) {
                continue;
            }
            if (i.getState() != Panel.State.REMOVING) {
                return i;
            }
            break;
        }

        return null;
    }

    private void changePanelState(Panel newPanel, Panel.State state) {
        Panel panel;
        logger3.debug("panelStateChangeRequest: \n" +
                "\tbusy: {}\n" +
                "\tnew: {}", busyPanel, newPanel);

        switch (state) {
            // If a transition is in flight, the new panel waits as INITIALIZE_NEEDED and
            // onPanelStateChanged re-evaluates the head. If nothing is in flight, the panel starts
            // initializing at once and becomes busyPanel.
            case INITIALIZE_NEEDED:
                panelsQueue.add(newPanel);
                Collections.sort(panelsQueue, priorityComparator);

                if (busyPanel != null) {
                    logger3.debug("panelStateChangeRequest: -> setState INITIALIZE_NEEDED");
                    newPanel.setState(Panel.State.INITIALIZE_NEEDED);
                    onPanelStateChanged(newPanel);
                } else {
                    logger3.debug("panelStateChangeRequest: -> initializePanelView");
                    busyPanel = newPanel;
                    newPanel.setState(Panel.State.INITIALIZING);
                    l().initializePanelView(newPanel);
                }
                break;
            case REMOVE_NEEDED:
                // indexOf matches by equals, so panel is the queued instance, which may differ
                // from the argument. An unknown panel is ignored.
                int panelIndex = panelsQueue.indexOf(newPanel);
                panel = panelIndex == -1 ? null : panelsQueue.get(panelIndex);

                if (panel == null) {
                    return;
                }

                // With isViewEmpty true no callback is awaited. The panel is marked REMOVED
                // immediately, and onPanelStateChanged drops it from the queue.
                if (isViewEmpty()) {
                    l().hideAndRemovePanelView(panel);
                    if (newPanel.equals(busyPanel)) {
                        busyPanel = null;
                    }
                    panel.setState(Panel.State.REMOVED);
                    onPanelStateChanged(panel);
                    logger3.debug("panelStateChangeRequest: -> panel removed from queue and from view");
                    return;
                }

                // A panel still waiting to initialize never reached the view, so it is simply
                // dropped from the queue.
                if (panel.getState() == Panel.State.INITIALIZE_NEEDED) {
                    panelsQueue.remove(panel);
                    if (newPanel.equals(busyPanel)) {
                        busyPanel = null;
                    }
                    logger3.debug("panelStateChangeRequest: -> panel removed from queue");
                    return;
                }

                // Removal starts now if nothing is busy, or if this panel is itself the busy one
                // and is not already being removed. This check compares identity, while the checks
                // above use equals.
                if (busyPanel == null || (busyPanel == panel && panel.getState() != Panel.State.REMOVING)) {
                    logger3.debug("panelStateChangeRequest: -> hideAndRemovePanelView");
                    busyPanel = panel;
                    panel.setState(Panel.State.REMOVING);
                    l().hideAndRemovePanelView(panel);
                } else if (busyPanel.getType() == Panel.Type.CHOOSE_DESTINATION
                        && panel.getType() == Panel.Type.FILE_ACTIONS) {
                    logger3.debug("panelStateChangeRequest: -> hide FILE_ACTIONS because CHOOSE_DESTINATION appeared");
                    panelsQueue.remove(panel);
                    l().hideAndRemovePanelView(panel);
                } else {
                    logger3.debug("panelStateChangeRequest: -> setState REMOVE_NEEDED");
                    // Otherwise the removal is deferred. onPanelStateChanged acts on REMOVE_NEEDED
                    // once this panel reaches the head of the queue.
                    panel.setState(Panel.State.REMOVE_NEEDED);
                }
                break;
            default:
                break;
        }
    }

    private void onPanelStateChanged(Panel panel) {
        logger3.debug("panelStateChanged: handle {} ({})", panel.getType(), panel.getState().name());
        // Each call follows a finished or pending transition, so the busy slot is freed before the
        // next step is decided.
        busyPanel = null;
        if (panel.getState() == Panel.State.REMOVED) {
            logger3.debug("panelStateChanged: panel removed: {}", panel);
            panelsQueue.remove(panel);
        }

        if (panelsQueue.size() == 0) {
            logger3.debug("panelStateChanged: panelsQueue.size() == 0 -> return");
            return;
        }

        // Example: with the queue [B priority 5 INITIALIZE_NEEDED, A priority 1 SHOWED], A is set
        // to HIDING and hidden, then B starts initializing. busyPanel ends as B.
        Panel mostImportantPanel = panelsQueue.get(0);
        Panel showedPanel = findShowedPanel();
        logger3.debug("panelStateChanged: most important panel: {}", mostImportantPanel);
        logger3.debug("panelStateChanged: showed panel: {}", showedPanel);

        // A hidden ingest panel at the head blocks the whole queue until updateSelectMode clears
        // the flag and a later state change arrives.
        if (ingestPanelsHidden && isIngestPanel(mostImportantPanel)) {
            logger3.debug("panelStateChanged: hideIngestPanels -> {}", mostImportantPanel);
            return;
        }

        // The right panel is already on screen. Marking it busy keeps new requests waiting until
        // it changes.
        if (mostImportantPanel == showedPanel) {
            logger3.debug("panelStateChanged: mostImportantPanel == showedPanel");
            busyPanel = mostImportantPanel;
            return;
        }

        // The head is already leaving, so its removal callback will trigger the next decision.
        if (mostImportantPanel.getState() == Panel.State.REMOVED
                || mostImportantPanel.getState() == Panel.State.REMOVING) {
            logger3.debug("panelStateChanged: mostImportantPanel removed, do nothing");
            return;
        }

        if (showedPanel != null) {
            logger3.debug("panelStateChanged: mostImportantPanel != showedPanel -> hide showed panel");
            busyPanel = showedPanel;
            showedPanel.setState(Panel.State.HIDING);
            l().hidePanelView(showedPanel);
        }

        // Other states, such as INITIALIZING or HIDING, start nothing and leave busyPanel as set
        // above.
        switch (mostImportantPanel.getState()) {
            case INITIALIZE_NEEDED:
                busyPanel = mostImportantPanel;
                mostImportantPanel.setState(Panel.State.INITIALIZING);
                l().initializePanelView(mostImportantPanel);
                break;
            case REMOVE_NEEDED:
                busyPanel = mostImportantPanel;
                mostImportantPanel.setState(Panel.State.REMOVING);
                l().hideAndRemovePanelView(mostImportantPanel);
                break;
            case HIDED:
            case INITIALIZED:
            case SHOWING:
                busyPanel = mostImportantPanel;
                mostImportantPanel.setState(Panel.State.SHOWING);
                l().showPanelView(mostImportantPanel);
                break;
        }
    }

    // PART: Incoming events

    void onPanelShown(Panel panel) {
        // Callbacks from the view: each records the state reached and lets onPanelStateChanged
        // choose the next transition.
        panel.setState(Panel.State.SHOWED);
        onPanelStateChanged(panel);
    }

    void onPanelInitialized(Panel panel) {
        panel.setState(Panel.State.INITIALIZED);
        onPanelStateChanged(panel);
    }

    void onPanelHidden(Panel panel) {
        // A removal requested while the panel was hiding has left the queued copy in
        // REMOVE_NEEDED. That state is copied over so the panel is removed rather than shown
        // again. Otherwise HIDED makes it eligible to show.
        Panel find = CollectionUtils.findFirst(panelsQueue, panel2 -> BottomViewsPresenter.isSamePanel(panel, panel2));
        if (find != null && find.getState() == Panel.State.REMOVE_NEEDED) {
            panel.setState(find.getState());
        } else {
            panel.setState(Panel.State.HIDED);
        }
        onPanelStateChanged(panel);
    }

    void onPanelRemoved(Panel panel) {
        panel.setState(Panel.State.REMOVED);
        onPanelStateChanged(panel);
    }

    private void requestPanelRemoval(Panel messagePanel) {
        changePanelState(messagePanel, Panel.State.REMOVE_NEEDED);
    }

    private Boolean isHiddenOrSoleOperation(FileOperation op) {
        // True for invisible operations, or when the session has at most one operation. Used as
        // the message filter in onStart.
        return !op.isVisible() || fileOperationsModel.getSessionFileOperations().size() <= 1;
    }

    private void updateProgressPanels(List<FileOperation> operations) {
        logger3.debug("updateProgressPanels: {}", operations);

        Panel progressPanel = findProgressPanel();

        // While any operation is active and visible, a progress panel must exist. A queued panel
        // with a pending removal is switched back to INITIALIZE_NEEDED instead of being replaced.
        // When nothing is active, the panel is asked to leave.
        if (hasActiveOperations(operations)) {
            if (progressPanel == null) {
                enqueuePanel(new Panel(Panel.Type.OPERATIONS_PROGRESS));
            } else if (progressPanel.getState() == Panel.State.REMOVE_NEEDED) {
                progressPanel.setState(Panel.State.INITIALIZE_NEEDED);
                onPanelStateChanged(progressPanel);
            }
        } else if (progressPanel != null) {
            requestPanelRemoval(progressPanel);
        }
    }

    private static boolean isSamePanel(Panel panel, Panel panel1) {
        // Equality is checked from the queued panel's side.
        return panel1.equals(panel);
    }

    private void onReadIngest(JobFileOperation jobFileOperation) {

        StringBuilder sb = new StringBuilder("OnReadIngest: \n");
        // The loop runs over a copy because requestPanelRemoval can remove entries from
        // panelsQueue while it iterates.
        List<Panel> queueCopy = new ArrayList<>(panelsQueue);
        for (Panel panel : queueCopy) {
            FileOperation operation = panel.getOperation();
            // TextUtils.equals treats two null job ids as equal, so a null id here matches every
            // queued job panel whose id is also null.
            if (operation instanceof JobFileOperation &&
                    TextUtils.equals(jobFileOperation.getJobId(), ((JobFileOperation) operation).getJobId())) {
                sb.append("\t").append(panel).append("\n");
                requestPanelRemoval(panel);
            }
        }

        logger3.debug(sb.toString());
    }
}
