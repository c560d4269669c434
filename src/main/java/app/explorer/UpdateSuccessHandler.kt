/*
 * Writes a debug line for results from the retry pipeline set up in FileBrowsingInteractor's init;
 * the diff and result pair goes unread.
 */
package app.explorer

import android.util.Pair

import androidx.recyclerview.widget.DiffUtil

import com.selnobex.eagle_eye.app.domain.model.entities.UpdateExplorerResult
import rx.functions.Action1

object UpdateSuccessHandler : Action1<Pair<DiffUtil.DiffResult, UpdateExplorerResult>>{
    override fun call(pair: Pair<DiffUtil.DiffResult, UpdateExplorerResult>) {
        FileBrowsingInteractor.logger.debug("update passed successfully")
    }

}
