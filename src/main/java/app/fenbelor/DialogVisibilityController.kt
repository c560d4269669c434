/*
 * Broadcasts dialog show and hide changes, keyed by tag, through a PublishSubject, so each event
 * reaches only the subscribers present when it is published.
 */
package app.fenbelor

import rx.Observable
import rx.subjects.PublishSubject

class DialogVisibilityController {

    private val visibilitySubject = PublishSubject.create<DialogVisibility>()

    fun publishVisibility(dialogTag: String, visible: Boolean) {
        visibilitySubject.onNext(DialogVisibility(dialogTag, visible))
    }

    fun observeVisibility(): Observable<DialogVisibility> = visibilitySubject

    data class DialogVisibility(
        val tag: String,
        val visible: Boolean
    )
}
