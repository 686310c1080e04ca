/*
 * Describes the message dialogs the app can show, and turns each one into its title, body and
 * button texts from string resources, given a Context. The types are Parcelable, so one can travel
 * in a bundle and be turned into text wherever a Context is at hand. A null result means that
 * element has no text.
 */
package jp.velralor.fourcropper.dialog.message

import android.content.Context
import android.os.Parcelable

import androidx.annotation.Keep

import jp.velralor.fourcropper.R

import kotlinx.parcelize.Parcelize

@Keep
sealed class MessageDialogType : Parcelable {
    sealed class Failure : MessageDialogType() {
        @Parcelize
        object NoStorage : Failure()

        @Parcelize
        data class SaveImage(val errorCode: Int) : Failure()
    }

    @Parcelize
    object AlbumMessage : MessageDialogType()

    fun getTitle(context: Context): String? {
        return when (this) {
            is Failure -> context.getString(R.string.message_error_title)
            is AlbumMessage -> null
        }
    }

    fun getMessage(context: Context): String {
        return when (this) {
            is Failure.NoStorage -> context.getString(R.string.message_error_no_storage)
            is Failure.SaveImage -> context.getString(R.string.message_error_message, errorCode)
            is AlbumMessage -> context.getString(R.string.album_message)
        }
    }

    /**
     * Only NoStorage gets a positive button, paired with Cancel, while the other types show only a
     * Close button.
     */
    fun getPositiveButtonText(context: Context): String? {
        return when (this) {
            is Failure.NoStorage -> context.getString(R.string.message_yes)
            is Failure.SaveImage -> null
            is AlbumMessage -> null
        }
    }

    fun getNegativeButtonText(context: Context): String {
        return when (this) {
            is Failure.NoStorage -> context.getString(R.string.message_cancel)
            is Failure.SaveImage -> context.getString(R.string.message_close)
            is AlbumMessage -> context.getString(R.string.message_close)
        }
    }

    fun getNeutralButtonText(context: Context): String? {
        return null
    }

}
