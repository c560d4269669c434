/*
 * Models one file operation (copy, move, delete, ingest and others) as a mutable record of its
 * sources, destination, type, state and progress, shared between the code that runs it and the
 * code that shows it. Progress flows through a BehaviorSubject: sendProgress pushes percentages,
 * and setting the state to DONE, ERROR or CANCELED pushes a final 100 and completes the stream.
 * After that, progressEvent and progressUpdates report the last or final value. Identity rests on
 * an id taken from a process-wide counter together with the type. The nested Builder checks the
 * per-type rules, then produces an instance in READY_TO_BE_QUEUED unless another state is given.
 */
package com.selnobex.eagle_eye.app.domain.model.entities

import android.text.TextUtils
import app.image.helper.FileOperationUtils
import com.selnobex.eagle_eye.app.data.android.system.SystemResources
import com.selnobex.eagle_eye.app.data.local.model.FileEntity
import com.selnobex.eagle_eye.app.domain.model.event.file_operations.FileOperationProgressEvent
import com.selnobex.eagle_eye.app.domain.model.state.LocalDeviceStateModel
import com.selnobex.odonata.app.R
import rx.subjects.BehaviorSubject
import rx.Observable
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

open class FileOperation {

    var totalItems: Int = 0

    /**
     * Defaults to false for direct construction, but the Builder sets it to true unless
     * needReturn(false) is called.
     */
    var isNeedReturn = false

    /**
     * Feeds isCompleteUnreadIngest and the (read)/(unread) tag in toString, and both consult it
     * only once the state is DONE or ERROR.
     */
    var isRead = false

    var destination: ExplorerItem? = null

    /**
     * Always one list instance: setSource and Builder.build fill it in place rather than replacing
     * it.
     */
    val source: MutableList<ExplorerItem> = mutableListOf<ExplorerItem>()

    var isVisible = false

    /**
     * Divisor for the default progress in sendProgress; a value of 0 makes that progress 0 instead
     * of dividing by zero.
     */
    var totalSize: Long = 0

    var newName: String? = null

    var errorReason: Throwable? = null

    var operationType: Type? = null
    /**
     * Each construction takes the next value from FileOperationId, so the first instance in a
     * process gets 1, the next 2, and so on; equals and hashCode depend on it.
     */
    var id: Int = FileOperationId.id
    /**
     * Numerator of the default progress in sendProgress, e.g. 512 processed of a totalSize of 2048
     * gives 25.
     */
    var processedSize = AtomicLong(0)

    var state: State? = null
        set(value) {
            // Every terminal value closes the progress stream, even if the operation is already
            // finished: first a 100% event with speed 0, then completion, after which the subject
            // ignores further onNext calls.
            if (value == State.DONE || value == State.ERROR || value == State.CANCELED) {
                progressObservable.onNext(FileOperationProgressEvent(100, 0))
                progressObservable.onCompleted()
            }
            // Once finished, a further terminal value is dropped so the first outcome sticks (DONE
            // then ERROR keeps DONE), while a non-terminal value such as QUEUED is still stored.
            if (!isFinished
                || (value != State.DONE && value != State.ERROR && value != State.CANCELED)
            ) {
                field = value
            }
        }

    /**
     * Starts with no value; new subscribers receive the latest event until the subject completes.
     */
    val progressObservable = BehaviorSubject.create<FileOperationProgressEvent>()

    var processedItems: AtomicInteger = AtomicInteger(-1);

    val operationStatistic = OperationStatistic();

    var mergeFilesStrategy: MergeFilesStrategy?= null

    /**
     * Replaces the contents of the existing list, not the list itself, so anything holding a
     * reference to source sees the new items.
     */
    fun setSource(source: List<ExplorerItem>) {
        this.source!!.clear()
        this.source!!.addAll(source)
    }

    /**
     * Process-wide counter shared by all instances; incrementAndGet gives distinct ids even when
     * instances are built concurrently.
     */
    private object FileOperationId {
        private val atomicId = AtomicInteger(0)
        val id: Int
            get() {
                var id = atomicId.incrementAndGet()
                return id
            }
    }

