/*
 * Holds the main screen's language, split type, thumbnail file, image URIs, crop rectangle and
 * rotation as one immutable value that can be written to and rebuilt from a Parcel. writeToParcel
 * and StateCreator.createFromParcel must handle the fields in the same order. DEFAULT supplies the
 * starting state: English, the default preset split, and no images or crop.
 */
package app.fragment.main

import android.graphics.Rect
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.model.Language
import app.model.SplitType
import java.io.File
import java.util.Locale

data class MainFragmentViewModelState(
    val language: Language,
    val splitType: SplitType,
    val thumbnailImageFile: File?,
    val originalImageUri: Uri?,
    val croppedImageUri: Uri?,
    val cropRect: Rect?,
    val cropRotation: Int?
) : Parcelable {

    fun splitName() = "split_${splitType.key()}"

    companion object {
        @JvmField
        val CREATOR = StateCreator()

        val DEFAULT = MainFragmentViewModelState(
            Language(Locale.ENGLISH.language),
            SplitType.Preset.Default,
            null, null, null, null, null
        )
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeParcelable(language, flags)
        writeParcelable(splitType, flags)
        writeSerializable(thumbnailImageFile)
        writeParcelable(originalImageUri, flags)
        writeParcelable(croppedImageUri, flags)
        writeParcelable(cropRect, flags)
        // local copy so the nullable property can be smart-cast
        val rotation = cropRotation
        // A Parcel int cannot hold null, so rotation is written as a flag, 0 for null, or 1
        // followed by the value.
        if (rotation == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(rotation)
        }
    }

    class StateCreator : Parcelable.Creator<MainFragmentViewModelState> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // Language and SplitType are unwrapped with !!, so a parcel holding null for either
            // throws here; the final readInt pair mirrors the rotation flag written above.
            MainFragmentViewModelState(
                readParcelable<Language>(MainFragmentViewModelState::class.java.classLoader)!!,
                readParcelable<SplitType>(MainFragmentViewModelState::class.java.classLoader)!!,
                readSerializable() as File?,
                readParcelable<Uri>(MainFragmentViewModelState::class.java.classLoader),
                readParcelable<Uri>(MainFragmentViewModelState::class.java.classLoader),
                readParcelable<Rect>(MainFragmentViewModelState::class.java.classLoader),
                if (readInt() == 0) null else readInt()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<MainFragmentViewModelState>(size)
    }
}
