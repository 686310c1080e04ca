package jp.velralor.fourcropper.dialog.item_select

import android.content.Context
import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

import app.model.SplitType

@Keep
sealed class ItemSelectDialogType : Parcelable {
    /**
     * Both choices list the same three split kinds in the order Third, Second, First, so a picked
     * index maps back to that kind.
     */
    fun getItems(context: Context): List<String> {
        return when (this) {
            is Choice.PrimaryChoice  -> listOf<SplitType>(SplitType.Preset.Third, SplitType.Preset.Second, SplitType.Preset.First).map {it.label(context)}
            is Choice.SecondaryChoice  -> listOf<SplitType>(SplitType.Preset.Third, SplitType.Preset.Second, SplitType.Preset.First).map {it.label(context)}
        }
    }

    sealed class Choice : ItemSelectDialogType() {
        @Parcelize
        object PrimaryChoice : Choice()

        @Parcelize
        object SecondaryChoice : Choice()
    }
}