    /**
     * True only for an operation that FileOperationUtils treats as ingest or clone, that ended
     * DONE or ERROR, and that is not yet marked read; CANCELED does not count.
     */
    val isCompleteUnreadIngest: Boolean
        get() = FileOperationUtils.isIngestOrClone(this) && isCompleted() && !isRead

    /**
     * Never returns null. If the subject holds no current event, a completed stream yields
     * progress 100 with speed -1, and an open one yields -1 for both.
     */
    val progressEvent: FileOperationProgressEvent
        get() {
            var event = progressObservable.value
            if (event == null) {
                event = if (progressObservable.hasCompleted())
                    FileOperationProgressEvent(MAX_PROGRESS, -1)
                else
                    FileOperationProgressEvent(-1, -1)
            }
            return event
        }

    /**
     * Hides the Subject interface, keeps only the newest event for slow consumers through
     * onBackpressureLatest, and passes the result to xn.Observable.wrap.
     */
    val progressUpdates: xn.e_2<FileOperationProgressEvent>
        get() =
            xn.Observable.wrap(progressObservable.asObservable().onBackpressureLatest())

    // Progress below completion is capped at 99 so that 100 is only reported when the operation ends
    @JvmOverloads
    fun sendProgress(
        speed: Long,
        progress: Int = if (totalSize == 0L) 0 else (processedSize.get() * 100f / totalSize).toInt()
    ) {
        // The default progress truncates processedSize*100/totalSize, e.g. 1023 of 1024 bytes
        // gives 99, and 1024 gives 100, which shows as 99 here; only the state setter's terminal
        // event delivers 100.
        val visibleProgress = if (progress >= MAX_PROGRESS) MAX_VISIBLE_PROGRESS else progress
        progressObservable.onNext(FileOperationProgressEvent(visibleProgress, speed))
        // If the state is already terminal, the stream completes right after this event, so later
        // sendProgress calls emit nothing.
        if (state === State.DONE || state === State.ERROR || state === State.CANCELED) {
            progressObservable.onCompleted()
        }
    }

    /**
     * Lists the destination for COPY, SAVE and CACHE, the sources plus the destination for MOVE,
     * and the sources alone for DELETE, RENAME and ROTATE. Any other type, including a null
     * operationType, throws RuntimeException.
     */
    val modifiedFiles: List<ExplorerItem?>
        get() {
            var files = mutableListOf<ExplorerItem?>()
            when (operationType) {
                // A null destination is added as is, so the result can hold a null entry.
                Type.COPY, Type.SAVE, Type.CACHE -> files.add(destination)
                Type.MOVE -> {
                    files.addAll(source)
                    files.add(destination)
                }
                Type.DELETE, Type.RENAME, Type.ROTATE -> files.addAll(source!!)
                else ->
                    throw RuntimeException("Not implemented")
            }
            return files
        }

    fun isExecuting(): Boolean {
        return state === State.EXECUTING
    }


    val isCancelled: Boolean
        get() = state === State.CANCELED

    val isActiveAndVisible: Boolean
        get() = isActive() && isVisible

    /**
     * QUEUED counts as active as well as EXECUTING; SELECT_DESTINATION and READY_TO_BE_QUEUED do
     * not.
     */
    fun isActive(): Boolean {
        return state === State.EXECUTING || state === State.QUEUED
    }

    /**
     * Unlike isFinished, this leaves out CANCELED.
     */
    fun isCompleted(): Boolean {
        return state === State.DONE || state === State.ERROR
    }

    val isFinished: Boolean
        get() = state === State.DONE || state === State.ERROR || state === State.CANCELED

    /**
     * Requires visibility as well, so a finished hidden operation, such as a RENAME built with
     * default visibility, never counts as terminated.
     */
    val isTerminated: Boolean
        get() = isVisible && isFinished

    /**
     * Stricter than equals because the state must match too, which tells apart two snapshots of
     * the same operation that differ only in progress stage.
     */
    fun equalsWithState(fileOperation: FileOperation?): Boolean {
        return fileOperation != null
                && fileOperation!!.id == id
                && fileOperation!!.operationType === operationType
                && fileOperation.state === state
    }

    /**
     * Identity is the id plus the type only; state, sources and progress are ignored, so the same
     * operation in different states compares equal.
     */
    override fun equals(obj: Any?): Boolean {
        var equals = false
        if (obj != null && obj is FileOperation) {
            equals = obj!!.id == id && obj!!.operationType === operationType
        }
        return equals
    }

