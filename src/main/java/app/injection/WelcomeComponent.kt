/*
 * Declares the injection entry points for the welcome flow: its activity and presenter, and the
 * registration, root, tutorial, telemetry, policies and welcome card pages, each with a fragment
 * method and a presenter method. An implementation supplies all fourteen abstract methods. The
 * default methods at the end forward to them without adding behavior.
 */
package app.injection

import com.selnobex.eagle_eye.app.presentation.welcome.WelcomeActivity
import com.selnobex.eagle_eye.app.presentation.welcome.WelcomePresenter
import com.selnobex.eagle_eye.app.presentation.welcome.page.policies.PoliciesFragment
import com.selnobex.eagle_eye.app.presentation.welcome.page.policies.PoliciesPresenter
import com.selnobex.eagle_eye.app.presentation.welcome.page.registration.RegistrationFragment
import com.selnobex.eagle_eye.app.presentation.welcome.page.registration.RegistrationPresenter
import com.selnobex.eagle_eye.app.presentation.welcome.page.root.WelcomeRootFragment
import com.selnobex.eagle_eye.app.presentation.welcome.page.root.WelcomeRootPresenter
import com.selnobex.eagle_eye.app.presentation.welcome.page.telemetry.TelemetryFragment
import com.selnobex.eagle_eye.app.presentation.welcome.page.telemetry.TelemetryPresenter
import com.selnobex.eagle_eye.app.presentation.welcome.page.tutorial.TutorialFragment
import com.selnobex.eagle_eye.app.presentation.welcome.page.tutorial.TutorialPresenter
import com.selnobex.eagle_eye.app.presentation.welcome.page.welcomecard.WelcomeCardFragment
import com.selnobex.eagle_eye.app.presentation.welcome.page.welcomecard.WelcomeCardPresenter

interface WelcomeComponent {
    fun injectWelcomeActivity(activity: WelcomeActivity)

    fun injectWelcomeModule(presenter: WelcomePresenter)

    fun injectRegistrationFragment(fragment: RegistrationFragment)

    fun injectWelcomeRootFragment(fragment: WelcomeRootFragment)

    /**
     * The tutorial, telemetry, policies and welcome card fragments have no forwarding method, so
     * callers reach them only by these names.
     */
    fun injectTutorialFragment(fragment: TutorialFragment)

    fun injectTelemetryFragment(fragment: TelemetryFragment)

    fun injectPoliciesFragment(fragment: PoliciesFragment)

    fun injectWelcomeCardFragment(fragment: WelcomeCardFragment)

    fun injectTutorialModule(presenter: TutorialPresenter)

    /**
     * SettingsComponent has a method with this name that takes UpdateRegistrationPresenter. In a
     * class implementing both interfaces, the two methods are separate overloads told apart by
     * argument type.
     */
    fun injectRegistrationModule(presenter: RegistrationPresenter)

    fun injectPoliciesModule(presenter: PoliciesPresenter)

    fun injectTelemetryModule(presenter: TelemetryPresenter)

    fun injectWelcomeRootModule(presenter: WelcomeRootPresenter)

    fun injectWelcomeCardModule(presenter: WelcomeCardPresenter)

    // The names the callers use for the methods above.
    fun inject(target: WelcomeActivity) = injectWelcomeActivity(target)
    fun inject(target: WelcomePresenter) = injectWelcomeModule(target)
    fun inject(target: RegistrationPresenter) = injectRegistrationModule(target)
    fun inject(target: RegistrationFragment) = injectRegistrationFragment(target)
    fun inject(target: WelcomeRootPresenter) = injectWelcomeRootModule(target)
    fun inject(target: WelcomeRootFragment) = injectWelcomeRootFragment(target)
    /**
     * These four presenters are forwarded by named methods, not inject overloads. inject therefore
     * covers only the activity, registration and root targets.
     */
    fun injectPoliciesPresenter(target: PoliciesPresenter) = injectPoliciesModule(target)
    fun injectTelemetryPresenter(target: TelemetryPresenter) = injectTelemetryModule(target)
    fun injectTutorialPresenter(target: TutorialPresenter) = injectTutorialModule(target)
    fun injectWelcomeCardPresenter(target: WelcomeCardPresenter) = injectWelcomeCardModule(target)
}
