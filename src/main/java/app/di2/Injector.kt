/*
 * Keeps the app's dependency-injection graph in one process-wide object and hands out components
 * by InjectorKey. init must run first: it builds the application component and, from it, the main
 * subcomponent, and both lateinit fields throw until then. getActivityComponent looks a key up in
 * activityComponents and, on a miss, goes through createActivityComponent to a per-key builder
 * that creates the component from its parent and caches it, so later requests get the same
 * instance until it is destroyed or the map is cleared. Upload is the exception: its parent is a
 * separate subcomponent that initUploadComponent creates and destroyUploadComponent tears down,
 * and it must exist before UploadKey is requested.
 */
package app.di2

import app.di.AppModule
import app.di.ServiceModule
import app.di.MainServiceModule
import app.di.TransferModule
import app.injection.InfoComponent
import app.injection.InjectorKey
import app.injection.LauncherComponent
import app.injection.MainComponent
import app.injection.NotSupportedFileComponent
import app.injection.OperationsComponent
import app.injection.CybeRexComponent
import app.injection.CybeRexRestoreComponent
import app.injection.SettingsComponent
import app.injection.SharingComponent
import app.injection.SplashComponent
import app.injection.SupportedFileComponent
import app.injection.UploadComponent
import app.injection.WelcomeComponent
import com.selnobex.eagle_eye.app.presentation.HummingbirdApplication
import org.slf4j.LoggerFactory

object Injector {

    private val logger = LoggerFactory.getLogger("Injector")

    /**
     * Assigned only by init; reading it earlier throws UninitializedPropertyAccessException, which
     * is why every getter depends on init having run.
     */
    private lateinit var applicationComponent: AppComponent

    /**
     * Created from applicationComponent with a MainServiceModule, and the parent of every activity
     * component except UploadComponent.
     */
    private lateinit var mainComponent: MainSubcomponent

    /**
     * Null when no upload session exists; initUploadComponent creates it and
     * destroyUploadComponent releases it and sets it back to null.
     */
    private var uploadComponent: UploadSubcomponent? = null

    /**
     * Holds at most one component per key. Values are typed Any, and getActivityComponent casts
     * them back to R, so each builder must store a component of the type its key declares.
     */
    private val activityComponents = HashMap<InjectorKey<*>, Any>()

    /**
     * Each builder follows the same pattern: ask the parent for a new component, store it under
     * its key, replacing any earlier entry, and return it.
     */
    private fun createSplashActivityComponent(): SplashComponent {
        val component = mainComponent.splashActivityComponent()
        activityComponents[InjectorKey.SplashKey] = component
        return component
    }

    private fun createSupportedActivityComponent(): SupportedFileComponent {
        val component = mainComponent.supportedActivityComponent()
        activityComponents[InjectorKey.SupportedViewerKey] = component
        return component
    }

    private fun createNotSupportedActivityComponent(): NotSupportedFileComponent {
        val component = mainComponent.notSupportedActivityComponent()
        activityComponents[InjectorKey.NotSupportedViewerKey] = component
        return component
    }

    private fun createUploadActivityComponent(): UploadComponent {
        // The !! throws NullPointerException if initUploadComponent has not run, or if
        // destroyUploadComponent has run since.
        val component = uploadComponent!!.uploadActivityComponent()
        activityComponents[InjectorKey.UploadKey] = component
        return component
    }

    @JvmStatic
    fun initUploadComponent() {
        // A repeated call keeps the existing subcomponent and its objects instead of building a
        // second one.
        if (uploadComponent == null) {
            uploadComponent = applicationComponent.getUploadComponent(ServiceModule())
            logger.debug("Upload component created")
        }
    }

    private fun createWelcomeActivityComponent(): WelcomeComponent {
        val component = mainComponent.welcomeActivityComponent()
        activityComponents[InjectorKey.WelcomeKey] = component
        return component
    }

    @JvmStatic
    fun getUploadComponentOrNull(): UploadSubcomponent? = uploadComponent

    @JvmStatic
    fun clearActivityComponents() {
        // Only the cached activity components are dropped; the application, main and upload
        // subcomponents stay, so the next request for any key builds a new component from them.
        activityComponents.clear()
    }

