/*
 * Keeps one combined ScreenState made of a title, toggle icon, right-items mode, page mode, side
 * mode and FAB menu mode. Each setter pushes a single raw value into changeSubject. The pipeline
 * built in init merges that value into currentState by its type, drops a result equal to the
 * previous one, records it, and then forwards it to screenStateSubject, which screenState exposes.
 * Until the first change, currentState holds defaultState.
 */
package app.fenbelor

import com.selnobex.eagle_eye.app.domain.model.state.screenstate.FabMenuMode
import com.selnobex.eagle_eye.app.domain.model.state.screenstate.PageMode
import com.selnobex.eagle_eye.app.domain.model.state.screenstate.RightItemsMode
import com.selnobex.eagle_eye.app.domain.model.state.screenstate.ScreenState
import com.selnobex.eagle_eye.app.domain.model.state.screenstate.SideMode
import com.selnobex.eagle_eye.app.domain.model.state.screenstate.ToggleIcon
import kotlin.jvm.javaObjectType
import kotlin.reflect.KClass
import no.BehaviorSubject
import no.PublishSubject
import org.slf4j.LoggerFactory
import rx.functions.Action1
import rx.functions.Func1
import xn.Observable

class ScreenStateInteractor {
    private val logger = LoggerFactory.getLogger("ScreenStateInteractor")
    private val changeSubject = PublishSubject.create<Any>()
    /**
     * Receives only merged states that differ from the one before, after currentState has been
     * updated.
     */
    private val screenStateSubject = BehaviorSubject.create<ScreenState>()
    private var currentState: ScreenState = defaultState

    val screenState: Observable<ScreenState>
        get() {
            val observable = screenStateSubject.b()
            return observable
        }

    init {
        // The state is recorded in doOnNext before it reaches screenStateSubject, so anyone
        // reacting to the emission who calls getCurrentState already sees the new state.
        changeSubject.map(Func1<Any, ScreenState> { change: Any -> this.mergeState(change) })
            .distinctUntilChanged()
            .doOnNext(Action1<ScreenState> { state: ScreenState -> setCurrentState(state) })
            .subscribe(screenStateSubject)
    }

    private fun setCurrentState(screenState: ScreenState) {
        currentState = screenState
        logger.debug("Screen state updated: {}", screenState)
    }

    // Returns the value when it is an instance of the given class, otherwise the default
    private fun <T : Any> castOrDefault(value: Any, clazz: KClass<T>, default: T): T {
        // javaObjectType gives the boxed Java class, so isInstance also works for Kotlin types
        // that map to primitives.
        val javaClass = clazz.javaObjectType
        return if (javaClass.isInstance(value)) javaClass.cast(value) ?: default else default
    }

    /**
     * The incoming value replaces only the field whose type it matches, and the other five fields
     * are copied from currentState. Example: setPageMode(PageMode.TOOLBAR) changes pageMode alone.
     * This relies on all six field types being distinct.
     */
    private fun mergeState(value: Any): ScreenState {
        return ScreenState(
            castOrDefault<String>(value, String::class, currentState.title),
            castOrDefault<ToggleIcon>(value, ToggleIcon::class, currentState.toggleIcon),
            castOrDefault<RightItemsMode>(value, RightItemsMode::class, currentState.rightItemsMode),
            castOrDefault<PageMode>(value, PageMode::class, currentState.pageMode),
            castOrDefault<SideMode>(value, SideMode::class, currentState.sideMode),
            castOrDefault<FabMenuMode>(value, FabMenuMode::class, currentState.fabMenuMode)
        )
    }

    /**
     * Gives a synchronous read of the last merged state, without subscribing.
     */
    fun getCurrentState() = currentState

    fun setFabMenuMode(fabMenuMode: FabMenuMode) {
        changeSubject.onNext(fabMenuMode)
    }

    fun setPageMode(pageMode: PageMode) {
        changeSubject.onNext(pageMode)
    }

    fun setRightItemsMode(rightItemsMode: RightItemsMode) {
        changeSubject.onNext(rightItemsMode)
    }

    fun setSideMode(sideMode: SideMode) {
        changeSubject.onNext(sideMode)
    }

    fun setTitle(title: String) {
        changeSubject.onNext(title)
    }

    fun setToggleIcon(toggleIcon: ToggleIcon) {
        changeSubject.onNext(toggleIcon)
    }

    companion object {
        /**
         * The starting state: an empty title, with every mode set to its NONE, TOOLBAR or CLOSED
         * value.
         */
        private val defaultState = ScreenState(
            title = "",
            toggleIcon = ToggleIcon.NONE,
            rightItemsMode = RightItemsMode.NONE,
            pageMode = PageMode.TOOLBAR,
            sideMode = SideMode.CLOSED,
            fabMenuMode = FabMenuMode.NONE
        )
    }
}
