/*
 * Builds an AlertDialog list from the ItemSelectDialogType in its arguments. The type, together
 * with the zero-based index of the tapped row, goes to the view model of the parent HostFragment.
 */
package itemselect

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.BundleCompat
import androidx.fragment.app.DialogFragment
import app.base.HostFragment
import jp.velralor.fourcropper.dialog.item_select.ItemSelectDialogType

/** Lists the items of its ItemSelectDialogType; the row picked goes to the parent's view model. */
class ItemSelectDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Arguments must hold the type under this key. Without it, requireArguments or the !!
        // throws when the dialog is built.
        val type = BundleCompat.getParcelable(requireArguments(), "item_select_dialog_type", ItemSelectDialogType::class.java)!!
        return AlertDialog.Builder(requireContext())
            .setItems(type.getItems(requireContext()).toTypedArray()) { _, which ->
                (requireParentFragment() as HostFragment<*>).viewModel.onItemSelected(type, which)
            }
            .create()
    }
}
