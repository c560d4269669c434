package app.explorer

import android.util.Pair

import androidx.recyclerview.widget.f_2

import bo.b_2

import com.selnobex.eagle_eye.app.domain.model.entities.UpdateExplorerResult

/**
 * Success callback of the retry pipeline. It only logs.
 */
object UpdateSuccessHandler : b_2<Pair<f_2.c_2, UpdateExplorerResult>>{
    override fun call(pair: Pair<f_2.c_2, UpdateExplorerResult>) {
        FileBrowsingInteractor.logger.debug("update passed successfully")
    }

}
