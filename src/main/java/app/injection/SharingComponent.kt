/*
 * Declares the injection entry points for the sharing screens. These cover the sharing activity
 * and presenter, its toolbar, the social sharing dialog and presenter, the social media sharing
 * page with its file reduce dialog, and the gallery, social details and Instagram details pages.
 * An implementation supplies each abstract method, and the default methods at the end only forward
 * to them. SharingPresenter and SocialSharingPresenter share a simple name, and the alias decides
 * which method a presenter reaches.
 */
package app.injection

import com.selnobex.eagle_eye.app.presentation.sharing.SharingActivity
import com.selnobex.eagle_eye.app.presentation.sharing.SharingPresenter
import com.selnobex.eagle_eye.app.presentation.sharing.page.creategallery.CreateGalleryFragment
import com.selnobex.eagle_eye.app.presentation.sharing.page.creategallery.CreateGalleryPresenter
import com.selnobex.eagle_eye.app.presentation.sharing.page.details.SocialMediaDetailsFragment
import com.selnobex.eagle_eye.app.presentation.sharing.page.details.SocialMediaDetailsPresenter
import com.selnobex.eagle_eye.app.presentation.sharing.page.instagramdetails.InstagramSharingDetailsFragment
import com.selnobex.eagle_eye.app.presentation.sharing.page.instagramdetails.InstagramDetailsPresenter
import com.selnobex.eagle_eye.app.presentation.sharing.page.socialmedia.SocialMediaSharingFragment
import com.selnobex.eagle_eye.app.presentation.sharing.page.socialmedia.SocialMediaSharePresenter
import com.selnobex.eagle_eye.app.presentation.sharing.part.dialogs.reduce.SocialFileReducePresenter
import social.sharing.SocialSharingDialog
import social.sharing.SharingPresenter as SocialSharingPresenter
import app.sharing.toolbar.SharingToolbarPresenter

/**
 * Does not extend TelreRoListener. SocialSharingDialog and SocialSharingPresenter come from
 * social.sharing, and SharingToolbarPresenter comes from app.sharing.toolbar. The rest come from
 * the sharing presentation package.
 */
interface SharingComponent {
    // Sharing
    fun injectSharingActivity(activity: SharingActivity)

    /**
     * Takes the social.sharing presenter. The sharing package's own SharingPresenter goes to
     * injectSharingModule, which injectSharingPresenter forwards to at the end.
     */
    fun injectSocialSharingPresenter(presenter: SocialSharingPresenter)

    fun injectSocialSharingDialog(presenter: SocialSharingDialog)

    fun injectSocialMediaSharingModule(presenter: SocialMediaSharePresenter)

    fun injectSharingModule(presenter: SharingPresenter)

    fun injectSharingToolbar(presenter: SharingToolbarPresenter)

    // SocialMediaSharing
    fun injectReduceDialogModule(presenter: SocialFileReducePresenter)

    /**
     * The reduce dialog presenter and this fragment have no forwarding method, and neither do the
     * gallery and social details pages below.
     */
    fun injectSocialMediaSharingFragment(fragment: SocialMediaSharingFragment)

    // Gallery
    fun injectCreateGalleryFragment(fragment: CreateGalleryFragment)

    fun injectCreateGalleryModule(presenter: CreateGalleryPresenter)

    // SocialDetails
    fun injectSocialMediaDetailsFragment(fragment: SocialMediaDetailsFragment)

    fun injectSocialMediaDetailsModule(presenter: SocialMediaDetailsPresenter)

    // InstagramDetails
    fun injectInstagramDetailsFragment(fragment: InstagramSharingDetailsFragment)

    /**
     * Instagram details is the only page here whose fragment has an inject overload; its presenter
     * has none.
     */
    fun injectInstagramModule(presenter: InstagramDetailsPresenter)

    // The names the callers use for the methods above.
    fun inject(target: InstagramSharingDetailsFragment) = injectInstagramDetailsFragment(target)
    fun inject(target: SocialSharingPresenter) = injectSocialSharingPresenter(target)
    fun inject(target: SocialSharingDialog) = injectSocialSharingDialog(target)
    /**
     * injectSharingB and injectSharingE are named forwarders, not inject overloads, so callers
     * reach the toolbar and social media share presenters by these names.
     */
    fun injectSharingB(target: SharingToolbarPresenter) = injectSharingToolbar(target)
    fun injectSharingE(target: SocialMediaSharePresenter) = injectSocialMediaSharingModule(target)
    fun injectSharingPresenter(target: SharingPresenter) = injectSharingModule(target)
}
