/*
 * Shows the side menu: a RecyclerView of storage sources plus a header with device battery and
 * free-space status. A LeftMenuPresenter calls the view methods here and gets back taps, long
 * taps, dismissals and drawer events. Injection of both the fragment and its presenter picks a
 * component by host activity type: upload, settings, or otherwise main. The drawer comes from
 * outside through attachDrawer, which registers three listeners on a DrawerDelegate; onDestroyView
 * removes them and drops the delegate. Drawer methods hand the possibly null field to
 * CallUtils.ifPresent. Dialogs for eject, disconnect and denied storage permission send their
 * confirm actions to the presenter or to a passed action.
 */
package com.selnobex.eagle_eye.app.presentation.common.part.menu;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindBool;
import butterknife.BindView;
import butterknife.ButterKnife;

import app.analytics.AnalyticsHelper;

import app.util.CallUtils;
import app.util.DisplayFormats;

import app.di2.Injector;

import app.navigation.AppNavigator;

import app.ui.base.BaseFragment;

import bo.a_2;

import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent;
import com.selnobex.eagle_eye.app.domain.model.entities.DevicePrintableStorage;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.domain.model.entities.LeftMenuItem;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.domain.model.state.WarningType;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialog;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.DisconnectDialog;
import com.selnobex.eagle_eye.app.presentation.common.mvp.delegate.DrawerDelegate;
import com.selnobex.eagle_eye.app.presentation.settings.SettingsActivity;
import com.selnobex.eagle_eye.app.presentation.upload.UploadActivity;
import com.selnobex.odonata.app.R;

import contract.PanelHost;

import java.util.List;

import xn.m_2;

public class LeftMenuFragment extends BaseFragment implements LeftMenuView, LeftMenuItemListener {

    @BindView
    View rootView;

    @BindBool
    boolean isTablet;

    @BindView
    RecyclerView recycler;

    @BindView
    TextView freeSpaceView;

    @BindView
    TextView batteryLevel;

    @BindView
    TextView headerSelectDestination;

    @BindView
    View header;

    @BindView
    View headerHb;

    @BindView
    View headerNoHB;

    AnalyticsHelper tracker;

    LeftMenuPresenter presenter3;

    private m_2 subscription;
    private MenuAdapter adapter;
    private List<LeftMenuItem> items;
    private DrawerDelegate drawerDelegate;
    private View contentView;
    private boolean menuPinned;
    private boolean hasSelection;
    private boolean hbAvailable;


    /**
     * The listeners are built once per fragment, so the very same objects added in attachDrawer
     * can be removed in onDestroyView.
     */
    private final DrawerLayout.DrawerListener openListener = DrawerDelegate.openListener(this::onDrawerOpened);
    private final DrawerLayout.DrawerListener closedListener = DrawerDelegate.closeListener(this::onDrawerClosed);
    private final DrawerLayout.DrawerListener slideListener = DrawerDelegate.slideListener(this::onDrawerSlide);

    @Override
    protected void initialize() {
        // Any host that is neither UploadActivity nor SettingsActivity falls through to the main
        // activity component. addPresenter uses the same three-way choice.
        if (getHostActivity() instanceof UploadActivity) {
            Injector.getUploadComponent().inject(this);
        } else if (getHostActivity() instanceof SettingsActivity) {
            Injector.getSettingsComponent().inject(this);
        } else {
            Injector.getMainActivityComponent().inject(this);
        }
    }

    /**
     * Prefers the HUMMINGBIRD item and falls back to LOCAL, returning null if neither exists. The
     * adapter is created in onViewCreated, so this needs the view to exist.
     */
    private LeftMenuItem getDefaultItem() {
        final LeftMenuItem hummingbirdItem = adapter.findItemByType(OpenableSource.Type.HUMMINGBIRD);
        return hummingbirdItem != null ? hummingbirdItem : adapter.findItemByType(OpenableSource.Type.LOCAL);
    }

    @Override
    public void showInfoForFirstSource() {
        final LeftMenuItem first = getDefaultItem();
        if (first != null) {
            // Reuses the long-tap path, so the info screen opens only outside selection mode and
            // only for the source types that onItemLongTapped accepts.
            onItemLongTapped(first);
        }
    }

