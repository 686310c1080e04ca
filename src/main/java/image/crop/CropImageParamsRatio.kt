/*
 * Holds an aspect ratio as two ints that are parceled in fixed order.
 */
package image.crop

import android.os.Parcel
import android.os.Parcelable

public data class CropImageParamsRatio(
  val ratioX: Int,
  val ratioY: Int,
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(
    out: Parcel,
    flags: Int,
  ) {
    // The two ints have no presence flag or type tag, so only a reader calling CREATOR directly,
    // as CropImageParams does, can restore them.
    out.writeInt(ratioX)
    out.writeInt(ratioY)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<CropImageParamsRatio> =
      object : Parcelable.Creator<CropImageParamsRatio> {
        override fun createFromParcel(parcel: Parcel): CropImageParamsRatio {
          return CropImageParamsRatio(
            ratioX = parcel.readInt(),
            ratioY = parcel.readInt(),
          )
        }

        override fun newArray(size: Int): Array<CropImageParamsRatio?> {
          return arrayOfNulls(size)
        }
      }
  }
}
