/*
 * newInstance stores a MessageDialogType in the arguments, and onCreateDialog reads it back and
 * asks it for the title, message and button texts. The negative and neutral buttons only close the
 * dialog. The positive one, when the type gives text for it, reports the type to the view model of
 * the parent HostFragment.
 */
package jp.velralor.fourcropper.dialog.message

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.base.HostFragment

/** Shows a MessageDialogType; its positive answer goes to the parent's view model. */
class MessageDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A dialog created other than through newInstance has no type here, so building it throws.
        val type = BundleCompat.getParcelable(requireArguments(), KEY_TYPE, MessageDialogType::class.java)!!
        val context = requireContext()
        val builder = AlertDialog.Builder(context)
            .setTitle(type.getTitle(context))
            .setMessage(type.getMessage(context))
            .setNegativeButton(type.getNegativeButtonText(context), null)
            .setNeutralButton(type.getNeutralButtonText(context), null)
        // A null positive text leaves the dialog without a positive button, so no result is ever
        // reported for that type.
        type.getPositiveButtonText(context)?.let { text ->
            builder.setPositiveButton(text) { _, _ ->
                (requireParentFragment() as HostFragment<*>).viewModel.onMessageDialogResult(type)
            }
        }
        return builder.create()
    }

    companion object {
        const val TAG = "message_dialog_fragment"
        /**
         * Private, so in the shown code only newInstance writes the type that onCreateDialog
         * reads.
         */
        private const val KEY_TYPE = "message_dialog_type"

        fun newInstance(type: MessageDialogType) = MessageDialogFragment().apply { arguments = bundleOf(KEY_TYPE to type) }
    }
}
