/*
 * Connects the activity-result API to the cropping activity. createIntent turns a CropImageParams
 * into crop options, with guidelines always on, and packs the source URI and options into one
 * nested bundle. parseResult reads the activity's result extra back into a CropImageResult, or
 * null. Nothing is kept between calls, so each launch builds fresh options.
 */
package image.crop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import com.canhub.cropper.CropImageActivity
import com.canhub.cropper.CropImageView
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageOptions

internal class CropImageContract : ActivityResultContract<CropImageParams, CropImageResult?>() {

  override fun createIntent(
    context: Context,
    input: CropImageParams,
  ): Intent {
    val uri = input.uri
    val options = CropImageOptions().apply {
      guidelines = CropImageView.Guidelines.ON
    }
    input.ratio?.let {
      options.apply {
        aspectRatioX = it.ratioX
        aspectRatioY = it.ratioY
        // Locking the window keeps the chosen ratio; with no ratio given, cropping stays
        // free-form.
        fixAspectRatio = true
      }
    }
    input.initialRect?.let {
      options.initialCropWindowRectangle = it
    }
    input.initialRotate?.let {
      // Brings rotations from -360 upward into 0..359, e.g. -90 gives 270 and 450 gives 90; below
      // -360 Kotlin's remainder stays negative.
      options.initialRotation = (it + 360) % 360
    }
    options.allowFlipping = input.isAllowFlipping
    options.allowRotation = input.isAllowRotation
    return Intent().apply {
      setClass(context, CropImageActivity::class.java)
      // The source and options travel inside one bundle stored under a single extra, not as
      // separate extras.
      putExtra(
        "CROP_IMAGE_EXTRA_BUNDLE",
        Bundle()
          .apply {
            putParcelable("CROP_IMAGE_EXTRA_SOURCE", uri)
            putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options)
          },
      )
    }
  }

  override fun parseResult(
    resultCode: Int,
    intent: Intent?,
  ): CropImageResult? {
    // The safe cast gives null when the extra is missing or of another type, so that case ends in
    // a null result rather than an exception.
    val result = intent
      ?.getParcelableExtra<Parcelable>("CROP_IMAGE_EXTRA_RESULT")
      as? CropImage.ActivityResult
    return if (resultCode == Activity.RESULT_OK && result != null) {
      val src = result.originalUri
      val uri = result.uriContent
      val rect = result.cropRect
      // Any missing field returns null, which callers cannot tell apart from a cancelled crop.
      if (src == null || uri == null || rect == null) {
        return null
      }
      CropImageResult(
        originalUri = src,
        uri = uri,
        cropRect = rect,
        rotation = result.rotation,
      )
    } else {
      null
    }
  }
}
