/*
 * Holds toolbar state as subjects. Callers push menu items, navigation items, appearance and the
 * selected index through the post and select methods. Observers read them through the getters,
 * which hand out each subject typed only as an Observable, so readers cannot push values
 * themselves.
 */
package app.toolbar.state

import com.selnobex.eagle_eye.app.domain.model.entities.ToolbarNavigationItem
import com.selnobex.eagle_eye.app.domain.model.state.ToolbarAppearance
import com.selnobex.eagle_eye.app.presentation.main.part.toolbar.ToolbarMenuItem
import no.BehaviorSubject
import no.PublishSubject
import org.slf4j.LoggerFactory
import xn.Observable

class ToolbarStateHolder {

  /**
   * Lazy, so the logger is created on first use, which is the init block below.
   */
  private val logger by lazy { LoggerFactory.getLogger("ToolbarStateInteractor") }

  private val appearance = BehaviorSubject.create<ToolbarAppearance>()
  private val navigationItems = PublishSubject.create<ToolbarNavigationItem>()
  private val items = PublishSubject.create<ToolbarMenuItem>()
  private val index = BehaviorSubject.create<Int>()

  init {
    // The identity hash tells separate instances apart in the log.
    logger.debug("ToolbarStateHolder created: ${System.identityHashCode(this)}")
  }

  fun getItems(): Observable<ToolbarMenuItem> = items

  fun getNavigationItems(): Observable<ToolbarNavigationItem> = navigationItems

  fun getIndex(): Observable<Int> = index

  fun getAppearance(): Observable<ToolbarAppearance> = appearance

  /**
   * The index is passed on as given, with no range check.
   */
  fun selectIndex(index: Int) {
    this.index.onNext(index)
  }

  fun postItem(item: ToolbarMenuItem) {
    items.onNext(item)
  }

  fun postNavigationItem(item: ToolbarNavigationItem) {
    navigationItems.onNext(item)
  }

  fun postAppearance(state: ToolbarAppearance) {
    appearance.onNext(state)
  }

}
