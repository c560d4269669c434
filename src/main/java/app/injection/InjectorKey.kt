/*
 * Defines thirteen singleton keys, one for each injection component, each typed with the component
 * interface it stands for.
 */
package app.injection

/**
 * The type parameter T ties each key to its component, so code that takes an InjectorKey<T> can
 * return T without a cast. Because the class is sealed, a when over the keys can be checked for
 * exhaustiveness.
 */
sealed class InjectorKey<T> {
    object LauncherKey : InjectorKey<LauncherComponent>()
    object SplashKey : InjectorKey<SplashComponent>()
    object WelcomeKey : InjectorKey<WelcomeComponent>()
    object MainKey : InjectorKey<MainComponent>()
    object SettingsKey : InjectorKey<SettingsComponent>()
    object InfoKey : InjectorKey<InfoComponent>()
    object SupportedViewerKey : InjectorKey<SupportedFileComponent>()
    object NotSupportedViewerKey : InjectorKey<NotSupportedFileComponent>()
    object OperationsKey : InjectorKey<OperationsComponent>()
    object SharingKey : InjectorKey<SharingComponent>()
    object CybeRexKey : InjectorKey<CybeRexComponent>()
    object CybeRexRestoreKey : InjectorKey<CybeRexRestoreComponent>()
    object UploadKey : InjectorKey<UploadComponent>()
}
