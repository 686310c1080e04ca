/*
 * Holds a finished crop's source URI, output URI, crop rectangle and rotation as a Parcelable. The
 * three objects are written with writeParcelable and the rotation as a plain int, and they are
 * read back in the same order.
 */
package image.crop

import android.graphics.Rect
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

public data class CropImageResult(
  val originalUri: Uri,
  val uri: Uri,
  val cropRect: Rect,
  val rotation: Int,
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(
    out: Parcel,
    flags: Int,
  ) {
    out.writeParcelable(originalUri, flags)
    out.writeParcelable(uri, flags)
    out.writeParcelable(cropRect, flags)
    out.writeInt(rotation)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<CropImageResult> = object : Parcelable.Creator<CropImageResult> {
      override fun createFromParcel(parcel: Parcel): CropImageResult {
        return CropImageResult(
          originalUri = parcel.readParcelable(CropImageResult::class.java.classLoader)!!,
          uri = parcel.readParcelable(CropImageResult::class.java.classLoader)!!,
          cropRect = parcel.readParcelable(CropImageResult::class.java.classLoader)!!,
          rotation = parcel.readInt(),
        )
      }

      override fun newArray(size: Int): Array<CropImageResult?> {
        return arrayOfNulls(size)
      }
    }
  }
}
