/*
 * Keeps the latest Page both as a nullable field for synchronous reads and in a BehaviorSubject
 * that replays it to each new subscriber; nothing is emitted before the first set.
 */
package app.fenbelor

import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.Page
import rx.Observable
import rx.subjects.BehaviorSubject

class CurrentPageHolder {

    private val pageSubject = BehaviorSubject.create<Page>()
    private var _currentPage: Page? = null

    val currentPage get() = _currentPage

    fun getPageObservable(): Observable<Page> {
        return pageSubject.asObservable()
    }

    fun setCurrentPage(page: Page) {
        _currentPage = page
        pageSubject.onNext(page)
    }
}
