package app.usecase

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.IOException

/** Decodes the image at [uri]. */
internal fun Context.loadBitmap(uri: Uri): Bitmap =
    contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: throw IOException("Cannot decode $uri")