    @JvmStatic
    fun <T : InjectorKey<*>> destroyActivityComponent(activityScopeItem: T) {
        // Removing a key that is not cached does nothing; the next getActivityComponent call with
        // that key builds a new component.
        activityComponents.remove(activityScopeItem)
    }

    @Deprecated(
        message = "Use destroyActivityComponent instead",
        replaceWith = ReplaceWith(
            expression =  "destroyActivityComponent(ActivityScopeItem.PROOF_SHEET)",
            imports = arrayOf(
                "com.selnobex.eagle_eye.app.domain.common.di.Injector.destroyActivityComponent",
                "com.selnobex.eagle_eye.app.domain.common.di.activityscope.ActivityScopeItem"
            )
        )
    )
    @JvmStatic
    fun destroyCybeRexComponent() {
        // Same as destroyActivityComponent(InjectorKey.CybeRexKey).
        destroyActivityComponent(InjectorKey.CybeRexKey)
    }

    @Deprecated(
        message = "Use destroyActivityComponent instead",
        replaceWith = ReplaceWith(
            expression =  "destroyActivityComponent(ActivityScopeItem.PROOF_SHEET_RESTORE)",
            imports = arrayOf(
                "com.selnobex.eagle_eye.app.domain.common.di.Injector.destroyActivityComponent",
                "com.selnobex.eagle_eye.app.domain.common.di.activityscope.ActivityScopeItem"
            )
        )
    )
    @JvmStatic
    fun destroyCybeRexRestoreComponent() {
        destroyActivityComponent(InjectorKey.CybeRexRestoreKey)
    }

    @JvmStatic
    fun destroyUploadComponent() {
        // Does nothing when no upload component exists. The managers are released, the queue and
        // storage cleared and the scheduler stopped before the reference is dropped, because once
        // it is null Injector has no handle left to reach them. An UploadComponent already cached
        // under UploadKey is removed from activityComponents as well.
        uploadComponent?.run {
            uploadManager().release()
            transferManager().release()
            uploadQueue().clear()
            uploadStorage().clear()
            uploadScheduler().stop()
            uploadComponent = null
            activityComponents.remove(InjectorKey.UploadKey)
            logger.debug("Upload component destroyed")
        }
    }

