/*
 * Opens the sharing screens inside one fragment container by passing a newly built fragment and an
 * animation to the inherited navigateTo. The social media list and gallery creation and editing
 * fade in, while the Instagram details and social media details screens use the FROM_RIGHT
 * animation. The fragment manager and container id go to FragmentBackNavigator unchanged.
 */
package app.sharing;

import androidx.fragment.app.FragmentManager;

import com.selnobex.eagle_eye.app.domain.model.appearance.AnimationDescriptor;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.social.GalleryItem;
import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaInfo;
import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaType;
import com.selnobex.eagle_eye.app.presentation.sharing.page.creategallery.CreateGalleryFragment;
import com.selnobex.eagle_eye.app.presentation.sharing.page.details.SocialMediaDetailsFragment;
import com.selnobex.eagle_eye.app.presentation.sharing.page.instagramdetails.InstagramSharingDetailsFragment;
import com.selnobex.eagle_eye.app.presentation.sharing.page.socialmedia.SocialMediaSharingFragment;

import java.util.List;

import app.navigation.FragmentBackNavigator;

public class SharingNavigator extends FragmentBackNavigator {

    public SharingNavigator(FragmentManager fragmentManager, int containerId) {
        super(fragmentManager, containerId);
    }

    public void openSocialMediaSharing(List<ExplorerItem> items) {
        navigateTo(SocialMediaSharingFragment.newInstance(items), AnimationDescriptor.Companion.getFADE());
    }

    /**
     * Passes the items along with the chosen social media type and its info, so the details screen
     * receives all three at once.
     */
    public void openInstagramDetails(List<ExplorerItem> items, SocialMediaType socialMediaType, SocialMediaInfo socialMediaInfo) {
        navigateTo(InstagramSharingDetailsFragment.newInstance(items, socialMediaType, socialMediaInfo), AnimationDescriptor.Companion.getFROM_RIGHT());
    }

    /**
     * Builds the details screen from the type and the entry point only, with no explorer items.
     */
    public void openSocialMediaDetails(SocialMediaType socialMediaType, SocialMediaDetailsFragment.EntryPoint entryPoint) {
        navigateTo(SocialMediaDetailsFragment.newInstance(socialMediaType, entryPoint), AnimationDescriptor.Companion.getFROM_RIGHT());
    }

    public void openCreateGallery(SocialMediaType socialMediaType) {
        navigateTo(CreateGalleryFragment.newInstance(socialMediaType), AnimationDescriptor.Companion.getFADE());
    }

    /**
     * Reuses CreateGalleryFragment through newEditInstance with an existing gallery item, so
     * creating and editing share one fragment class and the FADE animation.
     */
    public void openGalleryEditor(SocialMediaType socialMediaType, GalleryItem galleryItem) {
        navigateTo(CreateGalleryFragment.newEditInstance(socialMediaType, galleryItem), AnimationDescriptor.Companion.getFADE());
    }
}
