/*
 * Loads the crop and draws each piece of the chosen SplitType onto a white canvas of the same
 * size, every piece shrunk on all sides by a gap. The white shows through as lines between the
 * pieces. The drawing is saved as a thumbnail, and its File is returned.
 */
package app.usecase.split

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import app.media.MediaStorage
import app.model.SplitType
import app.usecase.loadBitmap
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Draws the preview of a split: the crop with its pieces drawn apart by a thin gap. */
class SplitImageUseCase(private val context: Context, private val mediaStorage: MediaStorage) {
    suspend fun execute(uri: Uri, splitType: SplitType): SplitImageResult = withContext(Dispatchers.IO) {
        val crop = context.loadBitmap(uri)
        val preview = Bitmap.createBitmap(crop.width, crop.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(preview)
        canvas.drawColor(Color.WHITE)
        // Half a percent of the width, at least one pixel: 1920 wide gives 9, while 150 wide gives
        // 0 and so 1.
        val gap = maxOf(1, crop.width / 200)
        for (piece in splitType.rects(crop.width, crop.height)) {
            // The source is the piece's own area of the crop, and the destination is that rect
            // inset on every side. The piece is therefore scaled down, and neighbouring pieces end
            // up 2 x gap apart.
            canvas.drawBitmap(crop, piece, Rect(piece).apply { inset(gap, gap) }, null)
        }
        SplitImageResult.SplitImageSuccess(mediaStorage.saveThumbnail(preview))
    }
}

sealed class SplitImageResult {
    data class SplitImageSuccess(val file: File) : SplitImageResult()
}
