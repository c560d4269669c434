/*
 * Connects the fragment's annotated fields to its inflated layout. The constructor finds each view
 * by id under the given root and casts it to the field type, then resolves the two colours and the
 * page margin from the root's context. unbind then clears the view references, and it may run only
 * once per binding.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.details;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.eagle_eye.app.presentation.common.android.widget.PageIndicatorWidget;
import com.selnobex.odonata.app.R;

public class SocialMediaDetailsFragment_ViewBinding implements Unbinder {

	/**
	 * Holds the bound fragment until unbind; null means the binding is already cleared.
	 */
	private SocialMediaDetailsFragment target;

	/**
	 * Must run after the layout is inflated, because every lookup below searches under source.
	 */
	public SocialMediaDetailsFragment_ViewBinding(SocialMediaDetailsFragment target, View source) {
		this.target = target;

		// Each lookup throws if the id is missing or the view has another type; the quoted field
		// name is used in that error message.
		target.imageViewPager = Utils.findRequiredViewAsType(source
				, R.id.social_media_details_image_pager
				, "field 'imageViewPager'"
				, ViewPager.class);

		target.pageIndicator = Utils.findRequiredViewAsType(source
				, R.id.social_media_details_image_pager_indicator
				, "field 'pageIndicator'"
				, PageIndicatorWidget.class);

		target.errorContainer = Utils.findRequiredViewAsType(source
				, R.id.social_media_details_error_container
				, "field 'errorContainer'"
				, ViewGroup.class);

		target.errorIconView = Utils.findRequiredViewAsType(source
				, R.id.social_media_details_error_icon
				, "field 'errorIconView'"
				, ImageView.class);

		target.errorTextView = Utils.findRequiredViewAsType(source
				, R.id.social_media_details_error
				, "field 'errorTextView'"
				, TextView.class);

		target.titleContainer = Utils.findRequiredViewAsType(source
				, R.id.social_media_details_title_container
				, "field 'titleContainer'"
				, ViewGroup.class);

		target.titleLabelView = Utils.findRequiredViewAsType(source
				, R.id.social_media_details_title_label
				, "field 'titleLabelView'"
				, TextView.class);

		target.titleTextView = Utils.findRequiredViewAsType(source
				, R.id.social_media_details_title_text
				, "field 'titleTextView'"
				, EditText.class);

		target.descriptionContainer = Utils.findRequiredViewAsType(source
				, R.id.social_media_details_description_container
				, "field 'descriptionContainer'"
				, ViewGroup.class);

		target.descriptionLabelView = Utils.findRequiredViewAsType(source
				, R.id.social_media_details_description_label
				, "field 'descriptionLabelView'"
				, TextView.class);

		target.descriptionTextView = Utils.findRequiredViewAsType(source
				, R.id.social_media_details_description_text
				, "field 'descriptionTextView'"
				, EditText.class);

		target.galleriesContainer = Utils.findRequiredViewAsType(source
				, R.id.social_media_details_galleries_container
				, "field 'galleriesContainer'"
				, ViewGroup.class);

		target.galleriesLabelView = Utils.findRequiredViewAsType(source
				, R.id.social_media_details_galleries_label
				, "field 'galleriesLabelView'"
				, TextView.class);

		target.galleriesRecycler = Utils.findRequiredViewAsType(source
				, R.id.social_media_details_galleries_recycler
				, "field 'galleriesRecycler'"
				, RecyclerView.class);

		// The colours and the margin are read once at bind time, so later theme or configuration
		// changes need a new binding.
		Context context = source.getContext();
		Resources resources = context.getResources();

		target.colorRed = ContextCompat.getColor(context, R.color.red);
		target.colorBlue = ContextCompat.getColor(context, R.color.blue);
		target.pageMargin = resources.getDimensionPixelSize(R.dimen.indent_xlittle);
	}

	@Override
	public void unbind() {
		SocialMediaDetailsFragment target = this.target;
		// A second unbind call fails instead of quietly doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Only the view fields are cleared; the colour and margin ints are primitives and are kept
		// as they are.
		target.imageViewPager = null;
		target.pageIndicator = null;
		target.errorContainer = null;
		target.errorIconView = null;
		target.errorTextView = null;
		target.titleContainer = null;
		target.titleLabelView = null;
		target.titleTextView = null;
		target.descriptionContainer = null;
		target.descriptionLabelView = null;
		target.descriptionTextView = null;
		target.galleriesContainer = null;
		target.galleriesLabelView = null;
		target.galleriesRecycler = null;
	}
}
