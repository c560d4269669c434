/*
 * Drives the screen where a user fills in the details for sharing media to one social network: a
 * paged image carousel with an indicator, editable title and description fields, a gallery list,
 * and an error panel. The fragment is the passive view of SocialMediaDetailsPresenter, which
 * newInstance and createPresenter set up from two enum ordinals stored in the arguments. User
 * actions such as page swipes, text edits, gallery taps and exit-dialog buttons are forwarded to
 * the presenter, and the presenter calls back through the SocialMediaDetailsView methods to show
 * fields, images, galleries, progress or errors. onViewCreated must run before any of those
 * callbacks, because it creates the adapters and the loading delegate they use.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.details;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;

import com.selnobex.eagle_eye.app.domain.model.entities.social.GalleryItem;
import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaInfo;
import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaType;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialog;
import com.selnobex.eagle_eye.app.presentation.common.android.widget.PageIndicatorWidget;
import com.selnobex.eagle_eye.app.presentation.common.mvp.delegate.LoadingDelegate;
import com.selnobex.eagle_eye.app.presentation.sharing.page.details.adapter.FadePageTransformer;
import com.selnobex.eagle_eye.app.presentation.sharing.page.details.adapter.GalleriesAdapter;
import com.selnobex.eagle_eye.app.presentation.sharing.page.details.adapter.ImagesAdapter;
import com.selnobex.eagle_eye.app.presentation.sharing.page.details.adapter.MediaErrorIndicatorAdapter;
import com.selnobex.odonata.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.base.BaseFragment;

import app.manager.ThumbnailManager;

import app.feature.ErrorLayoutId;

import app.delegates.KeyboardController;

import app.di2.Injector;

import app.injection.InjectorKey;

import app.injection.SharingComponent;

import app.sharing.SharingNavigator;

import app.navigation.NavigatorRegistry;

import app.socialmedia.SocialMediaField;
import app.socialmedia.SocialMediaField.SocialMediaSection;

import app.lifecycle2.SimpleTextWatcher;

import app.util.DisplayFormats;

@ErrorLayoutId(R.layout.fragment_social_media_details)
public class SocialMediaDetailsFragment extends BaseFragment
                                        implements SocialMediaDetailsView {

	@BindView(R.id.social_media_details_image_pager)
	ViewPager imageViewPager;

	@BindView(R.id.social_media_details_image_pager_indicator)
	PageIndicatorWidget pageIndicator;

	@BindView(R.id.social_media_details_error_container)
	ViewGroup errorContainer;

	@BindView(R.id.social_media_details_error_icon)
	ImageView errorIconView;

	@BindView(R.id.social_media_details_error)
	TextView errorTextView;

	@BindView(R.id.social_media_details_title_container)
	ViewGroup titleContainer;

	@BindView(R.id.social_media_details_title_label)
	TextView titleLabelView;

	@BindView(R.id.social_media_details_title_text)
	EditText titleTextView;

	@BindView(R.id.social_media_details_description_container)
	ViewGroup descriptionContainer;

	@BindView(R.id.social_media_details_description_label)
	TextView descriptionLabelView;

	@BindView(R.id.social_media_details_description_text)
	EditText descriptionTextView;

	@BindView(R.id.social_media_details_galleries_container)
	ViewGroup galleriesContainer;

	@BindView(R.id.social_media_details_galleries_label)
	TextView galleriesLabelView;

	@BindView(R.id.social_media_details_galleries_recycler)
	RecyclerView galleriesRecycler;

	@BindColor(R.color.red)
	int colorRed;

	@BindColor(R.color.blue)
	int colorBlue;

	@BindDimen(R.dimen.indent_xlittle)
	int pageMargin;

	/**
	 * Created in onViewCreated and used by the field, click and gallery callbacks; they are null
	 * before the view exists.
	 */
	private GalleriesAdapter galleriesAdapter;
	private ImagesAdapter imagesAdapter;
	private LoadingDelegate loadingDelegate;
	/**
	 * Null until onActivityCreated, which is why the page listener checks it before hiding the
	 * keyboard.
	 */
	private KeyboardController keyboardController;

	/**
	 * Left package-private so SocialMediaDetailsFragmentInjector can assign it; it is handed to
	 * ImagesAdapter in onViewCreated, so it must be set by then.
	 */
	ThumbnailManager thumbnailManager;
	/**
	 * Assigned from outside by SocialMediaDetailsPresenterFactory.PresenterBinding, so it must
	 * stay package-private.
	 */
	SocialMediaDetailsPresenter socialMediaPresenter;

	/**
	 * Only the ordinal is stored in the arguments, so reordering these constants changes what a
	 * saved fragment restores to.
	 */
	public enum EntryPoint {
		ITEM, SWITCH
	}

	/**
	 * Calculate side padding for the ViewPager considering page width equals 2/3 of the window width
	 */
	private int calculateSidePadding() {
		// For a 1080 px wide visible frame this returns 180, so each page is 1080 - 2 * 180 = 720
		// px, which is 2/3 of the width.
		Rect rect = new Rect();
		getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		int width = rect.width();
		int paddingHorizontal = width / 6;
		return paddingHorizontal;
	}

	/**
	 * Fires on each page change, whether the user swiped or updateFilePosition moved the pager.
	 */
	private final ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// Moves focus onto the pager, so the title and description fields lose focus and their
			// text watchers stop forwarding edits.
			notifyPageChanged(SocialMediaDetailsFragment.this);
			if (keyboardController != null) {
				keyboardController.hideKeyboard();
			}
			// Reads the file from the adapter at the new position and passes both to the
			// presenter, then moves the indicator to the same index.
			SocialMediaInfo.MediaFileInfo info = imagesAdapter.getItem(position);
			socialMediaPresenter.selectMediaFile(position, info);
			pageIndicator.selectPage(position);
		}
	};

	static void notifyPageChanged(SocialMediaDetailsFragment fragment) {
		fragment.focusImagePager();
	}

	private void focusImagePager() {
		imageViewPager.requestFocus();
	}

	/**
	 * REDDIT uses a fixed string; FLICKR and every other type pass the enum name, formatted by
	 * DisplayFormats.capitalize, into an albums or galleries string.
	 */
	private String getGalleriesLabel(SocialMediaType socialMediaType) {
		switch (socialMediaType) {
			case REDDIT:
				return getString(R.string.social_media_details_subreddits);
			case FLICKR:
				String currentProvider = DisplayFormats.capitalize(socialMediaType.name());
				return getString(R.string.social_media_details_albums, currentProvider);
			default:
				String provider = DisplayFormats.capitalize(socialMediaType.name());
				return getString(R.string.social_media_details_galleries, provider);
		}
	}

	private String getNewGalleryLabel(SocialMediaType socialMediaType) {
		switch (socialMediaType) {
			case FLICKR:
				return getString(R.string.social_media_details_new_album);
			default:
				return getString(R.string.social_media_details_new_gallery);
		}
	}

	/**
	 * Wired as the gallery adapter's item click; the position indexes the adapter's current items.
	 */
	private void onGalleryClicked(Integer position) {
		GalleryItem item = galleriesAdapter.getItems().get(position);
		socialMediaPresenter.applyGallery(item);
		// Resets the label from the required red set by styleLabel to the normal blue once a
		// gallery is picked.
		galleriesLabelView.setTextColor(colorBlue);
	}

	private void onAddGalleryClicked() {
		socialMediaPresenter.onAddGalleryClicked();
	}

	/**
	 * Wired as the adapter's edit click; it hands the item to the presenter, which may respond
	 * with openEditGallery.
	 */
	private void onGalleryLongClicked(Integer position) {
		GalleryItem item = galleriesAdapter.getItems().get(position);
		socialMediaPresenter.onGallerySelected(item);
	}

	/**
	 * Runs as the exit dialog's second action in showExitDialog.
	 */
	private void onExitConfirmed() {
		socialMediaPresenter.onMissingDetailsExit();
	}

	/**
	 * Runs as the exit dialog's third action and makes the presenter check the fields again.
	 */
	private void onExitCancelled() {
		socialMediaPresenter.checkMissingDetails();
	}

	public static SocialMediaDetailsFragment newInstance(SocialMediaType socialMediaType,
														 EntryPoint from) {
		Bundle args = new Bundle();
		// The keys written here must match the keys read back in createPresenter.
		args.putInt("SOCIAL_MEDIA_KEY", socialMediaType.ordinal());
		args.putInt("SOCIAL_MEDIA_DETAILS_FROM", from.ordinal());
		SocialMediaDetailsFragment fragment = new SocialMediaDetailsFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Does nothing before the view exists; each section's container id must resolve in this layout
	 * or the visibility call fails.
	 */
	private void hideFieldSections(List<SocialMediaSection> sections) {
		View rootView = getView();
		if (rootView == null) {
			return;
		}
		for (SocialMediaSection section : sections) {
			View container = rootView.findViewById(section.getContainerId());
			container.setVisibility(View.GONE);
		}
	}

	private void styleLabel(TextView labelView, String label,
							SocialMediaField.FieldRequirement state, boolean isRequired) {
		// Only OPTIONAL changes the text: a label "Title" becomes "Title (x)", where x is the
		// lowercased optional string.
		if (state == SocialMediaField.FieldRequirement.OPTIONAL) {
			String optional = getString(R.string.social_media_details_optional).toLowerCase();
			label = String.format("%s (%s)", label, optional);
		}
		labelView.setText(label);
		// The colour depends only on isRequired, not on state: required fields start red and the
		// text watchers or a gallery click turn them blue.
		labelView.setTextColor(isRequired ? colorRed : colorBlue);
	}

	/**
	 * Called by SocialMediaDetailsPresenterFactory; a missing entry point falls back to ordinal 0,
	 * which is ITEM.
	 */
	public SocialMediaDetailsPresenter createPresenter() {
		Bundle args = getArguments();
		int type = args.getInt("SOCIAL_MEDIA_KEY");
		int from = args.getInt("SOCIAL_MEDIA_DETAILS_FROM", 0);
		// An out-of-range ordinal throws ArrayIndexOutOfBoundsException here.
		return new SocialMediaDetailsPresenter(SocialMediaType.values()[type],
											   EntryPoint.values()[from]);
	}

	@Override
	protected void initialize() {
		Injector.getActivityComponent2(InjectorKey.SharingKey.INSTANCE)
				.injectSocialMediaDetailsFragment(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		keyboardController = new KeyboardController(requireActivity());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Computed from the activity window, so the activity must be attached when the view is
		// created.
		int sidePadding = calculateSidePadding();

		loadingDelegate = new LoadingDelegate(view);

		galleriesAdapter = new GalleriesAdapter();
		galleriesRecycler.setAdapter(galleriesAdapter);
		galleriesRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
		galleriesRecycler.setItemAnimator(new DefaultItemAnimator());

		titleTextView.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// Only typing in the focused field reaches the presenter; setText from
				// showContentFields on an unfocused field is not echoed back.
				if (titleTextView.isFocused()) {
					socialMediaPresenter.updateTitle(s.toString());
					if (s.length() > 0) {
						// The label turns blue on the first non-empty text and is not set back to
						// red if the text is cleared.
						titleLabelView.setTextColor(colorBlue);
					}
				}
			}
		});

		descriptionTextView.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				if (descriptionTextView.isFocused()) {
					socialMediaPresenter.updateDescription(s.toString());
					if (s.length() > 0) {
						descriptionLabelView.setTextColor(colorBlue);
					}
				}
			}
		});

		galleriesAdapter.setOnItemClickListener(this::onGalleryClicked);
		galleriesAdapter.setOnNewGalleryClickListener(this::onAddGalleryClicked);
		galleriesAdapter.setOnEditClickListener(this::onGalleryLongClicked);

		// The pager's adapter and listener are set here, so showImages and the page listener
		// depend on this step having run.
		imagesAdapter = new ImagesAdapter(getContext(), thumbnailManager);
		imageViewPager.setAdapter(imagesAdapter);
		imageViewPager.setPageMargin(pageMargin);
		imageViewPager.addOnPageChangeListener(pageChangeListener);
		imageViewPager.setPageTransformer(false, new FadePageTransformer(imageViewPager));
		// The same padding on both sides leaves the centre page 2/3 of the window wide and lets
		// the neighbouring pages show at the edges.
		imageViewPager.setPadding(sidePadding, 0, sidePadding, 0);
	}

	/**
	 * Keeps only letters, digits and whitespace of the entered text.
	 */
	private static class SanitizingFilter implements InputFilter {

		/**
		 * Returning null tells the framework to keep the input unchanged; otherwise the returned
		 * text replaces it, so typing "a!b" becomes "ab".
		 */
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                   int dend) {
			StringBuilder result = new StringBuilder();
			for (int i = start; i < end; i++) {
				if (Character.isWhitespace(source.charAt(i)) ||
					Character.isLetterOrDigit(source.charAt(i))) {
					result.append(source.charAt(i));
				}
			}
			// Compares the whole source with the characters kept from start to end.
			if (source.toString().equals(result.toString())) {
				return null;
			}
			return result;
		}
	}

	@Override
	public void showContentWithPosition(int drawableResId, int colorResId, String message) {
		// Hides every field section and shows the error panel instead, with its icon tinted by the
		// given colour resource.
		hideFieldSections(Arrays.asList(SocialMediaSection.values()));
		errorContainer.setVisibility(View.VISIBLE);
		errorIconView.setImageResource(drawableResId);
		int color = ContextCompat.getColor(getContext(), colorResId);
		ImageViewCompat.setImageTintList(errorIconView, ColorStateList.valueOf(color));
		errorTextView.setText(message);
	}

	@Override
	public void showContentFields(SocialMediaType socialMediaType, List<SocialMediaField> fields) {
		errorContainer.setVisibility(View.GONE);
		// Starts with every section and removes each one a field covers, so sections without a
		// field end up hidden.
		List<SocialMediaSection> hiddenSections =
				new ArrayList<>(Arrays.asList(SocialMediaField.SocialMediaSection.values()));
		for (SocialMediaField field : fields) {
			String value = field.getValue();
			switch (field.getType()) {
				case TITLE: {
					titleContainer.setVisibility(View.VISIBLE);
					String title = getString(R.string.social_media_details_title);
					styleLabel(titleLabelView, title, field.getState(), field.getRequired());
					titleTextView.setText(value);
					// Puts the cursor after any existing text; an empty or null value leaves it at
					// 0.
					int selection = !TextUtils.isEmpty(value) ? value.length() : 0;
					titleTextView.setSelection(selection);
					// The length filter runs before SanitizingFilter; for types that skip the
					// check, setFilters is not called and the view keeps whatever filters it
					// already had.
					if (socialMediaType.needCheckTitleLength()) {
						int length = socialMediaType.getInfoLimits().getTitleLength();
						titleTextView.setFilters(new InputFilter[] {
								new InputFilter.LengthFilter(length),
								new SanitizingFilter()});
					}
					break;
				}
				case DESCRIPTION: {
					descriptionContainer.setVisibility(View.VISIBLE);
					String description = getString(R.string.social_media_details_description);
					styleLabel(descriptionLabelView, description, field.getState(), field.getRequired());
					descriptionTextView.setText(value);
					int selection = !TextUtils.isEmpty(value) ? value.length() : 0;
					descriptionTextView.setSelection(selection);
					if (socialMediaType.needCheckDescriptionLength()) {
						int length = socialMediaType.getInfoLimits().getDescriptionLength();
						descriptionTextView.setFilters(new InputFilter[] {
								new InputFilter.LengthFilter(length),
								new SanitizingFilter()});
					}
					break;
				}
				case GALLERIES:
					String label = getGalleriesLabel(socialMediaType);
					galleriesContainer.setVisibility(View.VISIBLE);
					styleLabel(galleriesLabelView, label, field.getState(), field.getRequired());
					// The field's value is used as the gallery id to select.
					galleriesAdapter.selectById(value);
					galleriesAdapter.setNewGalleryTitle(getNewGalleryLabel(socialMediaType));
					break;
				default:
					break;
			}
			// A repeated field type finds nothing left to remove, and its values simply overwrite
			// the earlier ones.
			hiddenSections.remove(field.getType());
		}
		hideFieldSections(hiddenSections);
	}

	@Override
	public void showImages(List<SocialMediaInfo.MediaFileInfo> mediaFiles) {
		// Resets the carousel and gives the indicator a fresh adapter, starting at page 0;
		// updateIndicators swaps the indicator adapter without moving the selection.
		imagesAdapter.setItems(mediaFiles);

		PageIndicatorWidget.PageIndicatorAdapter<SocialMediaInfo.MediaFileInfo> indicatorAdapter =
				new MediaErrorIndicatorAdapter();
		indicatorAdapter.setItems(mediaFiles);
		pageIndicator.setIndicatorAdapter(indicatorAdapter);
		pageIndicator.selectPage(0);
	}

	@Override
	public void updateFilePosition(int position) {
		imageViewPager.setCurrentItem(position);
	}

	@Override
	public void showProgress() {
		loadingDelegate.showProgressWithMask();
	}

	@Override
	public void hideProgress() {
		loadingDelegate.hideProgressWithMask();
	}

	@Override
	public void showGalleries(List<GalleryItem> items, String currentTitle) {
		// An empty or null current title clears the selection rather than selecting by id.
		galleriesAdapter.addAllNonEmpty(items);
		if (!TextUtils.isEmpty(currentTitle)) {
			galleriesAdapter.selectById(currentTitle);
		} else {
			galleriesAdapter.clearSelection();
		}
	}

	@Override
	public void showCreateGalleryOptions() {
		galleriesAdapter.setShowNewGallery(true);
	}

	@Override
	public void hideCreateGalleryOptions() {
		galleriesAdapter.setShowNewGallery(false);
	}

	@Override
	public void updateIndicators(List<SocialMediaInfo.MediaFileInfo> items) {
		PageIndicatorWidget.PageIndicatorAdapter<SocialMediaInfo.MediaFileInfo> indicatorAdapter =
				new MediaErrorIndicatorAdapter();
		indicatorAdapter.setItems(items);
		pageIndicator.setIndicatorAdapter(indicatorAdapter);
	}

	@Override
	public void changeImageBackground(int position) {
		imagesAdapter.setBackgroundRes(position);
	}

	@Override
	public void showContentDetails() {
		// Hides the error panel and every field section, leaving only the image carousel visible.
		errorContainer.setVisibility(View.GONE);
		titleContainer.setVisibility(View.GONE);
		descriptionContainer.setVisibility(View.GONE);
		galleriesContainer.setVisibility(View.GONE);
	}

	@Override
	public void openCreateGallery(SocialMediaType socialMediaType) {
		((SharingNavigator) navigatorRegistry.getNavigator(NavigatorRegistry.Screen.SHARING))
				.openCreateGallery(socialMediaType);
	}

	@Override
	public void openEditGallery(SocialMediaType socialMediaType, GalleryItem item) {
		((SharingNavigator) navigatorRegistry.getNavigator(NavigatorRegistry.Screen.SHARING))
				.openGalleryEditor(socialMediaType, item);
	}

	@Override
	public void showExitDialog(String message) {
		String exitTitle = getString(R.string.social_media_details_exit_title);
		String exitPositive = getString(R.string.social_media_details_exit_positive);
		String exitNegative = getString(R.string.social_media_details_exit_negative);
		// The same red is used for the title and the positive button.
		int red = ContextCompat.getColor(getContext(), R.color.red);

		AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(
				AlertFragmentDialog.InitData.builder()
						.title(exitTitle)
						.titleColor(red)
						.message(message)
						.positiveText(exitPositive)
						.positiveColor(red)
						.negativeText(exitNegative)
						.build());
		// The second action confirms the exit and the third asks the presenter to check the
		// missing details again.
		dialog.setSecondAction(this::onExitConfirmed);
		dialog.setThirdAction(this::onExitCancelled);
		dialog.showDialog(getHostActivity());
	}

	@Override
	public void performBack() {
		// The activity is null once the fragment is detached, and then the back press is skipped.
		Activity activity = getActivity();
		if (activity != null) {
			activity.onBackPressed();
		}
	}
}
