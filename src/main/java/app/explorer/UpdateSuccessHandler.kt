package app.explorer

import android.util.Pair

import androidx.recyclerview.widget.DiffUtil

import bo.b_2

import com.selnobex.eagle_eye.app.domain.model.entities.UpdateExplorerResult

/**
 * Success callback of the retry pipeline. It only logs.
 */
object UpdateSuccessHandler : b_2<Pair<DiffUtil.DiffResult, UpdateExplorerResult>>{
    override fun call(pair: Pair<DiffUtil.DiffResult, UpdateExplorerResult>) {
        FileBrowsingInteractor.logger.debug("update passed successfully")
    }

}
