/*
 * Robolectric tests of the app's value types and helpers, run under Robolectric so that Bitmap,
 * Rect, Parcel, Uri and the FileProvider are real. They check how each split type cuts a crop into
 * its grid, IntRange iteration and equality, and the string and random wrappers. The crop tests
 * round-trip the params and results through Parcel, and check how CropImageContract builds the
 * cropper's intent and reads its answers. The last test checks ContextMediaStorage's naming,
 * sharing and cleanup of temporary files.
 */
package app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.test.core.app.ApplicationProvider
import app.media.ContextMediaStorage
import app.model.SplitType
import app.random.ThreadLocalRandomSource
import app.value.StringValue
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageOptions
import image.crop.CropImageContract
import image.crop.CropImageParams
import image.crop.CropImageParamsRatio
import image.crop.CropImageResult
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import util.range.IntRange

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PiecesTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @After
    fun tearDown() = tearDownApp()

    /**
     * setDataPosition(0) rewinds after writing; without it, createFromParcel would start reading
     * after the written data.
     */
    private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return creator.createFromParcel(parcel)
    }

    @Test
    fun splitTypesCutTheCropIntoTheirGrid() {
        fun sizes(type: SplitType) = type.rects(1600, 900).map { it.width() to it.height() }
        // Two cuts 1600x900 into two 800x900 halves side by side.
        assertEquals(List(2) { 800 to 900 }, sizes(SplitType.Two))
        // Three keeps a full-height left half and splits the right half into an upper and a lower
        // 800x450 piece.
        assertEquals(listOf(800 to 900, 800 to 450, 800 to 450), sizes(SplitType.Three))
        // Four gives quarters in reading order; each Rect's right and bottom are exclusive, so
        // neighbours share an edge value such as 800 without overlapping.
        assertEquals(listOf(Rect(0, 0, 800, 450), Rect(800, 0, 1600, 450), Rect(0, 450, 800, 900), Rect(800, 450, 1600, 900)), SplitType.Four.rects(1600, 900))
        // Odd sizes leave no pixel out.
        SplitType.values().forEach { type -> assertEquals(1601 * 901, type.rects(1601, 901).sumOf { it.width() * it.height() }) }
        // The presets map to the grids in order: First to Two, Second to Three, and Default to
        // Four.
        assertEquals(listOf(SplitType.Two, SplitType.Three, SplitType.Four), listOf(SplitType.Preset.First, SplitType.Preset.Second, SplitType.Preset.Default))
        // split cuts a real bitmap to the same sizes that rects gives for its width and height.
        val pieces = SplitType.Three.split(Bitmap.createBitmap(1600, 900, Bitmap.Config.ARGB_8888))
        assertEquals(listOf(800 to 900, 800 to 450, 800 to 450), pieces.map { it.width to it.height })
    }

    @Test
    fun intRangeIteratesAndComparesEmptyRangesAlike() {
        // Both ends are inclusive, and toString prints them as "start..end".
        assertEquals(listOf(3, 4, 5), IntRange(3, 5).toList())
        assertEquals("3..5", IntRange(3, 5).toString())
        // Any range with start above end is empty: it equals EMPTY and hashes to -1.
        assertEquals(IntRange.EMPTY, IntRange(7, 2))
        assertEquals(-1, IntRange(7, 2).hashCode())
        assertNotEquals(IntRange(1, 2), IntRange(1, 3))
        // A range ending at Int.MAX_VALUE must stop there and not wrap around to Int.MIN_VALUE.
        val iterator = IntRange(Int.MAX_VALUE - 1, Int.MAX_VALUE).iterator()
        assertEquals(listOf(Int.MAX_VALUE - 1, Int.MAX_VALUE), listOf(iterator.nextInt(), iterator.nextInt()))
        assertFalse(iterator.hasNext())
        // Stepping past the end, or into an empty range, throws NoSuchElementException.
        assertThrows(NoSuchElementException::class.java) { iterator.nextInt() }
        assertThrows(NoSuchElementException::class.java) { IntRange.EMPTY.iterator().nextInt() }
    }

    @Test
    fun stringValueAndRandomSource() {
        val text = StringValue("split_4")
        // String templates use toString, which gives the wrapped text unchanged.
        assertEquals("split_4", "$text")
        assertEquals("split_4", text.value)
        val random = ThreadLocalRandomSource()
        // The upper bound is exclusive: [5, 6) holds only 5, and equal bounds such as (3, 3) leave
        // nothing and throw.
        assertEquals(5, random.nextInt(5, 6))
        assertThrows(IllegalArgumentException::class.java) { random.nextInt(3, 3) }
        // Shuffling with this source keeps every element; only the order may change.
        assertEquals(listOf(1, 2, 3), listOf(3, 1, 2).shuffled(random).sorted())
    }

    @Test
    fun cropParcelsRoundTrip() {
        val uri = Uri.parse("content://photos/1")
        // One case with every optional field set, including a negative rotation, and one with all
        // of them null checks that nulls survive the Parcel too.
        val full = CropImageParams(uri, CropImageParamsRatio(16, 9), true, false, -90, Rect(1, 2, 3, 4))
        assertEquals(full, roundTrip(full, CropImageParams.CREATOR))
        val bare = CropImageParams(uri, null, false, true, null, null)
        assertEquals(bare, roundTrip(bare, CropImageParams.CREATOR))
        val result = CropImageResult(uri, Uri.parse("content://photos/2"), Rect(0, 0, 16, 9), 90)
        assertEquals(result, roundTrip(result, CropImageResult.CREATOR))
    }

    @Test
    fun cropContractAsksFor16By9AndReadsOnlyCompleteResults() {
        val uri = Uri.parse("content://photos/1")
        // The -90 rotation arrives in the cropper's options as 270 (-90 + 360), so the intent
        // holds an angle from 0 to 359.
        val intent = CropImageContract().createIntent(context, CropImageParams(uri, CropImageParamsRatio(16, 9), true, true, -90, Rect(0, 0, 16, 9)))
        // These keys are the cropper library's extras; the options and the source Uri travel
        // inside one Bundle.
        val bundle = intent.getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE")!!
        val options = bundle.getParcelable("CROP_IMAGE_EXTRA_OPTIONS", CropImageOptions::class.java)!!
        assertEquals(listOf(16, 9, 270), listOf(options.aspectRatioX, options.aspectRatioY, options.initialRotation))
        assertEquals(listOf(true, true, true), listOf(options.fixAspectRatio, options.allowFlipping, options.allowRotation))
        assertEquals(uri, bundle.getParcelable("CROP_IMAGE_EXTRA_SOURCE", Uri::class.java))

        // answer wraps an ActivityResult shaped like the cropper's: the original Uri, the cropped
        // Uri, a 16x9 rect and rotation 90.
        fun answer(code: Int, cropped: Uri?) = CropImageContract().parseResult(code, Intent().putExtra(
            "CROP_IMAGE_EXTRA_RESULT", CropImage.ActivityResult(uri, cropped, null, floatArrayOf(), Rect(0, 0, 16, 9), 90, null, 1)))
        // A complete answer keeps the original Uri, the cropped Uri, the rect and the rotation.
        assertEquals(CropImageResult(uri, uri, Rect(0, 0, 16, 9), 90), answer(Activity.RESULT_OK, uri))
        // A null cropped Uri, a result code other than RESULT_OK, or no intent at all each gives
        // null.
        assertNull(answer(Activity.RESULT_OK, null))
        assertNull(answer(Activity.RESULT_CANCELED, uri))
        assertNull(CropImageContract().parseResult(Activity.RESULT_OK, null))
    }

    @Test
    fun mediaStorageSharesOnlyItsTempFilesAndKeepsTheLatestSet() {
        val storage = ContextMediaStorage(context)
        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        val first = storage.saveBitmaps(listOf(bitmap, bitmap))
        // Files are named share_image_<index>.jpg after their place in the list.
        assertEquals(listOf("share_image_0.jpg", "share_image_1.jpg"), first.map { it.name })
        // toUri gives FileProvider content Uris under this authority, but null for a file outside
        // the storage's temp folder.
        assertEquals("com.example.fourcropper.fileprovider", storage.toUri(first[0])!!.authority)
        assertNull(storage.toUri(File(context.filesDir, "elsewhere.jpg")))
        // A second save removes the whole earlier set, so share_image_1 is gone even though only
        // one bitmap was saved this time.
        storage.saveBitmaps(listOf(bitmap))
        assertFalse(first[1].exists())
        val thumbnail = storage.saveThumbnail(bitmap)
        // After saving the thumbnail, the cache's temp folder holds the thumbnail alone.
        assertEquals(listOf(thumbnail), File(context.cacheDir, "temp").listFiles()!!.toList())
        assertEquals("com.example.fourcropper.fileprovider", storage.toUri(thumbnail)!!.authority)
    }
}
