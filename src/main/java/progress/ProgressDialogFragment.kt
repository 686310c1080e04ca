/*
 * Builds a dialog holding a message and an indeterminate spinner, with no buttons.
 */
package progress

import android.app.Dialog
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import jp.velralor.fourcropper.R

/** Shown while work runs; it cannot be cancelled. */
class ProgressDialogFragment : DialogFragment() {
    init {
        // Set before any dialog exists, so back presses and outside taps do nothing, and only a
        // dismiss from code closes it.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.progress_message)
            .setView(ProgressBar(requireContext()))
            .create()
}
