/*
 * Holds three independent enum states for the welcome pager, each in its own subject. Each state
 * is exposed as a read-only Observable property built from that subject. The setters log the new
 * value and then push it into the matching subject; no state depends on another.
 */
package app.fenbelor

import no.BehaviorSubject
import org.slf4j.LoggerFactory
import xn.Observable

class WelcomePagerStateInteractor {
    private val logger = LoggerFactory.getLogger("WelcomePagerStateInteractor")
    /**
     * Each state has its own subject, so an update to one never emits on the others.
     */
    private val policiesStateSubject = BehaviorSubject.create<PoliciesState>()
    private val registrationStateSubject = BehaviorSubject.create<RegistrationState>()
    private val policySwitchesStateSubject = BehaviorSubject.create<PolicySwitchesState>()

    val policiesState: Observable<PoliciesState>
        get() {
            val observable = policiesStateSubject.b()
            return observable
        }

    val policySwitchesState: Observable<PolicySwitchesState>
        get() {
            val observable = policySwitchesStateSubject.b()
            return observable
        }

    val registrationState: Observable<RegistrationState>
        get() {
            val observable = registrationStateSubject.b()
            return observable
        }

    enum class PoliciesState {
        BLOCKED,
        UNBLOCKED
    }

    enum class RegistrationState {
        BLOCKED,
        UNBLOCKED
    }

    enum class PolicySwitchesState {
        ENABLED,
        DISABLED
    }

    fun setPoliciesState(policiesState: PoliciesState) {
        logger.debug(
            "[{}] - policies state updated: {}", System.identityHashCode(this),
            policiesState
        )
        policiesStateSubject.onNext(policiesState)
    }

    fun setPolicySwitchesState(policySwitchesState: PolicySwitchesState) {
        logger.debug(
            "[{}] - policy switchers state updated: {}", System.identityHashCode(this),
            policySwitchesState
        )
        policySwitchesStateSubject.onNext(policySwitchesState)
    }
}