    @Override
    public void selectMainCategory() {
        final LeftMenuItem first = getDefaultItem();
        if (first != null) {
            presenter3.onMenuItemClicked(first);
        }
    }

    @Override
    public void setDarkened(boolean darkened) {
        headerSelectDestination.setActivated(darkened);
    }

    @Override
    public void showProgress() {
        // Progress is handed to the hosting context when it implements PanelHost; any other
        // context shows nothing.
        if(getContext() instanceof PanelHost) {
            ((PanelHost)getContext()).showProgressWithMask();
        }
    }

    @Override
    public void hideProgress() {
        if(getContext() instanceof PanelHost) {
            ((PanelHost)getContext()).hideProgressWithMask();
        }
    }

    @Override
    public void setDestinationMode(SelectionState state) {
        // Any selection type other than NONE counts as a selection. For UPLOAD the header is the
        // select-source string, with the label on a new line when it is not empty. For example,
        // label "Card A" gives the string, a line break, then "Card A". Other selection types get
        // the select-destination string.
        hasSelection = state.getType() != SelectionState.SelectionType.NONE;
        adapter.setDisplayMode(state);
        updateHeaderVisibility();
        if (state.getType() == SelectionState.SelectionType.UPLOAD) {
            String header = getString(R.string.sidemenu_header_select_source);
            if (!TextUtils.isEmpty(state.getLabel())) {
                header += '\n' + state.getLabel();
            }
            headerSelectDestination.setText(header);
        } else {
            headerSelectDestination.setText(R.string.sidemenu_header_select_destination);
        }
    }

