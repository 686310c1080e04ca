/*
 * Stores the app's media on Android: it copies finished image or MP4 files into the shared
 * gallery, writes bitmaps as JPEG files into cache folders for sharing or thumbnails, and turns
 * files into content URIs through a FileProvider. saveToGallery picks a copy path by API level.
 * Before Android 10 it copies into the public Pictures or Movies folder and registers the path
 * with MediaStore. From Android 10 on it inserts a pending MediaStore entry, streams the bytes in,
 * then clears the pending flag. Both paths end with a media scan, a null result from either makes
 * saveToGallery throw, and each cache writer wipes its temp folder before writing.
 */
package app.media

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileDescriptor
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.random.Random

/**
 * Implements MediaStorage on top of one Context, which supplies the content resolver and the cache
 * directories used below.
 */
class ContextMediaStorage(applicationContext: Context) : MediaStorage {
    val context: Context = applicationContext

    /**
     * Returns null instead of throwing when FileProvider rejects the file with
     * IllegalArgumentException, which it does for files outside the paths configured for the
     * authority.
     */
    override fun toUri(file: File): Uri? {
        return try {
            FileProvider.getUriForFile(
                context,
                FILE_PROVIDER_AUTHORITY,
                file,
            )
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /**
     * Returns nothing on success, so callers learn of failure only through exceptions: the one
     * thrown below when the resolver is missing or either save path returns null, plus any
     * SecurityException or IOException rethrown by saveLegacy.
     */
    override fun saveToGallery(file: File) {
        var uri: Uri? = null
        context.contentResolver?.also { resolver ->
            // Scoped storage (MediaStore with pending entries) is used from Android 10 on
            uri = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                saveLegacy(file)
            } else {
                saveScoped(file)
            }
        }
        if (uri != null) {
            return
        } else {
            throw IllegalStateException("ファイルをギャラリーに登録するのに失敗しました")
        }
    }

    private fun saveLegacy(file: File): Uri? {
        val extension = file.extension
        // The media kind comes only from the extension: "mp4" marks a video, and every other
        // extension, such as "png", is handled as a JPEG image.
        val isVideo = extension.contains("mp4")
        val outputFolder = when {
            isVideo -> Environment.DIRECTORY_MOVIES
            else -> Environment.DIRECTORY_PICTURES
        }
        val dateString = Date()
        // Milliseconds are part of the name, so a save at 12:00:00.123 gets a name ending in
        // 120000_123 followed by the source file's extension.
        val filename =
            SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(dateString) + "." + extension
        val filePath =
            Environment.getExternalStoragePublicDirectory(outputFolder).path.toString()
        val directory = File(filePath)
        // A folder that cannot be created ends the save with null, which saveToGallery turns into
        // an exception, while a SecurityException is logged and rethrown.
        try {
            if (!directory.exists()) {
                if (!directory.mkdirs()) {
                    return null
                }
            }
        } catch (e: SecurityException) {
            e.printStackTrace()
            throw e;
        }
        val path = "${directory.absolutePath}/$filename"
        val imageFile = File(directory, filename)
        // A failed copy removes the half-written file so no broken file stays in the public
        // folder, then the IOException is rethrown to the caller.
        try {
            imageFile.createNewFile()
            copyFile(file, imageFile)
        } catch (e: IOException) {
            if (imageFile.exists()) {
                imageFile.delete()
            }
            e.printStackTrace()
            throw e;
        }
        val resolver = context.contentResolver
        val values = ContentValues()


        // Both branches set the same columns and differ only in MIME type; DATA carries the
        // absolute path of the copied file.
        values.apply {
            if (isVideo) {
                put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
                put(MediaStore.MediaColumns.TITLE, filename)
                put(MediaStore.MediaColumns.DATA, path)
            } else {
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                put(MediaStore.MediaColumns.TITLE, filename)
                put(MediaStore.MediaColumns.DATA, path)
            }
        }
        // A null insert result is passed on to saveToGallery as failure, even though the copied
        // file is already on disk.
        val uri = resolver.insert(if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

        // The scan is started without a callback, so it completes asynchronously after this method
        // returns.
        MediaScannerConnection.scanFile(context, arrayOf(path), null, null)

        return uri
    }

    private fun saveScoped(file: File): Uri? {
        val extension = file.extension
        val isVideo = extension.contains("mp4")
        val collection = when {
            isVideo -> MediaStore.Video.Media.getContentUri(
                MediaStore.VOLUME_EXTERNAL_PRIMARY
            )

            else -> MediaStore.Images.Media.getContentUri(
                MediaStore.VOLUME_EXTERNAL_PRIMARY
            )
        }
        val parentFolder = when {
            isVideo -> Environment.DIRECTORY_MOVIES
            else -> Environment.DIRECTORY_PICTURES
        }
        val mimeType = when {
            isVideo -> "video/mp4"
            else -> "image/jpeg"
        }
        val dateString = Date()
        // Names here have second precision, with no milliseconds part as in saveLegacy.
        val filename = SimpleDateFormat(
            "yyyyMMdd_HHmmss", Locale.US
        ).format(dateString) + "." + extension
        val values = ContentValues()

        // The entry stays pending (hidden) until its content has been written
         if (isVideo) {
             values.apply {
                 put(MediaStore.Video.Media.DISPLAY_NAME, filename)
                 put(MediaStore.Video.Media.MIME_TYPE, mimeType)
                 put(MediaStore.Video.Media.RELATIVE_PATH, parentFolder)
                 put(MediaStore.Video.Media.IS_PENDING, 1)
             }
         } else {
             values.apply {
                 put(MediaStore.Images.Media.DISPLAY_NAME, filename)
                 put(MediaStore.Images.Media.MIME_TYPE, mimeType)
                 put(MediaStore.Images.Media.RELATIVE_PATH, parentFolder)
                 put(MediaStore.Images.Media.IS_PENDING, 1)
             }
         }

        val resolver = context.contentResolver
        // A null insert ends the save before any bytes are written.
        val uri = resolver.insert(collection, values) ?: return null

        // The descriptor is closed by use before the pending flag is cleared; on an IOException
        // the pending row is deleted so no empty entry remains, and null is returned.
        val path = try {
            val descriptor = resolver.openFileDescriptor(uri, "w", null) ?: return null
            descriptor.use {
                copyToDescriptor(file, it.fileDescriptor)
            }
            uri.path
        } catch (e: IOException) {
            e.printStackTrace()
            resolver.delete(uri, null, null)
            return null
        }
        // The map is cleared so the update changes only IS_PENDING, which makes the finished item
        // visible to other apps.
        values.clear()
        if (isVideo) {
            values.put(MediaStore.Video.Media.IS_PENDING, 0)
        } else {
            values.put(MediaStore.Images.Media.IS_PENDING, 0)
        }
        resolver.update(uri, values, null, null)
        // The scan is given the path part of the content URI.
        if (path != null) {
            MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
        }
        return uri
    }

    /**
     * Returns one file per bitmap in list order, named by index, so the third bitmap becomes
     * share_image_2.jpg, compressed at JPEG quality 90.
     */
    override fun saveBitmaps(bitmaps: List<Bitmap>): List<File> {
        val tempDir = File(context.externalCacheDir, "temp")
        // The folder under the external cache is emptied on every call, so files returned by an
        // earlier call are gone once this runs again.
        if (tempDir.exists()) {
            tempDir.deleteRecursively()
        }
        tempDir.mkdirs()

        val files = mutableListOf<File>()
        for (index in bitmaps.withIndex()) {
            val tempFile = File(tempDir, "share_image_${index.index}.jpg")
            FileOutputStream(tempFile).use {
                index.value.compress(Bitmap.CompressFormat.JPEG, 90, it)
                it.flush()
            }
            files.add(tempFile)
        }
        return files
    }

    /**
     * A missing file is ignored, and the result of delete is not checked.
     */
    override fun deleteFile(file: File) {
        if (file.exists()) {
            file.delete()
        }
        return
    }

    override fun saveThumbnail(bitmap: Bitmap): File {
        // This folder is in the internal cache, apart from the external one used by saveBitmaps,
        // and is wiped on each call, so only the newest thumbnail remains.
        val tempDir = File(context.cacheDir, "temp")
        if (tempDir.exists()) {
            tempDir.deleteRecursively()
        }
        tempDir.mkdirs()

        // The suffix falls between 0 and 89999, because the upper bound of nextInt is exclusive.
        val notRandom = Random.nextInt(0, 90000)
        val tempFile = File(tempDir, "thumbnail_$notRandom.jpg")

        if (tempFile.exists()) {
            tempFile.delete()
        }

        FileOutputStream(tempFile).use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it)
            it.flush()
        }
        return tempFile
    }

