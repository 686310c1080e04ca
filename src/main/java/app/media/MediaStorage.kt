/*
 * Declares the media operations the app uses: content URIs for files, gallery saving, JPEG cache
 * writes and file deletion.
 */
package app.media

import android.graphics.Bitmap
import android.net.Uri
import java.io.File

interface MediaStorage {
    fun toUri(file: File): Uri?
    fun saveToGallery(file: File): Unit
    fun saveBitmaps(bitmaps: List<Bitmap>): List<File>
    fun deleteFile(file: File): Unit
    fun saveThumbnail(bitmap: Bitmap): File
}
