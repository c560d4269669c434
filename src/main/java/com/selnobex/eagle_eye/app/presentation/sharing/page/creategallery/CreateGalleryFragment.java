/*
 * Hosts the screen that creates a gallery or renames an existing one for a single social media
 * type. newInstance and newEditInstance put the type and an optional gallery into the arguments,
 * and createPresenter rebuilds the presenter from them. The fragment forwards name edits and the
 * keyboard Done action to CreateGalleryPresenter. The presenter drives the title, the list of
 * existing gallery names, the prefilled name, the name-conflict error and the closing back
 * navigation through the CreateGalleryView methods.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.creategallery;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feature.LayoutId;
import app.ui.base.BaseFragment;

import butterknife.BindView;

import com.selnobex.eagle_eye.app.domain.model.entities.social.GalleryItem;
import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaType;
import com.selnobex.odonata.app.R;

import app.di2.Injector;
import app.injection.InjectorKey;
import app.injection.SharingComponent;

import java.util.List;

import moxy.presenter.InjectPresenter;
import moxy.presenter.ProvidePresenter;

import app.lifecycle2.SimpleTextWatcher;

@LayoutId(R.layout.fragment_social_create_gallery)
public class CreateGalleryFragment extends BaseFragment implements CreateGalleryView {
    /**
     * The type is stored as its enum ordinal, so reordering the SocialMediaType constants changes
     * which type a saved argument decodes to.
     */
    private static final String SOCIAL_MEDIA_TYPE_KEY = "SOCIAL_MEDIA_TYPE_KEY";
    /**
     * The value is null in create mode, because newInstance passes null for the gallery.
     */
    private static final String EDIT_GALLERY_KEY = "EDIT_GALLERY_KEY";

    /**
     * PresenterBindings assigns this field with the presenter returned by createPresenter.
     */
    @InjectPresenter
    CreateGalleryPresenter presenter;

    @BindView(R.id.social_create_gallery_title)
    TextView titleView;
    @BindView(R.id.social_create_gallery_edit_text)
    EditText nameEditText;
    @BindView(R.id.social_create_gallery_recycler)
    RecyclerView galleriesRecycler;
    @BindView(R.id.social_create_gallery_error)
    View galleryExistsErrorView;

    /**
     * A new adapter is created each time the view is created, so the list starts empty until the
     * presenter sends showGalleries again.
     */
    private GalleriesAdapter adapter;

    @ProvidePresenter
    public CreateGalleryPresenter createPresenter() {
        // The arguments come from newEditInstance, which always sets both keys.
        Bundle bundle = getArguments();
        // A missing key falls back to ordinal 0, the first declared SocialMediaType; a stored 2
        // decodes to values()[2].
        int ordinal = bundle.getInt(SOCIAL_MEDIA_TYPE_KEY, 0);
        SocialMediaType mediaType = SocialMediaType.values()[ordinal];
        // A null result here puts the presenter in create mode, and a gallery puts it in rename
        // mode.
        GalleryItem galleryItem = bundle.getParcelable(EDIT_GALLERY_KEY);

        return new CreateGalleryPresenter(mediaType, galleryItem);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new GalleriesAdapter();
        galleriesRecycler.setAdapter(adapter);
        galleriesRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        // The name field takes focus and the soft keyboard opens as soon as the screen appears.
        requestFocusAndShowKeyboard(nameEditText);

        // Every change is sent untrimmed; the presenter trims the text and toggles the toolbar
        // Select item. Text set through setText, as in showEditGallery, also passes through this
        // watcher.
        nameEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                presenter.onNameChanged(s.toString());
            }
        });
        nameEditText.setOnEditorActionListener((v, actionId, event)
                -> handleEditorAction(v, actionId, event));
    }

    /**
     * Only IME_ACTION_DONE starts the save, but every action is reported as handled because the
     * method always returns true.
     */
    private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            presenter.createGallery();
        }
        return true;
    }

    private void requestFocusAndShowKeyboard(EditText target) {
        InputMethodManager manager = (InputMethodManager) getContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus and the keyboard request are deferred to the view's message queue, so they run
        // after onViewCreated returns.
        target.post(() -> showKeyboard(target, manager));
    }

    private static void showKeyboard(EditText target, InputMethodManager manager) {
        target.requestFocus();
        // getSystemService can return null, and in that case the field still gets focus without
        // the keyboard.
        if (manager != null) {
            manager.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void showTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void showGalleries(List<String> galleries) {
        adapter.replaceItems(galleries);
    }

    @Override
    public void showEditGallery(String galleryName) {
        nameEditText.setText(galleryName);
        // Selecting the whole prefilled name lets the first keystroke replace it.
        nameEditText.setSelection(0, galleryName.length());
    }

    @Override
    public void showError() {
        galleryExistsErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideError() {
        galleryExistsErrorView.setVisibility(View.GONE);
    }

    @Override
    public void performBack() {
        goBack();
    }

    /**
     * Fills this fragment's injected dependencies from the sharing component.
     */
    @Override
    protected void initialize() {
        Injector.getComponent(InjectorKey.SharingKey.INSTANCE)
            .injectCreateGalleryFragment(this);
    }

    /**
     * Create mode is edit mode with no gallery.
     */
    public static CreateGalleryFragment newInstance(SocialMediaType mediaType) {
        return newEditInstance(mediaType, null);
    }

    public static CreateGalleryFragment newEditInstance(SocialMediaType mediaType, GalleryItem galleryItem) {
        Bundle bundle = new Bundle();
        // The ordinal goes into the bundle here, and createPresenter turns it back into the enum.
        bundle.putInt(SOCIAL_MEDIA_TYPE_KEY, mediaType.ordinal());
        bundle.putParcelable(EDIT_GALLERY_KEY, galleryItem);
        CreateGalleryFragment fragment = new CreateGalleryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
