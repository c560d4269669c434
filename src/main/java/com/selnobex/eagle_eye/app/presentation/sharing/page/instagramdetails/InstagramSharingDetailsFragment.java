/*
 * Screen that lists the files picked for Instagram sharing in a grid, with sharing errors in a
 * list below it, and serves as the view InstagramDetailsPresenter drives. newInstance packs the
 * items, the social media type and its info into the arguments. createPresenter, reached through
 * InstagramSharingDetailsPresenterBinder, unpacks them to build the presenter. onViewCreated wires
 * the image adapter, whose tap callback sends the chosen item to the presenter, and a grid layout
 * manager whose span count changes resize the divider decoration. The presenter then calls back to
 * fill images and errors, toggle the error panel, change selection or highlight, show dialogs and
 * pop the back stack.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.instagramdetails;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feature.LayoutId;

import app.ui.base.BaseFragment;

import butterknife.BindDimen;
import butterknife.BindView;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaInfo;
import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaType;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialog;
import com.selnobex.eagle_eye.app.presentation.main.page.home.explorer_recycler.GridDividerDecoration;
import com.selnobex.eagle_eye.app.presentation.main.part.HPGridLayoutManager;
import com.selnobex.odonata.app.R;

import app.injection.InjectorKey;
import app.injection.SharingComponent;

import com.bumptech.glide.Glide;

import app.di2.Injector;

import java.util.List;

import app.util.CallUtils;

import org.parceler.Parcels;

@LayoutId(R.layout.fragment_instagram_sharing_details)
public class InstagramSharingDetailsFragment extends BaseFragment implements InstagramDetailsView {

    /**
     * Argument keys shared by newInstance and createPresenter.
     */
    private static final String ITEMS_KEY = "EXPLORER_ITEMS_KEY";
    private static final String SOCIAL_MEDIA_KEY = "SOCIAL_MEDIA_KEY";
    private static final String SOCIAL_MEDIA_INFO_KEY = "SOCIAL_MEDIA_INFO_KEY";

    @BindView(R.id.instagram_sharing_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.instagram_sharing_errors_recycler)
    RecyclerView errorRecycler;

    /**
     * Pixel dimensions filled by the view binding. itemGridSize is passed to the layout manager,
     * and folderGridSize feeds calculateSpanSize.
     */
    @BindDimen(R.dimen.explorer_item_grid_size)
    float itemGridSize;
    @BindDimen(R.dimen.explorer_folder_grid_size)
    float folderGridSize;

    /**
     * Assigned by InstagramSharingDetailsPresenterBinder's bind, not by the fragment itself.
     */
    InstagramDetailsPresenter presenter;

    /**
     * Created in onViewCreated, so these are null before the view exists.
     */
    private InstagramImagesAdapter imagesAdapter;
    private GridDividerDecoration explorerDecoration;
    private InstagramErrorsAdapter errorsAdapter;

    /**
     * Turns folderGridSize into a number of columns. The column width is the manager width divided
     * by spanCount (integer division), and folderGridSize over that width is rounded, with a
     * minimum of 1. Example: width 1080, spanCount 4, folder 600 px gives a column of 270; 600/270
     * rounds to 2, and 4 % 2 is 0, so the result is 2. With folder 300 px and spanCount 7: the
     * column is 154, 300/154 rounds to 2, 7 % 2 is 1 and 2 < 3, so the result is 3.
     */
    private int calculateSpanSize(GridLayoutManager gridLayoutManager, int spanCount) {
        final int spanW = gridLayoutManager.getWidth() / spanCount;
        final int folderSize = Math.round(folderGridSize / spanW);
        final int folderSpanSize = folderSize > 0 ? folderSize : 1;
        // A span count that the folder span does not divide keeps its own value unless the folder span is small
        if (spanCount % folderSpanSize != 0) {
            return folderSpanSize < (spanCount / 2) ? folderSpanSize + 1 : spanCount;
        }
        return folderSpanSize;
    }

    /**
     * Every position takes a single span. The listener recomputes the decoration each time the
     * manager reports a span count.
     */
    private GridLayoutManager createLayoutManager() {
        HPGridLayoutManager manager = new HPGridLayoutManager(getContext(), (int) itemGridSize);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        manager.setSpanCountListener(spanCount -> updateGridLayout(manager, spanCount));
        return manager;
    }

    /**
     * Passes the computed folder span, a header span of 1 and the span count (through
     * setItemCount) to the divider decoration.
     */
    private void updateGridLayout(HPGridLayoutManager manager, Integer spanCount) {
        final int gridSpanSize = calculateSpanSize(manager, spanCount);
        explorerDecoration.setGridSpan(gridSpanSize);
        explorerDecoration.setHeaderSpan(1);
        explorerDecoration.setItemCount(spanCount);
    }

    /**
     * The position comes from the adapter's tap callback and indexes the adapter's current item
     * list.
     */
    private void onImageSelected(Integer position) {
        ExplorerItem explorerItem = imagesAdapter.getItems().get(position);
        presenter.setSelectedItem(explorerItem);
    }

    private void onExitConfirmed() {
        presenter.exitMissingDetails();
    }

    /**
     * The fragment must be created here, because createPresenter reads these three arguments. The
     * type is stored by ordinal and decoded with SocialMediaType.values(), so it depends on the
     * enum's constant order.
     */
    public static InstagramSharingDetailsFragment newInstance(List<ExplorerItem> items, SocialMediaType socialMedia, SocialMediaInfo mediaInfo) {
        Bundle args = new Bundle();
        args.putParcelable(ITEMS_KEY, Parcels.wrap(items));
        args.putInt(SOCIAL_MEDIA_KEY, socialMedia.ordinal());
        args.putParcelable(SOCIAL_MEDIA_INFO_KEY, Parcels.wrap(mediaInfo));
        InstagramSharingDetailsFragment fragment = new InstagramSharingDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Wrapper passed to CallUtils.ifPresent in updateItemBackgroundColor.
     */
    private static void setAdapterSelection(int color, InstagramImagesAdapter adapter) throws Exception {
        adapter.setHighlightColor(color);
    }

    /**
     * Injects dependencies from the sharing activity component.
     */
    @Override
    protected void initialize() {
        SharingComponent component = Injector.getActivityComponent(InjectorKey.SharingKey.INSTANCE);
        component.inject(this);
    }

    /**
     * Called through the binder's providePresenter. getArguments() is null unless the fragment
     * came from newInstance.
     */
    public InstagramDetailsPresenter createPresenter() {
        List<ExplorerItem> items = Parcels.unwrap(getArguments().getParcelable(ITEMS_KEY));
        SocialMediaType type = SocialMediaType.values()[getArguments().getInt(SOCIAL_MEDIA_KEY)];
        SocialMediaInfo info = Parcels.unwrap(getArguments().getParcelable(SOCIAL_MEDIA_INFO_KEY));
        return new InstagramDetailsPresenter(items, type, info);
    }

    @Override
    public void showImages(List<ExplorerItem> items) {
        imagesAdapter.replaceItems(items);
    }

    @Override
    public void showExitDialog() {
        AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(
                AlertFragmentDialog.InitData.builder()
                        .title(getString(R.string.social_media_details_exit_title))
                        .titleColor(ContextCompat.getColor(getContext(), R.color.red))
                        .description(getString(R.string.social_media_instagram_description))
                        .positiveText(getString(R.string.social_media_details_exit_positive))
                        .positiveColor(ContextCompat.getColor(getContext(), R.color.red))
                        .negativeText(getString(R.string.social_media_details_exit_negative))
                        .build());
        // Exit is forwarded to the presenter only from the dialog's second action.
        dialog.setSecondAction(() -> onExitConfirmed());
        dialog.showDialog(getHostActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter loads previews through a Glide request manager tied to this view.
        imagesAdapter = new InstagramImagesAdapter(Glide.with(view));
        imagesAdapter.setPositionCallback(position -> onImageSelected(position));
        recyclerView.setAdapter(imagesAdapter);
        // Created before the layout manager, whose span count listener writes to it through
        // updateGridLayout.
        explorerDecoration = new GridDividerDecoration(getContext(), true);
        GridLayoutManager layoutManager = createLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(explorerDecoration);
        errorsAdapter = new InstagramErrorsAdapter();
        errorRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        errorRecycler.setAdapter(errorsAdapter);
    }

    @Override
    public void updateItemBackgroundColor(int color) {
        // imagesAdapter is null until onViewCreated, hence the ifPresent check.
        CallUtils.ifPresent(imagesAdapter, adapter -> setAdapterSelection(color, adapter));
    }

    @Override
    public void showSingleFileWarningDialog() {
        AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData.builder()
                .title(getString(R.string.social_media_details_instagram_warning_title))
                .description(getString(R.string.social_media_details_instagram_warning_description))
                .positiveText(getString(R.string.ok)).build()).showDialog(getHostActivity());
    }

    @Override
    public void selectItem(ExplorerItem explorerItem) {
        // With equal duplicates, the adapter ends up selecting the last matching row.
        imagesAdapter.selectItem(explorerItem);
    }

    @Override
    public void performBack() {
        // getActivity() is null once the fragment is detached, and then nothing is popped.
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.getSupportFragmentManager().popBackStack();
        }
    }


    @Override
    public void showErrorsPanel() {
        errorRecycler.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideErrorsPanel() {
        errorRecycler.setVisibility(View.GONE);
    }

    @Override
    public void showErrors(List<String> errors) {
        errorsAdapter.replaceItems(errors);
    }

}
