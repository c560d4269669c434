/*
 * Hosts the language list screen and acts as the presenter's view. onViewCreated fills the adapter
 * with LanguageItem.values() in declaration order, so adapter positions equal enum ordinals. Row
 * clicks go to the presenter as indexes, and showLanguage maps an item back to a row through its
 * ordinal.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.language;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selnobex.eagle_eye.app.domain.model.entities.LanguageItem;
import com.selnobex.odonata.app.R;

import java.util.Arrays;

import app.di2.Injector;
import app.feature.LayoutId;
import app.ui.base.BaseFragment;

@LayoutId(R.layout.fragment_language)
public class LanguageFragment extends BaseFragment implements LanguageView {

    @BindView(R.id.language_recycler)
    RecyclerView recyclerView;

    private LanguageAdapter adapter;

    /**
     * Filled by LanguageFragmentInjections.PresenterInjection.bind. Until then, a row click would
     * dereference null here.
     */
    LanguagePresenter presenter;

    private void onLanguageIndexSelected(Integer selectedIndex) {
        presenter.onLanguageSelected(selectedIndex);
    }

    public static LanguageFragment newInstance() {
        Bundle args = new Bundle();
        LanguageFragment fragment = new LanguageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showLanguage(LanguageItem language) {
        // The adapter exists only after onViewCreated, so this must not run earlier. Example: the
        // item with ordinal 2 activates the third row, because the rows are built from values() in
        // the same order.
        adapter.setSelectedPosition(language.ordinal());
    }

    @Override
    protected void initialize() {
        Injector.getSettingsComponent().injectLanguageFragment(this);
    }

    @Override
    public void goBack() {
        super.goBack();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new LanguageAdapter();
        // The row order must match enum order for both ordinal lookups to hold.
        adapter.replaceItems(Arrays.asList(LanguageItem.values()));
        adapter.setOnItemSelectedListener(this::onLanguageIndexSelected);
        recyclerView.setAdapter(adapter);
    }
}
