/*
 * Keeps a stack of breadcrumb items, newest first, in a BehaviorSubject so new subscribers get the
 * current list straight away, and sends navigation requests through a separate PublishSubject that
 * replays nothing. Pushing adds to the front; navigateTo first emits the request and then trims
 * every crumb newer than the target. Both observe methods cast to a type chosen by the caller,
 * with no runtime check.
 */
package app.fenbelor

import com.selnobex.eagle_eye.app.domain.model.entities.BreadcrumbsItem
import rx.Observable
import rx.functions.Func1
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject

class BreadcrumbsManager {

    private val breadcrumbsSubject = BehaviorSubject.create<List<BreadcrumbsItem<*>>>()

    private val breadcrumbsRequestSubject = PublishSubject.create<BreadcrumbsItem<*>>()

    fun pushBreadcrumb(breadcrumbsItem: BreadcrumbsItem<*>) {
        // The current list is copied, changed and emitted as a new instance, so a list already
        // handed to observers is not changed under them.
        val breadcrumbs = breadcrumbsSubject.value?.toMutableList() ?: mutableListOf()

        breadcrumbs.add(0, breadcrumbsItem)

        breadcrumbsSubject.onNext(breadcrumbs)
    }

    fun getBreadcrumbs(): List<BreadcrumbsItem<*>> {
        return breadcrumbsSubject.value ?: emptyList()
    }

    fun navigateTo(breadcrumbsItem: BreadcrumbsItem<*>) {
        breadcrumbsRequestSubject.onNext(breadcrumbsItem)

        trimBreadcrumbsAbove(breadcrumbsItem)
    }

    fun <T> observeBreadcrumbs(): Observable<List<BreadcrumbsItem<T>>> {
        return breadcrumbsSubject.map(BreadcrumbsListMapper<T>())
    }

    fun <T> observeBreadcrumbRequests(): Observable<BreadcrumbsItem<T>> {
        return breadcrumbsRequestSubject.map(BreadcrumbsItemMapper<T>())
    }

    // Newer breadcrumbs sit at the front, so everything before the item is dropped
    private fun trimBreadcrumbsAbove(item: BreadcrumbsItem<*>) {
        val breadcrumbs = breadcrumbsSubject.value?.toMutableList() ?: mutableListOf()

        // The item itself stays; with [C, B, A], navigating to B finds index 1, clears C and emits
        // [B, A], so the item is expected to be in the list.
        breadcrumbs.subList(0, breadcrumbs.indexOf(item)).clear()

        breadcrumbsSubject.onNext(breadcrumbs)
    }

    private class BreadcrumbsListMapper<T> :
        Func1<List<BreadcrumbsItem<*>>, List<BreadcrumbsItem<T>>> {

        @Suppress("UNCHECKED_CAST")
        override fun call(t: List<BreadcrumbsItem<*>>): List<BreadcrumbsItem<T>> {
            // Generics are erased, so this cast checks nothing and a wrong T shows up only where
            // an element's typed value is used.
            return t as List<BreadcrumbsItem<T>>
        }
    }

    private class BreadcrumbsItemMapper<T> : Func1<BreadcrumbsItem<*>, BreadcrumbsItem<T>> {

        @Suppress("UNCHECKED_CAST")
        override fun call(t: BreadcrumbsItem<*>): BreadcrumbsItem<T> {
            return t as BreadcrumbsItem<T>
        }
    }
}
