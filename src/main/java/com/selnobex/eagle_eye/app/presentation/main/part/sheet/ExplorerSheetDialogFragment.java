/*
 * Shows a Material bottom sheet of actions for a list of explorer items and acts as the view side
 * of ExplorerSheetPresenter. The items travel from newInstance through a Parceler-wrapped "files"
 * argument into createPresenter. The presenter pushes option states, title, thumbnail and progress
 * into the view, and calls back for navigation such as info, editor, sharing or app settings. Taps
 * on option widgets return to the presenter as ExplorerSheetAction values, while separate touch
 * listeners report analytics events. Lifecycle callbacks drive one lazily created MvpDelegate, and
 * the savingState flag decides in onDestroy whether the presenter is kept for a recreation.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.sheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.CybeRexExplorerItem;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialog;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.proofsheetinfo.CybeRexInfoDialog;
import com.selnobex.eagle_eye.app.presentation.common.android.widget.BottomSheetItemWidget;
import com.selnobex.odonata.app.R;

import app.analytics.AnalyticsHelper;
import app.base.AppBaseActivity;
import app.di2.Injector;
import app.injection.InjectorKey;
import app.injection.MainComponent;
import app.navigation.AppNavigator;
import app.registry.MvpDelegate;
import app.util.AndroidUtils;
import app.util.CallUtils;

import a2.e_2;
import a2.l_2;
import bo.c_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.parceler.Parcels;

public class ExplorerSheetDialogFragment extends BottomSheetDialogFragment implements ExplorerSheetView {

    @BindView(R.id.bottom_sheet_thumbnail)
    ImageView thumbnail;

    @BindView(R.id.bottom_sheet_title)
    TextView titleView;

    @BindView(R.id.bottom_sheet_title_container)
    View headerLayout;

    @BindView(R.id.bottom_sheet_title_divider)
    View titleDivider;

    @BindView(R.id.bottom_sheet_rotate)
    BottomSheetItemWidget rotateLayout;

    @BindView(R.id.bottom_sheet_open_in)
    BottomSheetItemWidget openInLayout;

    @BindView(R.id.bottom_sheet_share)
    BottomSheetItemWidget shareLayout;

    @BindView(R.id.bottom_social_media)
    BottomSheetItemWidget socialMediaLayout;

    @BindView(R.id.bottom_sheet_copy)
    BottomSheetItemWidget copyLayout;

    @BindView(R.id.bottom_sheet_move)
    BottomSheetItemWidget moveLayout;

    @BindView(R.id.bottom_sheet_copy_divider)
    View copyMoveDivider;

    @BindView(R.id.bottom_sheet_make_for_offline)
    BottomSheetItemWidget makeForOfflineLayout;

    @BindView(R.id.bottom_sheet_proof_sheet_edit)
    BottomSheetItemWidget cybeRexEditLayout;

    @BindView(R.id.bottom_sheet_rename)
    BottomSheetItemWidget renameLayout;

    @BindView(R.id.bottom_sheet_info)
    BottomSheetItemWidget infoLayout;

    @BindView(R.id.bottom_sheet_delete)
    BottomSheetItemWidget deleteLayout;

    @BindView(R.id.bottom_sheet_progress_container)
    View progressBar;

    ExplorerSheetPresenter presenter;

    AnalyticsHelper analytics;

    /**
     * Created on first use by getMvpDelegate; go through that method so every lifecycle callback
     * reaches the same delegate.
     */
    private MvpDelegate<? extends ExplorerSheetDialogFragment> mvpDelegate;

    /**
     * Set in onCreateView and released in onDestroyView; unbinding twice throws, so each bind must
     * be matched by exactly one unbind.
     */
    private Unbinder unbinder;

    /**
     * True from onSaveInstanceState until the next onStart or onResume; onDestroy reads it to tell
     * a state-saving recreation from a real teardown.
     */
    private boolean savingState;

    private void bindClickableItem(BottomSheetItemWidget item, BottomSheetOptionState state) {
        bindItem(item, state, true);
    }

    /**
     * Applies one option state to its widget: enabled flag, VISIBLE or GONE, and text when the
     * state carries one. With setupClick the click listener is replaced on every call, so
     * rebinding never stacks listeners.
     */
    private void bindItem(BottomSheetItemWidget item, BottomSheetOptionState state, boolean setupClick) {
        item.setEnabled(state.isEnabledState());
        item.setVisibility(state.isVisible() ? View.VISIBLE : View.GONE);
        CallUtils.ifPresent(state.getText(), item::setText);
        if (setupClick) {
            item.setOnClickListener(view -> onItemClicked(state, view));
        }
    }

    /**
     * Only the option's action value reaches the presenter; the tapped view is not passed on.
     */
    private void onItemClicked(BottomSheetOptionState viewItem, View v) {
        presenter.onSheetActionSelected(viewItem.getOptionNameValue());
    }

    /**
     * Runs as the dialog's show listener. The cast holds because onCreateDialog only installs this
     * listener on an ExplorerSheetDialog.
     */
    private static void expandBottomSheet(DialogInterface dialogInterface) {
        ExplorerSheetDialog bottomSheetDialog = (ExplorerSheetDialog) dialogInterface;

        // design_bottom_sheet is the Material library's sheet container; if it is not found, the
        // sheet keeps its default collapsed state instead of opening fully.
        FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }

    }

    /**
     * Throwing helpers used by the navigation callbacks below; each one forwards straight to an
     * AppNavigator call with the given context.
     */
    private static void openItemIn(ExplorerItem item, Context context) throws Exception {
        AppNavigator.openItemInfo(context, item);
    }

    private static void shareFiles(ArrayList<String> paths, Context context) throws Exception {
        AppNavigator.openCybeRexEditor(context, paths);
    }

    private static void runItemsAction(List<ExplorerItem> items, Context context) throws Exception {
        AppNavigator.openSharing(context, items);
    }

    private void onPermissionDialogAction() {
        presenter.openAppSettings();
    }

    /**
     * The "files" key must match the one read in createPresenter, since that is the only path by
     * which the items reach the presenter.
     */
    public static ExplorerSheetDialogFragment newInstance(List<ExplorerItem> items) {
        Bundle args = new Bundle();
        args.putParcelable("files", Parcels.wrap(items));
        ExplorerSheetDialogFragment fragment = new ExplorerSheetDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void trackBottomSheetItems() {
        analytics.attachTouchListener(shareLayout, AnalyticsEvent.BOTTOM_SHEET_SHARE);
        analytics.attachTouchListener(copyLayout, AnalyticsEvent.BOTTOM_SHEET_COPY);
        analytics.attachTouchListener(moveLayout, AnalyticsEvent.BOTTOM_SHEET_MOVE);
        analytics.attachTouchListener(infoLayout, AnalyticsEvent.BOTTOM_SHEET_INFO);
        analytics.attachTouchListener(rotateLayout, AnalyticsEvent.BOTTOM_SHEET_ROTATE);
        analytics.attachTouchListener(renameLayout, AnalyticsEvent.BOTTOM_SHEET_RENAME);
        analytics.attachTouchListener(deleteLayout, AnalyticsEvent.BOTTOM_SHEET_DELETE);
        analytics.attachTouchListener(openInLayout, AnalyticsEvent.BOTTOM_SHEET_OPEN_IN);
        analytics.attachTouchListener(makeForOfflineLayout, AnalyticsEvent.BOTTOM_SHEET_SAVE_FILE);
        analytics.attachTouchListener(socialMediaLayout, AnalyticsEvent.BOTTOM_SHEET_SOCIAL_MEDIA);
        analytics.attachTouchListener(cybeRexEditLayout, AnalyticsEvent.BOTTOM_SHEET_PROOF_SHEET_EDIT);
    }

    @Override
    public void hideProgress() {
        AndroidUtils.showViews(false, progressBar);
        // Cancelling is allowed again once work ends; showProgress blocks it while the progress
        // view is up.
        getDialog().setCancelable(true);
    }

    @Override
    public void showRawRotateWarning() {
        // Single OK button, shown on the host activity, which must be an AppCompatActivity for the
        // cast to succeed.
        AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData.builder()
                .title(getString(R.string.dialog_raw_rotate_title))
                .message(getString(R.string.dialog_raw_rotate_message))
                .positiveButton(getString(R.string.ok))
                .build())
                .showDialog((AppCompatActivity) getActivity());
    }

    @Override
    public void setOptions(List<BottomSheetOptionState> options) {
        // Options with no matching case, such as MORE, are skipped, and widgets with no state in
        // the list keep their current visibility.
        for (BottomSheetOptionState state : options) {
            switch (state.getOptionNameValue()) {
                case RENAME:
                    bindClickableItem(renameLayout, state);
                    break;
                case ROTATE:
                    bindClickableItem(rotateLayout, state);
                    break;
                case INFO:
                    bindClickableItem(infoLayout, state);
                    break;
                case SHARE:
                    bindClickableItem(shareLayout, state);
                    break;
                case COPY:
                    bindClickableItem(copyLayout, state);
                    break;
                case MOVE:
                    bindClickableItem(moveLayout, state);
                    break;
                case DELETE:
                    bindClickableItem(deleteLayout, state);
                    break;
                case MAKE_FOR_OFFLINE:
                    // No click listener here because the make-for-offline tap is wired through
                    // @OnClick to onMakeForOfflineClick.
                    bindItem(makeForOfflineLayout, state, false);
                    break;
                case OPEN_IN:
                    bindClickableItem(openInLayout, state);
                    break;
                case SOCIAL_MEDIA:
                    bindClickableItem(socialMediaLayout, state);
                    break;
                case PROOF_SHEET_EDIT:
                    bindClickableItem(cybeRexEditLayout, state);
                    break;
            }
        }
        // Worked after the loop so it sees final states: copy VISIBLE and move GONE gives a GONE
        // divider; only both VISIBLE shows it.
        copyMoveDivider.setVisibility(copyLayout.getVisibility() == View.VISIBLE && moveLayout.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    @Override
    public void openInfo(ExplorerItem item) {
        // The navigation helper runs through CallUtils.ifPresent with the current context;
        // openItemIn forwards to AppNavigator.openItemInfo.
        CallUtils.ifPresent(getContext(), c -> openItemIn(item, c));
    }

    @Override
    public void openCybeRexEditor(ArrayList<String> cybeRexItemsPath) {
        // Despite its name, shareFiles forwards the paths to AppNavigator.openCybeRexEditor.
        CallUtils.ifPresent(getContext(), c -> shareFiles(cybeRexItemsPath, c));
    }

    @Override
    public void showThumbnail(c_2<l_2, ImageView> collector) {
        // The view is null after unbind clears bindings, so a late call from the presenter does
        // nothing.
        if (thumbnail != null) {
            collector.a(e_2.v(this), thumbnail);
        }
    }

    @Override
    public void showTitle(String text) {
        AndroidUtils.showViews(true, titleDivider, headerLayout);
        titleView.setText(text);
    }

    public MvpDelegate getMvpDelegate() {
        if (this.mvpDelegate == null) {
            this.mvpDelegate = new MvpDelegate<>(this);
        }

        return this.mvpDelegate;
    }

    @Override
    public void showLocalStorageDeniedDialog() {
        AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData.builder()
                .title(getString(R.string.dialog_permission_not_granted_title))
                .message(getString(R.string.dialog_permission_not_granted_message))
                .positiveButton(getString(R.string.dialog_telemetry_permissions_settings_settings))
                .negativeButton(getString(R.string.dialog_telemetry_permissions_settings_close))
                .build());
        // The second action forwards to onPermissionDialogAction, which asks the presenter to open
        // app settings.
        dialog.setSecondAction(this::onPermissionDialogAction);
        dialog.showDialog((AppCompatActivity) requireActivity());
    }

    @Override
    public void openSharing(List<ExplorerItem> items) {
        // runItemsAction forwards the items to AppNavigator.openSharing.
        CallUtils.ifPresent(getContext(), c -> runItemsAction(items, c));
    }

    @Override
    public void openAndroidAppSettings() {
        AppNavigator.openAppSettings(requireContext());
    }

    public ExplorerSheetPresenter createPresenter() {
        // With no arguments the presenter gets an empty list; the unchecked cast relies on
        // newInstance having stored a List of ExplorerItem under "files".
        List<ExplorerItem> items = getArguments() != null
                ? (List<ExplorerItem>) Parcels.unwrap(getArguments().getParcelable("files"))
                : Collections.emptyList();
        return new ExplorerSheetPresenter(items);
    }

    @Override
    public void showCybeRexInfo(CybeRexExplorerItem item){
        CybeRexInfoDialog.Factory.newInstance(item).showDialog((AppCompatActivity) requireActivity());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Injector.get(InjectorKey.MainKey.INSTANCE).injectExplorerSheet(ExplorerSheetDialogFragment.this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Members are injected again here so they are set before the delegate's onCreate runs.
        Injector.get(InjectorKey.MainKey.INSTANCE).injectExplorerSheet(ExplorerSheetDialogFragment.this);
        getMvpDelegate().onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = new ExplorerSheetDialog(requireActivity(), R.style.BottomSheetTheme);
        // Expanding on show makes the sheet open at full height rather than at its peek height.
        dialog.setOnShowListener(dialogInterface -> expandBottomSheet(dialogInterface));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_sheet, container, false);
        // Binding must come before any view field is used; onViewCreated relies on it for the
        // analytics listeners.
        unbinder = ButterKnife.bind(this, view);
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) requireContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);

        // A non-positive dimension falls back to MATCH_PARENT. Height is half the screen: a 1920
        // px tall display gives a 960 px sheet, and 0 px falls back to MATCH_PARENT.
        int dialogWidth = requireContext().getResources().getDimensionPixelSize(R.dimen.bottom_sheet_width);
        int dialogHeight = metrics.heightPixels;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                dialogWidth > 0 ? dialogWidth : ViewGroup.LayoutParams.MATCH_PARENT,
                dialogHeight > 0 ? dialogHeight / 2 : ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is kept while the fragment is only being recreated.
        if (savingState && !requireActivity().isFinishing()) {
            savingState = false;
        } else if (isRemoving() || requireActivity().isFinishing()) {
            getMvpDelegate().onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field; view callbacks arriving after this point must handle null
        // views, as showThumbnail does.
        unbinder.unbind();
        // Detaches before destroying the view so the presenter stops sending updates to views that
        // are about to go away.
        getMvpDelegate().onDetach();
        getMvpDelegate().onDestroyView();
    }

    @OnClick(R.id.bottom_sheet_make_for_offline)
    public void onMakeForOfflineClick() {
        presenter.onSheetActionSelected(ExplorerSheetAction.MAKE_FOR_OFFLINE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag here and in onStart means a save followed by a return to the
        // foreground does not make a later onDestroy keep the presenter.
        savingState = false;
        getMvpDelegate().onAttach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        savingState = true;
        // The presenter is detached after its state is saved, so it pushes no updates into a view
        // that may be torn down.
        getMvpDelegate().onSaveInstanceState(outState);
        getMvpDelegate().onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        savingState = false;
        getMvpDelegate().onAttach();
    }

    @Override
    public void onStop() {
        // Detach runs before super.onStop so the presenter stops talking to the view before the
        // fragment stops.
        getMvpDelegate().onDetach();
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the widgets that receive touch listeners.
        trackBottomSheetItems();
    }

    @Override
    public void hideTitle(){
        AndroidUtils.showViews(false, titleDivider,headerLayout);
    }

    @Override
    public void showProgress() {
        AndroidUtils.showViews(true, progressBar);
        // While progress is visible the dialog cannot be cancelled; hideProgress undoes this.
        getDialog().setCancelable(false);
    }

    /**
     * Dialog subclass that sets the window width once created, using the same dimension rule as
     * onCreateView.
     */
    private static class ExplorerSheetDialog extends BottomSheetDialog {

        ExplorerSheetDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        private void applyWindowWidth(Window window) throws Exception {
            int dialogWidth = getContext().getResources().getDimensionPixelSize(R.dimen.bottom_sheet_width);
            // Keeps the window's current height and only changes the width; a non-positive
            // dimension means full width.
            window.setLayout(dialogWidth > 0 ? dialogWidth : ViewGroup.LayoutParams.MATCH_PARENT,
                    window.getAttributes().height);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Runs after super.onCreate so the window layout set by the base dialog is in place
            // before the width is overridden.
            CallUtils.ifPresent(getWindow(), w -> applyWindowWidth(w));
        }
    }
}
