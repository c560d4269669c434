// Stands for the view properties that the kotlin-android-extensions plugin made for the layout
// fragment_proof_sheet_backup: each looks its view up by id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_proof_sheet_backup

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.selnobex.odonata.app.R

/**
 * Each read calls findViewById again, without the view cache that the plugin keeps, and throws
 * IllegalStateException through requireView when the fragment has no view.
 */
val Fragment.cybeRexBackupBin: ImageView get() = requireView().findViewById(R.id.cybeRexBackupBin)
val Fragment.cybeRexBackupCloudRecycler: RecyclerView get() = requireView().findViewById(R.id.cybeRexBackupCloudRecycler)
val Fragment.cybeRexBackupListContainer: ViewGroup get() = requireView().findViewById(R.id.cybeRexBackupListContainer)
val Fragment.cybeRexBackupLocalCheck: ImageView get() = requireView().findViewById(R.id.cybeRexBackupLocalCheck)
val Fragment.cybeRexBackupLocalDescription: TextView get() = requireView().findViewById(R.id.cybeRexBackupLocalDescription)
val Fragment.cybeRexBackupLocalError: TextView get() = requireView().findViewById(R.id.cybeRexBackupLocalError)
val Fragment.cybeRexBackupLocalProgress: ProgressBar get() = requireView().findViewById(R.id.cybeRexBackupLocalProgress)
val Fragment.cybeRexBackupLocalSubtitle: TextView get() = requireView().findViewById(R.id.cybeRexBackupLocalSubtitle)
val Fragment.cybeRexBackupProgressBar: ProgressBar get() = requireView().findViewById(R.id.cybeRexBackupProgressBar)
val Fragment.cybeRexBackupSwitch: SwitchCompat get() = requireView().findViewById(R.id.cybeRexBackupSwitch)