    /**
     * Uses the same two fields as equals, e.g. id 5 with a null type gives 5 * 31 + 0 = 155.
     */
    override fun hashCode(): Int {
        return id * 31 + if (operationType != null) operationType!!.hashCode() else 0
    }

    enum class State {
        SELECT_DESTINATION, READY_TO_BE_QUEUED, QUEUED,
        EXECUTING, DONE, ERROR, CANCELED, IGNORE, WARNING
    }

    /**
     * Each type carries resource ids for its success message, failure message, UI name and
     * processed-files plural. Types given 0 have no resource for that slot, since 0 is never a
     * valid Android resource id.
     */
    enum class Type constructor(
        successMessageId: Int,
        failMessageId: Int,
        uiOperationName: Int,
        processedFilesStringId: Int
    ) {
        COPY(R.string.operation_copy_done, R.string.operation_copy_error, R.string.operation_copy,
            R.plurals.operation_copy_files_processed),
        MOVE(R.string.operation_move_done, R.string.operation_move_error, R.string.operation_move,
            R.plurals.operation_move_files_processed),
        DELETE(R.string.operation_remove_done, R.string.operation_remove_error,
            R.string.operation_remove, 0),
        INGEST(R.string.operation_ingest_done, R.string.operation_ingest_error,
            R.string.operation_ingest, R.plurals.operation_ingest_files_processed),
        CLONE(R.string.operation_clone_done, R.string.operation_clone_error, R.string.operation_clone,
            R.plurals.operation_clone_files_processed),
        /**
         * SAVE, and DOWNLOAD below, reuse the copy plural for their processed-files text.
         */
        SAVE(R.string.operation_save_done, R.string.operation_save_error, R.string.operation_save,
            R.plurals.operation_copy_files_processed),
        RENAME(0, 0, 0, 0),
        ROTATE(0, 0, 0, 0),
        UPLOAD(0, 0, 0, 0),
        CACHE(0, 0, 0, 0),
        MAKE_FOLDER(0, 0, 0, 0),
        DOWNLOAD(R.string.operation_download_done, R.string.operation_download_error,
            R.string.operation_download, R.plurals.operation_copy_files_processed),
        PROOF_SHEET_RESTORE(0, 0, 0, 0);

        /**
         * Writable only within the module; each constant starts from its constructor argument.
         */
        var successMessageId = successMessageId
            internal set
        var failMessageId = failMessageId
            internal set
        var uiOperationName = uiOperationName
            internal set
        var processedFilesStringId = processedFilesStringId
            internal set

        /**
         * Only COPY and SAVE (one shared icon), MOVE, and CLONE and INGEST (another shared icon)
         * have a status icon; every other type returns -1.
         */
        val iconId: Int
            get() = when (this) {
                Type.COPY, Type.SAVE -> {
                    R.drawable.ic_status_copy
                }
                Type.MOVE -> {
                    R.drawable.ic_status_move
                }
                Type.CLONE, Type.INGEST -> {
                    R.drawable.ic_status_ingest
                }
                else -> {
                    -1
                }
            }
    }


    /**
     * Has three values so build can tell an explicit choice apart from no choice and fall back to
     * a per-type default.
     */
    private enum class OperationVisibility {
        VISIBLE, INVISIBLE, NOT_DEFINED
    }

    /**
     * Collects settings without checking them; all checks run in build, and each build call
     * creates a new FileOperation with a new id from the same collected values.
     */
    class Builder {

        private val source: MutableList<ExplorerItem> = ArrayList()
        private var destination: ExplorerItem? = null
        private var operationType: Type? = null
        private var state: State? = null
        private var visible: OperationVisibility = OperationVisibility.NOT_DEFINED
        private var newName: String? = null
        /**
         * Defaults to true, unlike the isNeedReturn field on FileOperation.
         */
        private var needReturn: Boolean = true

        fun addSource(source: ExplorerItem): Builder {
            this.source.add(source)
            return this
        }

        fun addSources(sourceList: List<ExplorerItem>): Builder {
            this.source.addAll(sourceList)
            return this
        }

