/*
 * Carries a crop request as a Parcelable. writeToParcel and createFromParcel must handle fields in
 * exactly the same order. Each nullable ratio or rotation is preceded by a 0/1 presence int.
 */
package image.crop

import android.graphics.Rect
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

public data class CropImageParams(
  val uri: Uri,
  val ratio: CropImageParamsRatio?,
  val isAllowFlipping: Boolean,
  val isAllowRotation: Boolean,
  val initialRotate: Int?,
  val initialRect: Rect?,
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(
    out: Parcel,
    flags: Int,
  ) {
    out.writeParcelable(uri, flags)
    if (ratio == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      // The ratio is written inline, without a class name, so the reader must call its CREATOR
      // directly rather than readParcelable.
      ratio.writeToParcel(
        out,
        flags,
      )
    }
    out.writeInt(if (isAllowFlipping) 1 else 0)
    out.writeInt(if (isAllowRotation) 1 else 0)
    if (initialRotate == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(initialRotate)
    }
    // writeParcelable records a null rect itself, so no presence flag is needed here.
    out.writeParcelable(initialRect, flags)
  }

  public companion object {

    @JvmField
    public val CREATOR: Parcelable.Creator<CropImageParams> = object : Parcelable.Creator<CropImageParams> {
      override fun createFromParcel(parcel: Parcel): CropImageParams {
        // Arguments are evaluated in write order; a null uri makes the !! throw.
        return CropImageParams(
          uri = parcel.readParcelable(CropImageParams::class.java.classLoader)!!,
          ratio = if (parcel.readInt() == 0) null else CropImageParamsRatio.CREATOR.createFromParcel(parcel),
          isAllowFlipping = parcel.readInt() != 0,
          isAllowRotation = parcel.readInt() != 0,
          initialRotate = if (parcel.readInt() == 0) null else parcel.readInt(),
          initialRect = parcel.readParcelable(CropImageParams::class.java.classLoader),
        )
      }

      override fun newArray(size: Int): Array<CropImageParams?> {
        return arrayOfNulls(size)
      }
    }
  }
}
