// Stand-in for the host (stubs/, see README): the Android host under Robolectric has no media
// store. This provider keeps its rows in memory and writes each row's file for real under the
// app's files dir (media/<relative path>/<display name>); Robolectric registers it for "media".
// Like the real store, a display name already taken in its folder is stored as "name (1).jpg", ...
package host

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore.MediaColumns
import java.io.File
import org.robolectric.Robolectric

/**
 * Rows live only in memory, and unlike the real media store, query and update ignore the
 * selection, its arguments and the sort order.
 */
class MediaStoreProvider : ContentProvider() {
    private val rows = linkedMapOf<Long, ContentValues>()

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val id = rows.size + 1L
        val row = ContentValues(values ?: ContentValues())
        row.put(MediaColumns._ID, id)
        if (row.getAsString(MediaColumns.DATA) == null) {
            val dir = File(context!!.filesDir, "media/" + row.getAsString(MediaColumns.RELATIVE_PATH).orEmpty())
            dir.mkdirs()
            val name = row.getAsString(MediaColumns.DISPLAY_NAME) ?: "$id"
            val stem = name.substringBeforeLast('.')
            val file = generateSequence(0) { it + 1 }
                .map { n -> File(dir, if (n == 0) name else "$stem ($n)" + name.removePrefix(stem)) }
                .first { it.createNewFile() }
            row.put(MediaColumns.DISPLAY_NAME, file.name)
            row.put(MediaColumns.DATA, file.path)
        }
        rows[id] = row
        return ContentUris.withAppendedId(uri, id)
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(row(uri).getAsString(MediaColumns.DATA)), ParcelFileDescriptor.parseMode(mode))

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        row(uri).putAll(values ?: return 0)
        return 1
    }

    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?,
    ): Cursor {
        val columns = projection ?: arrayOf(MediaColumns._ID, MediaColumns.DISPLAY_NAME, MediaColumns.IS_PENDING, MediaColumns.DATA)
        val id = uri.lastPathSegment?.toLongOrNull()
        return MatrixCursor(columns).apply {
            rows.filterKeys { id == null || it == id }.values.forEach { row -> addRow(columns.map { row.get(it) }) }
        }
    }

    /**
     * Removes nothing and always reports zero rows, unlike the media store, which deletes the
     * matching rows.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0

    /**
     * Gives no MIME type, where the media store returns the row's type.
     */
    override fun getType(uri: Uri): String? = null

    private fun row(uri: Uri) = rows[ContentUris.parseId(uri)] ?: throw IllegalArgumentException("No row for $uri")

    companion object {
        /** Registers the provider with the Robolectric host and returns it. */
        fun register(): MediaStoreProvider = Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
    }
}