        fun destination(destination: ExplorerItem): Builder {
            this.destination = destination
            return this
        }

        fun needReturn(needReturn: Boolean): Builder {
            this.needReturn = needReturn
            return this
        }

        fun operationType(operationType: Type): Builder {
            this.operationType = operationType
            return this
        }

        fun state(state: State): Builder {
            this.state = state
            return this
        }

        fun visibility(visible: Boolean): Builder {
            this.visible = if (visible) OperationVisibility.VISIBLE else OperationVisibility.INVISIBLE
            return this
        }

        fun newName(newName: String): Builder {
            this.newName = newName
            return this
        }

        fun build(): FileOperation {
            if (operationType == null) {
                throw IllegalArgumentException("Operation type can not be null")
            }
            // MOVE, COPY and SAVE need a destination, unless the operation is being built in
            // SELECT_DESTINATION, where the destination is chosen later.
            if ((operationType === Type.MOVE
                        || operationType === Type.COPY
                        || operationType === Type.SAVE)
                && state !== State.SELECT_DESTINATION
                && destination == null
            ) {
                throw IllegalArgumentException("Destination is not specified")
            }
            // RENAME and ROTATE need exactly one source; both 0 and 2 items fail.
            if ((operationType === Type.RENAME || operationType === Type.ROTATE)
                && source.size != 1
            ) {
                throw IllegalArgumentException("RENAME and ROTATE operations can be executed for exactly 1 item, but found: " + source.size)
            }
            // TextUtils.isEmpty rejects both a null name and an empty name.
            if ((operationType === Type.RENAME)
                && TextUtils.isEmpty(newName)
            ) {
                throw IllegalArgumentException("New name is not specified for RENAME operation")
            }
            val operation = FileOperation()
            operation.source.addAll(source)
            operation.destination = destination
            operation.operationType = operationType
            // Goes through the state setter, so passing DONE, ERROR or CANCELED here completes the
            // progress stream before the operation is returned.
            operation.state = state ?: State.READY_TO_BE_QUEUED
            // Without an explicit choice, RENAME, DELETE, ROTATE and MAKE_FOLDER are hidden and
            // every other type is visible.
            operation.isVisible = if (visible == OperationVisibility.NOT_DEFINED)
                operationType !== Type.RENAME && operationType !== Type.DELETE && operationType !== Type.ROTATE && operationType !== Type.MAKE_FOLDER
            else
                visible == OperationVisibility.VISIBLE
            operation.newName = newName
            operation.isNeedReturn = needReturn
            return operation
        }
    }


    /**
     * The read status appears only for DONE or ERROR. The identity hash distinguishes separate
     * instances that share an id and type and therefore compare equal.
     */
    override fun toString(): String {
        return "[" +
                "ID: " + id +
                " Type: " + operationType +
                " State: " + state +
                (if (isCompleted())
                    if (isRead) " (read)" else " (unread)"
                else
                    "") +
                " System hashcode: " + System.identityHashCode(this) +
                "]"
    }

    companion object {
        private val MAX_PROGRESS = 100
        private val MAX_VISIBLE_PROGRESS = 99

        /**
         * Builds a visible COPY of the given files into the directory that LocalDeviceStateModel
         * names for offline use, on its offline source device, with that directory wrapped as a
         * folder labelled with the local storage string. The destination is always set, so the
         * COPY destination check in build passes.
         */
        @JvmStatic
        fun createMakeForOfflineOperation(
            files: List<ExplorerItem>,
            localDeviceStateModel: LocalDeviceStateModel,
            resourceManager: SystemResources
        ): FileOperation {
            val device = localDeviceStateModel.forOfflineSource
            val offlineDir = localDeviceStateModel.forOfflineDirectory
            val rootFileEntity = FileEntity(
                offlineDir,
                true,
                resourceManager.getString(R.string.sidemenu_local_storage)
            )
            return FileOperation.Builder().operationType(FileOperation.Type.COPY)
                .state(FileOperation.State.READY_TO_BE_QUEUED)
                .addSources(files)
                .destination(
                    ExplorerItem(
                        ExplorerItem.Type.FOLDER, rootFileEntity, device
                    )
                )
                .build()
        }

    }
}