    /**
     * The three header views never show together. With a selection only headerSelectDestination
     * shows; without one, headerHb shows when hbAvailable is true and headerNoHB when it is false.
     */
    private void updateHeaderVisibility() {
        headerHb.setVisibility(hbAvailable && !hasSelection ? View.VISIBLE : View.GONE);
        headerNoHB.setVisibility(!hbAvailable && !hasSelection ? View.VISIBLE : View.GONE);
        headerSelectDestination.setVisibility(!hasSelection ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setHBConnected(boolean connected) {
        hbAvailable = connected;
        updateHeaderVisibility();
        // On disconnect both icons are cleared, since NONE falls through to removing the drawable.
        if (!connected) {
            applyWarningIcon(batteryLevel, WarningType.NONE, true);
            applyWarningIcon(freeSpaceView, WarningType.NONE, false);
        }
    }

    //Status icons
    @Override
    public void showFreeSpaceIndicator(WarningType type) {
        applyWarningIcon(freeSpaceView, type, false);
    }

    @Override
    public void showBatteryIndicator(WarningType type) {
        applyWarningIcon(batteryLevel, type, true);
    }

    //Drawers
    @Override
    public void setDrawerOpen(boolean open) {
        // While the presenter reports a restore state, the value passed down is false, so the
        // drawer still opens but without animation.
        final boolean opened = presenter3.isInRestoreState(this);
        CallUtils.ifPresent(drawerDelegate, drawer -> applyOpenState(open, opened, drawer));
    }

    @Override
    public void lockDrawerOpen() {
        CallUtils.ifPresent(drawerDelegate, DrawerDelegate::lockOpen);
    }

    @Override
    public void lockDrawerAuto() {
        CallUtils.ifPresent(drawerDelegate, DrawerDelegate::lockAuto);
    }

    @Override
    public void unlock() {
        CallUtils.ifPresent(drawerDelegate, DrawerDelegate::unlock);
    }

    @Override
    public void lockClosed() {
        CallUtils.ifPresent(drawerDelegate, DrawerDelegate::lockClosed);
    }

    @Override
    public void handleLongTapHint() {
        // Posting waits until the recycler has laid out, so its first row has a size and screen
        // position to measure.
        recycler.post(this::reportFirstItemBounds);
    }

    //Working with adapter and menu items
    @Override
    public void selectLeftItemBySource(OpenableSource source) {
        logger.debug("Select item by source: {}", source);
        adapter.selectSource(source);
    }

    @Override
    public void updateLeftMenu(final List<LeftMenuItem> list, OpenableSource selectedSource) {
        logger.debug("updateLeftMenu()");
        items = list;
        adapter.replaceItems(list);
        // With a null selectedSource, no selectSource call is made after the items are replaced.
        if (selectedSource != null) {
            adapter.selectSource(selectedSource);
        }
    }

    @Override
    public void changeHBDeviceName(final String deviceName) {
        adapter.renameSource(OpenableSource.Type.HUMMINGBIRD, deviceName);
    }

    @Override
    public void onItemLongTapped(LeftMenuItem item) {
        logger.debug("onItemLongClick: {}", item);
        OpenableSource source = item.getSource();
        // File info opens only outside selection mode and only for LOCAL, HUMMINGBIRD, USB and SD
        // sources; any other source or type does nothing.
        if (source instanceof FileSource && !hasSelection) {
            switch (((FileSource) source).getType()) {
                case LOCAL:
                case HUMMINGBIRD:
                case USB:
                case SD:
                    AppNavigator.openFileInfo(getContext(), (FileSource) source);
                    break;
                default:
                    // no-op
            }
        }
    }

    @Override
    public void onItemTapped(LeftMenuItem item) {
        presenter3.onMenuItemClicked(item);
    }

    @Override
    public void onItemDismissed(LeftMenuItem item) {
        presenter3.handleEjectClick2(item);
    }

    @Override
    public void showDisconnectDialog(String deviceName,
                                     List<String> transferredOperations,
                                     List<String> clonedOperations,
                                     List<String> ingestOperations) {
        final DisconnectDialog disconnectDialog = DisconnectDialog.newInstance(deviceName,
                transferredOperations, clonedOperations, ingestOperations);
        // Confirming the dialog asks the presenter to cancel the external operations of the named
        // device.
        disconnectDialog.setOnCreate(() -> onDisconnectConfirmed(deviceName));
        disconnectDialog.showDialog(getHostActivity());
    }

    @Override
    public void showEjectBusyDialog(FileSource source,
                                    FileOperation.Type operation, a_2 eject) {
        // One operation label fills both strings: DisplayFormats.capitalize formats it for the
        // title and decapitalize for the message, which also names the source.
        final String operationStr = getOperationLabel(operation);
        final String sourceName = source.getAnyName();
        final String title = getString(R.string.dialog_eject_busy_title,
                DisplayFormats.capitalize(operationStr));
        final String message = getString(R.string.dialog_eject_busy_message,
                DisplayFormats.decapitalize(operationStr), sourceName);
        final AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData.builder()
                .title(title)
                .message(message)
                .positiveColor(getHostActivity().getColor(R.color.red))
                .positiveText(getString(R.string.dialog_eject_positive))
                .negativeText(getString(R.string.cancel))
                .build());
        dialog.setSecondAction(eject);
        dialog.showDialog(getHostActivity());
    }

    @Override
    public void showEjectDialog(FileSource source, boolean hasTask, a_2 eject) {
        // hasTask switches the title, the message and the positive color, red instead of blue, to
        // the multiple-operation variants.
        final int title = hasTask ? R.string.dialog_eject_multiple_title : R.string.dialog_eject_title;
        final String text = getResources().getString(hasTask ? R.string.dialog_eject_busy_multiple_message : R.string.dialog_eject_message,
                source.getSourceName());

        final SpannableString message = new SpannableString(text);
        final int colorRes = hasTask ? R.color.red : R.color.blue;
        final AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData.builder()
                .title(getString(title))
                .message(message)
                .positiveColor(getHostActivity().getColor(colorRes))
                .positiveText(getString(R.string.dialog_eject_positive))
                .negativeText(getString(R.string.cancel))
                .build());
        dialog.setSecondAction(eject);
        dialog.showDialog(getHostActivity());
    }

