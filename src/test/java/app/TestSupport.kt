/*
 * Shared helpers for the Robolectric tests. A test calls launchMain, drives the screen through
 * mainFragment, mainViewModel and dialog, and waits with idleUntil. answerNext and pickImage stand
 * in for the picker and the crop screen, jpeg writes a photo whose quarters have known colours,
 * and tearDownApp runs after each test. mainFragment reaches the fragment through two nested
 * primary navigation fragments, so it works only while the main destination is showing.
 */
package app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import app.fragment.main.MainFragmentViewModel
import com.canhub.cropper.CropImage
import java.io.File
import jp.velralor.fourcropper.activity.main.MainActivity
import jp.velralor.fourcropper.fragment.main.MainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import org.koin.core.context.stopKoin

/**
 * Ends a test's app: Koin stops, and FileProvider forgets the roots it cached in a static map, which
 * would otherwise point at the previous test's Robolectric folders.
 */
fun tearDownApp() {
    stopKoin()
    // sCache is FileProvider's private static map, so it is reached by reflection and emptied in
    // place.
    ReflectionHelpers.getStaticField<HashMap<String, Any>>(FileProvider::class.java, "sCache").clear()
}

/** The quarters of [jpeg]'s photo, in reading order. */
val QUARTERS = listOf(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW)

/** A width x height JPEG in the app's cache whose quarters are [QUARTERS], as a file Uri. */
fun jpeg(width: Int = 1600, height: Int = 900, name: String = "photo.jpg"): Uri {
    val file = File(ApplicationProvider.getApplicationContext<android.content.Context>().cacheDir, name)
    // Pixel it lies at row it / width and column it % width. Rows in the top half choose 0, else
    // 2, and columns in the left half add 0, else 1. For 1600x900, it = 450*1600 + 800 gives row
    // 450 and column 800, so 2 + 1 = 3, which is yellow.
    val pixels = IntArray(width * height) { QUARTERS[(if (it / width < height / 2) 0 else 2) + (if (it % width < width / 2) 0 else 1)] }
    val bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    // JPEG at quality 90 shifts the colours slightly, which is why SaveShareTest rounds each
    // channel before comparing.
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    return Uri.fromFile(file)
}

/** Runs the main looper until [condition] holds; background work (Dispatchers.IO) gets time to finish. */
fun idleUntil(condition: () -> Boolean) {
    // If the condition is not met within 20 seconds, check throws IllegalStateException.
    val end = System.currentTimeMillis() + 20_000
    while (true) {
        // idle runs everything queued on the main looper. Background threads are not driven by it,
        // so the short sleep gives them time before the next round.
        shadowOf(Looper.getMainLooper()).idle()
        // The condition is tested only after one drain, so idleUntil { true } drains the main
        // looper exactly once.
        if (condition()) return
        check(System.currentTimeMillis() < end) { "condition not met in time" }
        Thread.sleep(10)
    }
}

/**
 * setup() takes the activity through create, start, resume and visible.
 */
fun launchMain(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()

val MainActivity.mainFragment: MainFragment
    get() = supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment as MainFragment

val MainActivity.mainViewModel: MainFragmentViewModel get() = mainFragment.viewModel

/** The dialog fragment shown under [tag] by the main fragment, if any. */
fun MainActivity.dialog(tag: String) = mainFragment.childFragmentManager.findFragmentByTag(tag) as DialogFragment?

/** Answers the next activity started for a result with [resultCode] and [data]; returns its intent. */
fun Activity.answerNext(resultCode: Int, data: Intent?): Intent {
    // The started request is taken out of Robolectric's queue, so each call answers the next one
    // in turn; with nothing queued, reading its intent throws.
    val started = shadowOf(this).nextStartedActivityForResult
    shadowOf(this).receiveResult(started.intent, resultCode, data)
    return started.intent
}

/** Picks [image] with the select button and answers the crop screen with the whole image as the crop. */
fun MainActivity.pickImage(image: Uri = jpeg()) {
    // The reset button opens the image picker.
    mainFragment.binding.fragmentMainResetButton.performClick()
    idleUntil { true }
    answerNext(Activity.RESULT_OK, Intent().setData(image))
    // The crop result always reports the whole 1600x900 area of the default jpeg(), even when a
    // different image is passed.
    val crop = CropImage.ActivityResult(image, image, null, floatArrayOf(), Rect(0, 0, 1600, 900), 0, Rect(0, 0, 1600, 900), 1)
    answerNext(Activity.RESULT_OK, Intent().putExtra("CROP_IMAGE_EXTRA_RESULT", crop))
    // The wait ends when the thumbnail exists and loading is over, so the split has finished
    // before the caller continues.
    idleUntil { mainViewModel.state.value.thumbnailImageFile != null && !mainViewModel.isLoading.value }
}

/**
 * Fails at the first view whose enabled state differs from expected.
 */
fun assertEnabled(expected: Boolean, vararg views: android.view.View) = views.forEach { assertEquals(expected, it.isEnabled) }

fun assertShown(dialog: DialogFragment?) = assertTrue(dialog?.dialog?.isShowing == true)
