/*
 * Shows a text file's lines in a vertical list and carries out the TextViewerView commands.
 * newInstance stores the item and the letter-box flag under two argument keys, and createPresenter
 * reads the same keys back. onViewCreated creates the loading delegate and the adapter, and
 * showLoading, hideLoading, showText and changeBackground all use them, so it must run before any
 * of those commands. The presenter field is filled through TextViewerPresenterFactory, and
 * initialize requests this fragment's dependencies from the injector.
 */
package com.selnobex.eagle_eye.app.presentation.viewer.supported.page.text;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.presentation.common.mvp.delegate.LoadingDelegate;
import com.selnobex.odonata.app.R;

import app.ui.base.BaseFragment;
import app.di2.Injector;
import app.feature.ErrorLayoutId;
import app.injection.InjectorKey;
import app.injection.SupportedFileComponent;
import app.util.CallUtils;
import app.util.ColorUtils;

import java.util.List;

import org.parceler.Parcels;

@ErrorLayoutId(R.layout.fragment_viewer_text)
public class TextViewerFragment extends BaseFragment implements TextViewerView {

    /**
     * Argument keys shared by newInstance and createPresenter, so the two must stay in step.
     */
    private static final String TEXT_FILE_KEY = "TEXT_FILE_KEY";
    private static final String LETTER_BOX_ENABLED_KEY = "LETTER_BOX_ENABLED_KEY";

    @BindView(R.id.text_viewer_recycler)
    RecyclerView recyclerView;

    private TextViewerAdapter adapter;
    private LoadingDelegate loadingDelegate;

    TextViewerPresenter presenter;

    /**
     * The item is wrapped with Parceler so it can be put in the Bundle, and isEnable becomes the
     * presenter's letter-box flag.
     */
    public static TextViewerFragment newInstance(ExplorerItem textFileEntity, boolean isEnable) {
        Bundle args = new Bundle();
        args.putParcelable(TEXT_FILE_KEY, Parcels.wrap(textFileEntity));
        args.putBoolean(LETTER_BOX_ENABLED_KEY, isEnable);
        TextViewerFragment fragment = new TextViewerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingDelegate = new LoadingDelegate(view);
        adapter = new TextViewerAdapter();
        recyclerView.setAdapter(adapter);
        // Vertical and not reversed, so lines appear top to bottom in file order.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }

    @Override
    public void hideLoading() {
        loadingDelegate.hideProgressWithMask();
    }

    @Override
    public void showLoading() {
        loadingDelegate.showProgressWithMask();
    }

    @Override
    public void showText(List<String> lines) {
        adapter.replaceItems(lines);
    }

    @Override
    public void changeBackground(int colorId) {
        int backgroundColor = ContextCompat.getColor(getContext(), colorId);
        CallUtils.ifPresent(getView(), (View v) -> setViewBackground(backgroundColor, v));

        // Text colour is derived from the background so the lines stay readable
        int textColor = ColorUtils.invertColor(backgroundColor);
        adapter.setTextColor2(textColor);
    }

    /**
     * It declares throws Exception so it can be used inside the lambda passed to
     * CallUtils.ifPresent.
     */
    private static void setViewBackground(int backgroundColor, View v) throws Exception {
        v.setBackgroundColor(backgroundColor);
    }

    /**
     * Called from TextViewerPresenterFactory's binding, it builds the presenter from this
     * fragment's arguments.
     */
    public TextViewerPresenter createPresenter() {
        Bundle arguments = getArguments();
        return new TextViewerPresenter(
                (ExplorerItem) Parcels.unwrap(arguments.getParcelable(TEXT_FILE_KEY)),
                arguments.getBoolean(LETTER_BOX_ENABLED_KEY));
    }

    @Override
    protected void initialize() {
        Injector.getActivityComponent2(InjectorKey.SupportedViewerKey.INSTANCE).injectTextViewerFragment(this);
    }
}
