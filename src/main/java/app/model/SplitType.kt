/*
 * Each value pairs a piece count with a label string and a grid icon. rects derives the piece
 * rectangles from the image's midpoints, and split cuts a bitmap along them. The preview drawing
 * uses rects, while saving and sharing use split, so the pieces a user sees match the pieces
 * written.
 */
package app.model

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import jp.velralor.fourcropper.R
import kotlinx.parcelize.Parcelize

/**
 * How many pieces the 16:9 crop is cut into, laid out as a grid: [Two] is the left and right
 * halves, [Three] the left half with the right half cut into top and bottom, [Four] the quarters.
 */
@Parcelize
enum class SplitType(val pieces: Int, @StringRes private val labelRes: Int, @DrawableRes val iconRes: Int) : Parcelable {
    Two(2, R.string.split_type_2, R.drawable.ic_grid_2),
    Three(3, R.string.split_type_3, R.drawable.ic_grid_3),
    Four(4, R.string.split_type_4, R.drawable.ic_grid_4);

    /**
     * The piece count as text, so Four gives "4".
     */
    fun key(): String = pieces.toString()

    fun label(context: Context): String = context.getString(labelRes)

    /** The pieces of a [width] x [height] image, in reading order. */
    fun rects(width: Int, height: Int): List<Rect> {
        // Integer halves give any odd pixel to the right or lower pieces: width 1921 gives midX
        // 960, so Two's widths are 960 and 961.
        val midX = width / 2
        val midY = height / 2
        return when (this) {
            // On 1920x1080, Two gives x 0..960 and 960..1920, both 1080 high. Rect right and
            // bottom are exclusive, so the pieces share no pixel.
            Two -> listOf(Rect(0, 0, midX, height), Rect(midX, 0, width, height))
            Three -> listOf(Rect(0, 0, midX, height), Rect(midX, 0, width, midY), Rect(midX, midY, width, height))
            // Reading order is top-left, top-right, bottom-left, bottom-right, and on 1920x1080
            // each piece is 960x540.
            Four -> listOf(
                Rect(0, 0, midX, midY), Rect(midX, 0, width, midY),
                Rect(0, midY, midX, height), Rect(midX, midY, width, height),
            )
        }
    }

    /**
     * Each piece is a new bitmap copied from the source at the rect's origin and size, in the
     * order rects returns.
     */
    fun split(bitmap: Bitmap): List<Bitmap> = rects(bitmap.width, bitmap.height).map {
        Bitmap.createBitmap(bitmap, it.left, it.top, it.width(), it.height())
    }

    /**
     * Fixed aliases for the three values. Default points at Third, so it resolves to Four.
     */
    object Preset {
        val First = Two
        val Second = Three
        val Third = Four
        val Default = Third
    }
}
