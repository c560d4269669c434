// Stands for the view properties that the kotlin-android-extensions plugin made for the layout
// fragment_watermark_placement_and_size: each looks its view up by id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_watermark_placement_and_size

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.selnobex.eagle_eye.app.presentation.common.android.widget.LimitedSeekBar
import com.selnobex.eagle_eye.app.presentation.common.android.widget.cyberex.OptionButtonsWidget
import com.selnobex.odonata.app.R

val Fragment.watermark_placement_buttons: OptionButtonsWidget
    get() = requireView().findViewById(R.id.watermark_placement_buttons)

val Fragment.watermark_placement_recycler_view: RecyclerView
    get() = requireView().findViewById(R.id.watermark_placement_recycler_view)

val Fragment.watermark_placement_size_seek_bar: LimitedSeekBar
    get() = requireView().findViewById(R.id.watermark_placement_size_seek_bar)
