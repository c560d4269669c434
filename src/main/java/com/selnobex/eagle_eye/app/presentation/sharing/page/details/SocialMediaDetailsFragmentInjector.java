/*
 * Sets the fragment's package-private thumbnailManager field from outside the class, which is why
 * that field is not private.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.details;

import app.manager.ThumbnailManager;

import pk.a_2;

public final class SocialMediaDetailsFragmentInjector implements a_2<SocialMediaDetailsFragment> {
	public static void injectThumbnailManager(SocialMediaDetailsFragment instance, ThumbnailManager thumbnailManager) {
		instance.thumbnailManager = thumbnailManager;
	}
}
