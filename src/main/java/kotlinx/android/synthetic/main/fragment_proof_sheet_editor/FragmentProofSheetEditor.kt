// Stands for the view accessors that the Kotlin Android Extensions plugin generates for
// layout/fragment_proof_sheet_editor.xml (kotlinx.android.synthetic); each looks the view up by its id.
package kotlinx.android.synthetic.main.fragment_proof_sheet_editor

import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.selnobex.eagle_eye.app.presentation.common.android.widget.cyberex.OptionButtonsWidget
import com.selnobex.eagle_eye.app.presentation.common.android.widget.cyberex.OptionsSlidingContainer
import com.selnobex.odonata.app.R

// Like the generated accessors, a lookup on a fragment without a view gives null (callers use ?.).
@Suppress("UNCHECKED_CAST")
private fun <T : View> Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val Fragment.cybeRexRecycler: RecyclerView get() = find(R.id.cybeRexRecycler)
val Fragment.cybeRexOptionButtons: OptionButtonsWidget get() = find(R.id.cybeRexOptionButtons)
val Fragment.cybeRexOptionsSlidingContainer: OptionsSlidingContainer get() = find(R.id.cybeRexOptionsSlidingContainer)
val Fragment.cybeRexCancelButton: Button get() = find(R.id.cybeRexCancelButton)
val Fragment.cybeRexSaveButton: Button get() = find(R.id.cybeRexSaveButton)
val Fragment.cybeRexUndoButton: Button get() = find(R.id.cybeRexUndoButton)
val Fragment.cybeRexRedoButton: Button get() = find(R.id.cybeRexRedoButton)