    @Override
    public void showEjectedDialog(OpenableSource.Type type) {
        final String title = getString(R.string.eject_safe_title);
        // Only USB gets the USB text; every other type gets the SD text.
        final String message = getString(type == OpenableSource.Type.USB ? R.string.eject_safe_usb : R.string.eject_safe_sd);
        AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData.builder().title(title).message(message).positiveText(getString(R.string.ok)).build())
                .showDialog(getHostActivity());
    }

    @Override
    public void showDisconnectDoneDialog(final String sourceName) {
        final String title = getString(R.string.dialog_disconnect_done_title);
        final String message = getString(R.string.dialog_disconnect_done_message, sourceName);
        AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData.builder().title(title).message(message).positiveText(getString(R.string.ok)).build())
                .showDialog(getHostActivity());
    }

    @Override
    public void showLocalStorageDeniedDialog() {
        final AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData.builder()
                .title(getString(R.string.dialog_permission_not_granted_title))
                .message(getString(R.string.dialog_permission_not_granted_message))
                .positiveText(getString(R.string.dialog_telemetry_permissions_settings_settings))
                .negativeText(getString(R.string.dialog_telemetry_permissions_settings_close))
                .build());
        // The second action goes to openPermissionSettings, which only asks the presenter to mark
        // the permission as pending.
        dialog.setSecondAction(this::openPermissionSettings);
        dialog.showDialog(getHostActivity());
    }

    @Override
    public void showEjectProgressToast() {
        Toast.makeText(getContext(), R.string.eject_progress, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setBatteryLevel(int level) {
        // A negative level shows "-", for example -1 gives "-", while 80 is written through
        // battery_level_format.
        if (level < 0) {
            batteryLevel.setText("-");
        } else {
            batteryLevel.setText(getString(R.string.battery_level_format, level));
        }
    }

    @Override
    public void setFreeSpace(long capacity, long free, long used) {
        // The raw byte counts are turned into printable strings, and the text shows only the free
        // amount and the capacity.
        final DevicePrintableStorage print = DisplayFormats.buildPrintableStorage(getResources(), capacity, free, used);
        freeSpaceView.setText(getString(R.string.sidemenu_freespace_text, print.getFree(), print.getCapacity()));
    }

    @Override
    public void close() {
        CallUtils.ifPresent(drawerDelegate, DrawerDelegate::close);
    }

    //Actions
    private void openPermissionSettings() {
        presenter3.markVirtualPermissionPending();
    }

    @Override
    public void openAndroidAppSettings() {
        AppNavigator.openAppSettings(requireContext());
    }

    @Override
    public void openExplorer() {
        logger.debug("openExplorer()");
        // Navigation waits for the next animation frame. getView must be non-null here, so this
        // runs only while the view exists.
        getView().postOnAnimation(this::navigateToExplorer);
    }

    @Override
    public void openSettings() {
        logger.debug("openSettings()");
        getView().postOnAnimation(this::navigateToSettings);
    }

    //Other overrides
    @Override
    public void slideTabletContent(float coef, float maxSlide) {
        // The margin follows the slide: coef 0.5 with maxSlide 300 gives a left margin of 150,
        // truncated to int. contentView is set in attachDrawer, which must run first.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        lp.leftMargin = (int) (coef * maxSlide);
        contentView.setLayoutParams(lp);
    }

    @Override
    public void closeActivity() {
        getActivity().finish();
    }

    //Lifecycle
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //Touch listener
        tracker.attachTouchListener(header, AnalyticsEvent.NONE);
        tracker.attachTouchListener(recycler, AnalyticsEvent.NONE);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter exists only from here on, so adapter-based methods such as updateLeftMenu
        // need the view to have been created.
        adapter = new MenuAdapter(tracker, isTablet);
        adapter.setActionListener(this);
        recycler.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The same listener instances are removed. Nulling the delegate makes the later drawer
        // calls through CallUtils.ifPresent and onBackPressed skip the drawer.
        if (drawerDelegate != null) {
            drawerDelegate.removeListener(openListener);
            drawerDelegate.removeListener(closedListener);
            drawerDelegate.removeListener(slideListener);
            drawerDelegate = null;
        }
    }

    @Override
    public void onStop() {
        if (subscription != null) {
            subscription.o();
            subscription = null;
        }
        // The presenter's delayed tasks are cancelled before super.onStop.
        presenter3.cancelDelayedTasks();
        super.onStop();
    }

    @Override
    public void showTabletMenu() {
        // Nothing shown here resets menuPinned, so once the menu is pinned, onBackPressed no
        // longer closes the drawer.
        menuPinned = true;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        lp.leftMargin = 0;
        contentView.setLayoutParams(lp);
    }

    public static LeftMenuFragment newInstance(String presenterTag) {
        final Bundle args = new Bundle();
        // Stored under the key that getPresenterTag reads back.
        args.putString("presenter.tag.key", presenterTag);
        final LeftMenuFragment fragment = new LeftMenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The delegate and contentView are set before the presenter is told, so calls it makes back
     * into this fragment find them. Calling this twice without onDestroyView adds the listeners
     * again.
     */
    public void attachDrawer(DrawerDelegate drawer, boolean isDrawerOpen, float maxSlideOffset, View contentView) {
        drawerDelegate = drawer;
        this.contentView = contentView;
        drawerDelegate.addListener(openListener);
        drawerDelegate.addListener(closedListener);
        drawerDelegate.addListener(slideListener);
        presenter3.onDrawerInitialize(isDrawerOpen, maxSlideOffset);
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed only when a drawer is attached, open and not pinned; otherwise false
        // lets the host handle it.
        if (drawerDelegate != null && drawerDelegate.isOpen() && !menuPinned) {
            drawerDelegate.close();
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cloned inflater applies the left-menu theme to this layout whatever the activity
        // theme is.
        inflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.ActivityTheme_LeftMenu));
        View v = inflater.inflate(R.layout.fragment_left_menu, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    String getPresenterTag() {
        return getArguments().getString("presenter.tag.key");
    }

    private static void applyOpenState(boolean opened, boolean drawerOpened, DrawerDelegate drawer) throws Exception {
        // open true with no restore gives true (animated); open true while restoring, or open
        // false, gives false.
        boolean doOpen = opened && !drawerOpened;
        drawer.openDrawer(doOpen);
    }

    private void onDrawerSlide(Float slideOffset) throws Exception {
        presenter3.onDrawerSlide(slideOffset);
    }

    private void onDrawerOpened() throws Exception {
        presenter3.openMenu();
    }

    private void onDrawerClosed() throws Exception {
        presenter3.closeMenu();
    }

    private void applyWarningIcon(TextView view, WarningType warningType, final boolean showCharging) {
        // Icons go in the right-hand slot. CRITICAL_WARNING and WARNING set their icons; CHARGING
        // sets the charge icon only when showCharging is true and otherwise falls through to
        // clearing; NONE clears.
        switch (warningType) {
            case CRITICAL_WARNING:
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_status_alert, 0);
                return;
            case WARNING:
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_status_warning, 0);
                return;
            case CHARGING:
                if (showCharging) {
                    view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_sidemenu_charge, 0);
                    return;
                }
                break;
            case NONE:
                break;
        }
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

    }

    private void reportFirstItemBounds() {
        //Get first Item of LayoutManager
        final View first = recycler.getLayoutManager().getChildAt(0);
        final int[] position = new int[2];
        first.getLocationOnScreen(position);
        // The rectangle is built in screen coordinates, for example position (0, 200) with size
        // 320 by 56 gives Rect(0, 200, 320, 256).
        final Rect rect = new Rect(
                position[0], position[1],
                position[0] + first.getMeasuredWidth(),
                position[1] + first.getMeasuredHeight()
        );
        presenter3.reportLongTapRect(rect);
    }

    private void onDisconnectConfirmed(String sourceName) {
        presenter3.cancelExternalOperations(sourceName);
    }

    private String getOperationLabel(final FileOperation.Type operation) {
        // COPY and INGEST share the copy label; types without a case use their own UI operation
        // name.
        switch (operation) {
            case COPY:
            case INGEST:
                return getString(R.string.operation_action_copy);
            case MOVE:
                return getString(R.string.operation_action_move);
            case DELETE:
                return getString(R.string.operation_process_remove);
            case CLONE:
                return getString(R.string.operation_action_clone);
            default:
                return getString(operation.getUiOperationName());
        }
    }

    private void navigateToExplorer() {
        AppNavigator.openMain(getContext());
    }

    private void navigateToSettings() {
        AppNavigator.openSettings(getContext());
    }

    LeftMenuPresenter createPresenter() {
        // The presenter receives addPresenter as a callback, which injects it with the same
        // host-based choice the fragment uses in initialize.
        return new LeftMenuPresenter(this::addPresenter);
    }

    private void addPresenter(final LeftMenuPresenter presenter) {
        if (getHostActivity() instanceof UploadActivity) {
            Injector.getUploadComponent().inject(presenter);
        } else if (getHostActivity() instanceof SettingsActivity) {
            Injector.getSettingsComponent().inject(presenter);
        } else {
            Injector.getMainActivityComponent().inject(presenter);
        }
    }
}
