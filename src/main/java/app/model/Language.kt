package app.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A language by its ISO 639 code, such as "ja". */
@Parcelize
data class Language(val code: String) : Parcelable
