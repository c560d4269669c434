/*
 * Writes a debug line, through the shared FileBrowsingInteractor logger, when requestFiles hands
 * it a result; the pair itself is not read.
 */
package app.explorer

import android.util.Pair

import androidx.recyclerview.widget.DiffUtil

import com.selnobex.eagle_eye.app.domain.model.entities.UpdateExplorerResult
import rx.functions.Action1

object RequestSuccessHandler : Action1<Pair<DiffUtil.DiffResult, UpdateExplorerResult>> {
    override fun call(t: Pair<DiffUtil.DiffResult, UpdateExplorerResult>) {
        FileBrowsingInteractor.logger.debug("file request passed successfully")
    }
}
