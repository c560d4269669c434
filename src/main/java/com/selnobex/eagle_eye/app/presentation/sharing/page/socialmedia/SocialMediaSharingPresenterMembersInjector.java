/*
 * Holds static setters that write collaborators into fields of a given SocialMediaSharePresenter
 * instance, one setter per field, each a single assignment without checks. Callers choose which
 * setters to run and in what order; nothing here makes sure all of them run before the presenter
 * is used.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.socialmedia;

import app.platform.NetworkMonitor;
import app.platform.PackageChecker;

import app.manager.CacheManager;
import app.fenbelor.CybeRexInteractor;
import app.fenbelor.ReduceImageInteractor;
import app.fenbelor.SocialGalleryRepository;
import app.toolbar.state.ToolbarStateHolder;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.LocalDeviceStateModel;

import pk.a_2;

public final class SocialMediaSharingPresenterMembersInjector implements a_2<SocialMediaSharePresenter> {

    /**
     * Each inject method writes straight into a field of instance, so those presenter fields must
     * stay accessible from this package; making one private or renaming it stops this class
     * compiling.
     */
    public static void injectFileLoader(SocialMediaSharePresenter instance, CacheManager fileLoader) {
        instance.fileLoader = fileLoader;
    }

    public static void injectMetadataRepository(SocialMediaSharePresenter instance,
        HummingBirdDeviceStateModel metadataRepository) {
        instance.metadataRepository = metadataRepository;
    }

    public static void injectLocalDeviceState(SocialMediaSharePresenter instance,
        LocalDeviceStateModel localDeviceState) {
        instance.localDeviceState = localDeviceState;
    }

    public static void injectConnectivity(SocialMediaSharePresenter instance, NetworkMonitor connectivity) {
        instance.connectivity = connectivity;
    }

    public static void injectPackageChecker(SocialMediaSharePresenter instance, PackageChecker packageChecker) {
        instance.packageChecker = packageChecker;
    }

    public static void injectCybeRexRenderer(SocialMediaSharePresenter instance,
        CybeRexInteractor cybeRexRenderer) {
        instance.cybeRexRenderer = cybeRexRenderer;
    }

    public static void injectImageReducer(SocialMediaSharePresenter instance, ReduceImageInteractor imageReducer) {
        instance.imageReducer = imageReducer;
    }

    public static void injectResources(SocialMediaSharePresenter instance, SystemResources resources) {
        instance.resources = resources;
    }

    public static void injectSocialMediaStore(SocialMediaSharePresenter instance,
        SocialGalleryRepository socialMediaStore) {
        instance.socialMediaStore = socialMediaStore;
    }

    public static void injectToolbarController(SocialMediaSharePresenter instance,
        ToolbarStateHolder toolbarController) {
        // A later call for the same field overwrites the earlier value, and passing null stores
        // null, since no method here checks its argument.
        instance.toolbarController = toolbarController;
    }
}