    @Deprecated(
        message = "Use destroyActivityComponent instead",
        replaceWith = ReplaceWith(
            expression =  "destroyActivityComponent(ActivityScopeItem.WELCOME)",
            imports = arrayOf(
                "com.selnobex.eagle_eye.app.domain.common.di.Injector.destroyActivityComponent",
                "com.selnobex.eagle_eye.app.domain.common.di.activityscope.ActivityScopeItem"
            )
        )
    )
    @JvmStatic
    fun destroyWelcomeComponent() {
        destroyActivityComponent(InjectorKey.WelcomeKey)
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <R> getActivityComponent(activityScopeItem: InjectorKey<R>): R =
    activityComponents[activityScopeItem] as R? ?: createActivityComponent(activityScopeItem)

    // The other names the callers use for getActivityComponent and destroyActivityComponent.
    @JvmStatic fun <R> getActivityComponent2(key: InjectorKey<R>): R = getActivityComponent(key)
    @JvmStatic fun <R> getComponent(key: InjectorKey<R>): R = getActivityComponent(key)
    /**
     * This overload takes no key and always returns the Welcome component, going through the
     * deprecated getWelcomeComponent.
     */
    @JvmStatic fun getComponent(): WelcomeComponent = getWelcomeComponent()
    @JvmStatic fun <R> get(key: InjectorKey<R>): R = getActivityComponent(key)
    @JvmStatic fun <R> obtainComponent(key: InjectorKey<R>): R = getActivityComponent(key)
    @JvmStatic fun <R> activityComponent(key: InjectorKey<R>): R = getActivityComponent(key)
    @JvmStatic fun <R> component(key: InjectorKey<R>): R = getActivityComponent(key)
    /**
     * Goes through the deprecated getSettingsComponent, which also resolves to SettingsKey.
     */
    @JvmStatic fun settingsComponent(): SettingsComponent = getSettingsComponent()
    @JvmStatic fun destroyActivityComponent2(key: InjectorKey<*>) = destroyActivityComponent(key)

    @JvmStatic
    fun getApplicationComponent(): AppComponent = applicationComponent

    @Deprecated(
        message = "Use getActivityComponent instead",
        replaceWith = ReplaceWith(
            expression =  "getActivityComponent(ActivityScopeItem.MAIN)",
            imports = arrayOf(
                "com.selnobex.eagle_eye.app.domain.common.di.Injector.getActivityComponent",
                "com.selnobex.eagle_eye.app.domain.common.di.activityscope.ActivityScopeItem"
            )
        )
    )
    @JvmStatic
    fun getMainActivityComponent(): MainComponent = getActivityComponent(InjectorKey.MainKey)

    @JvmStatic
    fun getMainComponent(): MainSubcomponent = mainComponent

    @Deprecated(
        message = "Use getActivityComponent instead",
        replaceWith = ReplaceWith(
            expression =  "getActivityComponent(ActivityScopeItem.PROOF_SHEET)",
            imports = arrayOf(
                "com.selnobex.eagle_eye.app.domain.common.di.Injector.getActivityComponent",
                "com.selnobex.eagle_eye.app.domain.common.di.activityscope.ActivityScopeItem"
            )
        )
    )
    @JvmStatic
    fun getCybeRexComponent(): CybeRexComponent = getActivityComponent(InjectorKey.CybeRexKey)

    @Deprecated(
        message = "Use getActivityComponent instead",
        replaceWith = ReplaceWith(
            expression =  "getActivityComponent(ActivityScopeItem.PROOF_SHEET_RESTORE)",
            imports = arrayOf(
                "com.selnobex.eagle_eye.app.domain.common.di.Injector.getActivityComponent",
                "com.selnobex.eagle_eye.app.domain.common.di.activityscope.ActivityScopeItem"
            )
        )
    )
    @JvmStatic
    fun getCybeRexRestoreComponent(): CybeRexRestoreComponent =
        getActivityComponent(InjectorKey.CybeRexRestoreKey)

    @Deprecated(
        message = "Use getActivityComponent instead",
        replaceWith = ReplaceWith(
            expression =  "getActivityComponent(ActivityScopeItem.SETTINGS)",
            imports = arrayOf(
                "com.selnobex.eagle_eye.app.domain.common.di.Injector.getActivityComponent",
                "com.selnobex.eagle_eye.app.domain.common.di.activityscope.ActivityScopeItem"
            )
        )
    )
    @JvmStatic
    fun getSettingsComponent(): SettingsComponent = getActivityComponent(InjectorKey.SettingsKey)


    @Deprecated(
        message = "Use getActivityComponent instead",
        replaceWith = ReplaceWith(
            expression =  "getActivityComponent(ActivityScopeItem.UPLOAD)",
            imports = arrayOf(
                "com.selnobex.eagle_eye.app.domain.common.di.Injector.getActivityComponent",
                "com.selnobex.eagle_eye.app.domain.common.di.activityscope.ActivityScopeItem"
            )
        )
    )
    @JvmStatic
    fun getUploadComponent(): UploadComponent = getActivityComponent(InjectorKey.UploadKey)

    @Deprecated(
        message = "Use getActivityComponent instead",
        replaceWith = ReplaceWith(
            expression =  "getActivityComponent(ActivityScopeItem.WELCOME)",
            imports = arrayOf(
                "com.selnobex.eagle_eye.app.domain.common.di.Injector.getActivityComponent",
                "com.selnobex.eagle_eye.app.domain.common.di.activityscope.ActivityScopeItem"
            )
        )
    )
    @JvmStatic
    fun getWelcomeComponent(): WelcomeComponent = getActivityComponent(InjectorKey.WelcomeKey)

    @JvmStatic
    fun init(application: HummingbirdApplication) = synchronized(Injector::class.java) {
        applicationComponent =
            AppComponentImpl.builder()
                    .appModule(AppModule(application))
                    .transferModule(TransferModule())
                    .build()
        // This has to follow the applicationComponent assignment, because the main subcomponent is
        // obtained from it.
        mainComponent = applicationComponent.getMainComponent(MainServiceModule())
    }

    // Builds the component for the given scope; each builder caches its result.
    @Suppress("UNCHECKED_CAST")
    private fun <R, T: InjectorKey<R>> createActivityComponent(activityScopeItem: T): R {
        // The key is matched by equality against 13 InjectorKey values, and any other key throws
        // IllegalArgumentException with the key's string form in the message. Each branch's
        // builder has already cached its result before the unchecked cast to R returns it.
        return when (activityScopeItem) {
            InjectorKey.LauncherKey ->
                createLauncherActivityComponent()
            InjectorKey.SplashKey ->
                createSplashActivityComponent()
            InjectorKey.WelcomeKey ->
                createWelcomeActivityComponent()
            InjectorKey.MainKey ->
                createMainActivityComponent()
            InjectorKey.SettingsKey ->
                createSettingsActivityComponent()
            InjectorKey.InfoKey ->
                createInfoActivityComponent()
            InjectorKey.SharingKey ->
                createSharingActivityComponent()
            InjectorKey.NotSupportedViewerKey ->
                createNotSupportedActivityComponent()
            InjectorKey.OperationsKey ->
                createOperationsActivityComponent()
            InjectorKey.CybeRexRestoreKey ->
                createCybeRexRestoreActivityComponent()
            InjectorKey.CybeRexKey ->
                createCybeRexActivityComponent()
            InjectorKey.SupportedViewerKey ->
                createSupportedActivityComponent()
            // Unlike the other branches, this builder depends on uploadComponent rather than
            // mainComponent, so it fails when no upload session exists.
            InjectorKey.UploadKey ->
                createUploadActivityComponent()
            else ->
                throw IllegalArgumentException("Activity scope '${activityScopeItem}' is not supported")
        } as R
    }

    /**
     * Like the other builders, this caches under InfoKey, so the next
     * getActivityComponent(InjectorKey.InfoKey) returns the cached instance instead of returning
     * here.
     */
    private fun createInfoActivityComponent(): InfoComponent {
        val component = mainComponent.infoActivityComponent()
        activityComponents[InjectorKey.InfoKey] = component
        return component
    }

    private fun createLauncherActivityComponent(): LauncherComponent {
        val component = mainComponent.launcherActivityComponent()
        activityComponents[InjectorKey.LauncherKey] = component
        return component
    }

    /**
     * Caches under MainKey; getMainActivityComponent reaches this builder only on its first call
     * or after the key is destroyed or cleared.
     */
    private fun createMainActivityComponent(): MainComponent {
        val component = mainComponent.mainActivityComponent()
        activityComponents[InjectorKey.MainKey] = component
        return component
    }

    private fun createOperationsActivityComponent(): OperationsComponent {
        val component = mainComponent.operationsActivityComponent()
        activityComponents[InjectorKey.OperationsKey] = component
        return component
    }

    /**
     * Stored under CybeRexKey, which destroyCybeRexComponent removes, so the next request after
     * that builds a new component here.
     */
    private fun createCybeRexActivityComponent(): CybeRexComponent {
        val component = mainComponent.cybeRexActivityComponent()
        activityComponents[InjectorKey.CybeRexKey] = component
        return component
    }

    /**
     * Stored under CybeRexRestoreKey, which destroyCybeRexRestoreComponent removes.
     */
    private fun createCybeRexRestoreActivityComponent(): CybeRexRestoreComponent {
        val component = mainComponent.cybeRexRestoreActivityComponent()
        activityComponents[InjectorKey.CybeRexRestoreKey] = component
        return component
    }

    /**
     * Reached through getSettingsComponent, settingsComponent or
     * getActivityComponent(InjectorKey.SettingsKey) whenever SettingsKey is not cached.
     */
    private fun createSettingsActivityComponent(): SettingsComponent {
        val component = mainComponent.settingsActivityComponent()
        activityComponents[InjectorKey.SettingsKey] = component
        return component
    }

    /**
     * The last builder; SharingKey has no dedicated getter and is reached only through the
     * key-based methods.
     */
    private fun createSharingActivityComponent(): SharingComponent {
        val component = mainComponent.sharingActivityComponent()
        activityComponents[InjectorKey.SharingKey] = component
        return component
    }

}
