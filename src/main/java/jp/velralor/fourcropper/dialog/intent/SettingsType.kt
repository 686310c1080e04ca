/*
 * Parcelable kinds of settings dialog, whose only case is DefaultSettings.
 */
package jp.velralor.fourcropper.dialog.intent

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
sealed class SettingsType : Parcelable {
    @Parcelize
    object DefaultSettings : SettingsType()
}
