package app.explorer

import android.util.Pair

import androidx.recyclerview.widget.f_2

import bo.b_2

import com.selnobex.eagle_eye.app.domain.model.entities.UpdateExplorerResult

/**
 * Success callback of requestFiles. The list is applied earlier in the chain, so this only logs.
 */
object RequestSuccessHandler : b_2<Pair<f_2.c_2, UpdateExplorerResult>> {
    override fun call(t: Pair<f_2.c_2, UpdateExplorerResult>) {
        FileBrowsingInteractor.logger.debug("file request passed successfully")
    }
}