    /**
     * Copies in 1024-byte chunks until read reports end of stream. Both streams are closed by use
     * even when a read or write throws, and the IOException reaches the caller.
     */
    @Throws(IOException::class)
    fun copyFile(inputFile: File, outputFile: File) {
        inputFile.inputStream().use { input ->
            outputFile.outputStream().use { output ->
                val buffer = ByteArray(1024)
                var length: Int
                while (input.read(buffer).also { length = it } > 0) {
                    output.write(buffer, 0, length)
                }
            }
        }
    }

    /**
     * Same chunked copy as copyFile, but it writes into a descriptor the caller opened, such as
     * the MediaStore one in saveScoped.
     */
    @Throws(IOException::class)
    fun copyToDescriptor(file: File, fd: FileDescriptor) {
        file.inputStream().use { input ->
            FileOutputStream(fd).use { output ->
                val buffer = ByteArray(1024)
                var length: Int
                while (input.read(buffer).also { length = it } > 0) {
                    output.write(buffer, 0, length)
                }
            }
        }
    }

    /**
     * Must equal the authority the FileProvider is declared with, or getUriForFile throws and
     * toUri returns null.
     */
    private companion object {
        const val FILE_PROVIDER_AUTHORITY = "com.example.fourcropper.fileprovider"
    }
}
