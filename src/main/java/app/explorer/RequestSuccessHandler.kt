package app.explorer

import android.util.Pair

import androidx.recyclerview.widget.DiffUtil

import bo.b_2

import com.selnobex.eagle_eye.app.domain.model.entities.UpdateExplorerResult

/**
 * Success callback of requestFiles. The list is applied earlier in the chain, so this only logs.
 */
object RequestSuccessHandler : b_2<Pair<DiffUtil.DiffResult, UpdateExplorerResult>> {
    override fun call(t: Pair<DiffUtil.DiffResult, UpdateExplorerResult>) {
        FileBrowsingInteractor.logger.debug("file request passed successfully")
    }
}
