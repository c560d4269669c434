package app.fenbelor

import com.selnobex.eagle_eye.app.domain.model.entities.Event
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarConfig
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import rx.Observable
import rx.subjects.BehaviorSubject

/**
 * Interactor relaying toolbar right item clicks to its observers
 */
class ToolbarCallbackInteractor {

    private val logger: Logger = LoggerFactory.getLogger("ToolbarCallbackInteractor")

    /**
     * A BehaviorSubject hands the latest click to every new subscriber, so an observer that
     * subscribes after a click still receives it.
     */
    private val rightItemSubject = BehaviorSubject.create<Event<ToolbarConfig.ToolbarMenuType>>()

    /** Publish a right item click */
    fun postRightItemClick(item: ToolbarConfig.ToolbarMenuType) {

        logger.debug("Right item clicked: {}", item)

        // Each click is wrapped in a new Event, even when the same item is clicked again.
        rightItemSubject.onNext(Event(item))
    }

    /** Observe right item clicks */
    fun observeRightItems(): xn.e_2<Event<ToolbarConfig.ToolbarMenuType>> =
        xn.Observable.wrap(rightItemSubject.asObservable())

}
