/*
 * On the IO dispatcher, decodes the image at the request's URI, cuts it by its SplitType, writes
 * the pieces to files and registers each file in the gallery. The result is a success or a gallery
 * error code, and the files are deleted whichever way it ends.
 */
package app.usecase.save

import android.content.Context
import android.net.Uri
import app.media.MediaStorage
import app.model.SplitType
import app.usecase.loadBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

data class SaveImagesRequest(val uri: Uri, val splitType: SplitType)

/** Saves the pieces of the crop to the gallery; the temporary files go afterwards. */
class SaveImagesUseCase(val context: Context, private val mediaStorage: MediaStorage) {
    suspend fun execute(request: SaveImagesRequest): SaveImagesResult = withContext(Dispatchers.IO) {
        // Failures while decoding or writing the pieces lie outside the try, so they leave execute
        // as exceptions.
        val files = mediaStorage.saveBitmaps(request.splitType.split(context.loadBitmap(request.uri)))
        try {
            // The first piece that throws ends the loop, so later pieces are not attempted.
            files.forEach(mediaStorage::saveToGallery)
            SaveImagesResult.SaveImagesSuccess
        } catch (e: Exception) {
            SaveImagesResult.SaveImagesError(ERROR_CODE_GALLERY)
        } finally {
            // Runs after success and after a gallery error alike, since the gallery step has
            // finished with the files either way.
            files.forEach(mediaStorage::deleteFile)
        }
    }

    companion object {
        /** A piece could not be registered in the gallery. */
        const val ERROR_CODE_GALLERY = 232
    }
}

sealed class SaveImagesResult {
    object SaveImagesSuccess : SaveImagesResult()

    data class SaveImagesPermissionNeeded(val permissions: List<String>) : SaveImagesResult()

    data class SaveImagesError(val code: Int) : SaveImagesResult()
}
