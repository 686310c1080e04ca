/*
 * On the IO dispatcher, decodes and splits the image, writes the pieces to files, then turns each
 * file into a URI. All the URIs go into one ACTION_SEND_MULTIPLE intent wrapped in a chooser.
 * Nothing is deleted here, because the URIs must still resolve when the receiving app reads them.
 */
package app.usecase.share

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.media.MediaStorage
import app.model.SplitType
import app.usecase.loadBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Writes the pieces of the crop as JPEGs and builds one chooser intent that sends them all. */
class ShareImagesUseCase(private val context: Context, private val mediaStorage: MediaStorage) {
    suspend fun execute(uri: Uri, splitType: SplitType): ShareImagesResult = withContext(Dispatchers.IO) {
        val files = mediaStorage.saveBitmaps(splitType.split(context.loadBitmap(uri)))
        // The labelled return leaves withContext at the first file without a URI. One such piece
        // fails the whole share with ERROR_CODE_URI, and the files already written stay.
        val uris = files.map { mediaStorage.toUri(it) ?: return@withContext ShareImagesResult.ShareImagesError(ERROR_CODE_URI) }
        val send = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
            type = "image/jpeg"
            putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
            // Lets the receiving app open the content URIs in EXTRA_STREAM, which it could not
            // read otherwise.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // A null title gives the chooser the system's default title.
        ShareImagesResult.ShareImagesSuccess(Intent.createChooser(send, null))
    }

    companion object {
        /** A piece has no shareable URI. */
        const val ERROR_CODE_URI = 233
    }
}

sealed class ShareImagesResult {
    data class ShareImagesSuccess(val intent: Intent) : ShareImagesResult()

    data class ShareImagesError(val code: Int) : ShareImagesResult()
}
