/*
 * Fans out file explorer events through one PublishSubject as three kinds of OperationEvent, and
 * publishItem wraps a single item in a one-element list. Subscribers get only the events published
 * after they subscribe.
 */
package app.fenbelor

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation
import rx.Observable
import rx.subjects.PublishSubject

class OperationEventPublisher {

    private val operationEventSubject = PublishSubject.create<OperationEvent>()

    fun publishItem(item: ExplorerItem) {
        publishItems(listOf(item))
    }

    fun publishItems(items: List<ExplorerItem>) {
        operationEventSubject.onNext(OperationEvent.ItemsEvent(items))
    }

    fun publishItemsOperation(items: List<ExplorerItem>) {
        operationEventSubject.onNext(OperationEvent.ItemsOperationEvent(items))
    }

    fun publishFileOperation(fileOperation: FileOperation) {
        operationEventSubject.onNext(OperationEvent.FileOperationEvent(fileOperation))
    }

    fun observeOperationEvents(): xn.e_2<OperationEvent> = xn.Observable.wrap(operationEventSubject)

    /**
     * Because the class is sealed, a when over these three subclasses can be exhaustive without an
     * else branch.
     */
    sealed class OperationEvent {

        class ItemsEvent(val items: List<ExplorerItem>) : OperationEvent()

        // This has the same shape as ItemsEvent, and observers can tell the two apart only by the
        // subclass.
        class ItemsOperationEvent(val items: List<ExplorerItem>) : OperationEvent()

        class FileOperationEvent(val fileOperation: FileOperation) : OperationEvent()
    }
}
