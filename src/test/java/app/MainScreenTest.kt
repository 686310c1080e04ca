/*
 * Robolectric tests of the main screen. They follow an image from the system picker through the
 * library's real CropImageActivity back to the split, and check cancellation, the split-count
 * dialog, settings navigation and restoration from a parcelled Bundle. Each test launches
 * MainActivity through the TestSupport helpers. Results between activities are handed over by hand
 * with answerNext or receiveResult. Every wait goes through idleUntil, so work posted to the main
 * looper and background dispatchers has finished before the asserts.
 */
package app

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import androidx.appcompat.app.AlertDialog
import app.model.SplitType
import com.canhub.cropper.CropImageActivity
import com.canhub.cropper.CropImageView
import jp.velralor.fourcropper.R
import jp.velralor.fourcropper.activity.main.MainActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainScreenTest {
    @After
    fun tearDown() = tearDownApp()

    @Test
    fun startShowsTheMainScreen() {
        val activity = launchMain().get()
        val binding = activity.mainFragment.binding
        // The settings item must exist in the options menu that Robolectric captured for the
        // activity.
        assertEquals("FourCropper", activity.supportActionBar!!.title)
        assertNotNull(shadowOf(activity).optionsMenu.findItem(R.id.menu_settings))
        // isShown is true only when the view and all its ancestors are visible and attached.
        assertTrue(binding.fragmentMainHintText.isShown && binding.adView.isShown)
        // Before any image is chosen, only reset and select can be used; split, save and share
        // stay disabled until a crop exists.
        assertEnabled(true, binding.fragmentMainResetButton, binding.fragmentMainSelectText)
        assertEnabled(
            false, binding.fragmentMainSplitButton, binding.fragmentMainSplitText, binding.fragmentMainSaveButton,
            binding.fragmentMainSaveText, binding.fragmentMainShareButton, binding.fragmentMainShareText,
        )
    }

    @Test
    fun pickedImageIsCroppedOnTheCropScreenAndSplit() {
        val activity = launchMain().get()
        val binding = activity.mainFragment.binding
        // The click only queues the picker launch; the idle lets it run, so answerNext finds the
        // started intent.
        binding.fragmentMainSelectText.performClick()
        idleUntil { true }
        // The picker is answered with a file Uri to the generated 1600x900 JPEG, and its own
        // request intent is returned for the checks below.
        val picker = activity.answerNext(Activity.RESULT_OK, Intent().setData(jpeg()))
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.action)
        assertArrayEquals(arrayOf("image/*"), picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES))

        // The app then starts the crop screen for a result. Its intent feeds a real
        // CropImageActivity built separately, because Robolectric does not start activities from
        // startActivityForResult.
        val cropRequest = shadowOf(activity).nextStartedActivityForResult.intent
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, cropRequest).setup().get()
        val cropView = crop.findViewById<CropImageView>(com.canhub.cropper.R.id.cropImageView)!!
        // wholeImageRect stays null until the crop view has loaded the image, so the crop item is
        // pressed only once there is an image to crop.
        idleUntil { cropView.wholeImageRect != null }
        shadowOf(crop).clickMenuItem(com.canhub.cropper.R.id.crop_image_menu_crop)
        idleUntil { crop.isFinishing }
        // The crop activity's result code and intent are passed back by hand to the main activity
        // under the original request.
        shadowOf(activity).receiveResult(cropRequest, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        // Both the thumbnail file and the drawable must be present, since the file is written
        // first and the image view is updated after it.
        idleUntil { activity.mainViewModel.state.value.thumbnailImageFile != null && binding.mainImageView.drawable != null }

        val rect = activity.mainViewModel.state.value.cropRect!!
        // The crop stays at 16:9, about 1.778, within 0.02; a 1600x900 crop gives exactly 1.778.
        assertEquals(16.0 / 9, rect.width().toDouble() / rect.height(), 0.02)
        assertFalse(binding.fragmentMainHintText.isShown)
        assertEnabled(true, binding.fragmentMainSplitButton, binding.fragmentMainSaveButton, binding.fragmentMainShareText)
    }

    @Test
    fun cancelledPickerOrCropChangesNothing() {
        val activity = launchMain().get()
        // The reset button opens the picker as well, as pickImage also relies on.
        activity.mainFragment.binding.fragmentMainResetButton.performClick()
        idleUntil { true }
        activity.answerNext(Activity.RESULT_CANCELED, null)
        // After a cancelled pick, no crop screen is started, so the queue of started activities is
        // empty.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        activity.mainFragment.binding.fragmentMainResetButton.performClick()
        idleUntil { true }
        // Second round: the pick succeeds, then the crop screen, which is the next activity
        // started, is cancelled.
        activity.answerNext(Activity.RESULT_OK, Intent().setData(jpeg()))
        activity.answerNext(Activity.RESULT_CANCELED, null)
        idleUntil { true }
        // A cancelled crop leaves no cropped Uri, and the hint stays visible.
        assertNull(activity.mainViewModel.state.value.croppedImageUri)
        assertTrue(activity.mainFragment.binding.fragmentMainHintText.isShown)
    }

    @Test
    fun rowPickedInTheSplitDialogIsTheSplitThatResults() {
        val activity = launchMain().get()
        activity.pickImage()
        // Rows index the dialog list below: row 2 is "2 pieces" and row 0 is "4 pieces". Two is
        // chosen first because the split starts as Four, so each choice changes it and the wait
        // for a new thumbnail can end.
        for ((row, expected) in listOf(2 to SplitType.Two, 0 to SplitType.Four)) {
            val before = activity.mainViewModel.state.value.thumbnailImageFile
            activity.mainFragment.binding.fragmentMainSplitText.performClick()
            // The dialog is shown through a fragment transaction, so the test waits until it is
            // actually showing.
            idleUntil { activity.dialog("item_select_dialog_fragment")?.dialog?.isShowing == true }
            val list = (activity.dialog("item_select_dialog_fragment")!!.dialog as AlertDialog).listView
            assertEquals(listOf("4 pieces", "3 pieces", "2 pieces"), (0 until list.adapter.count).map { list.adapter.getItem(it) })
            // With a null view and id 0, only the position picks the item.
            list.performItemClick(null, row, 0)
            // The wait needs both a different thumbnail file than before and loading finished, so
            // the split is complete.
            idleUntil { activity.mainViewModel.state.value.thumbnailImageFile != before && !activity.mainViewModel.isLoading.value }
            assertEquals(expected, activity.mainViewModel.state.value.splitType)
            assertEquals(expected.label(activity), activity.mainFragment.binding.fragmentMainSplitText.text)
        }
    }

    @Test
    fun settingsItemOpensSettingsAndUpReturns() {
        val activity = launchMain().get()
        shadowOf(activity).clickMenuItem(R.id.menu_settings)
        // Navigation runs on the main looper, so the test waits for the destination to change.
        idleUntil { activity.navController.currentDestination?.id == R.id.fragment_settings }
        assertEquals("Settings", activity.supportActionBar!!.title)
        // onSupportNavigateUp returns true only when it navigated back from settings.
        assertTrue(activity.onSupportNavigateUp())
        idleUntil { activity.navController.currentDestination?.id == R.id.fragment_main }
    }

    @Test
    fun stateSurvivesRecreationThroughTheSavedState() {
        val first = launchMain()
        first.get().pickImage()
        // Choice index 1 is the middle row, "3 pieces", which gives SplitType.Three.
        first.get().mainViewModel.onItemSelected(jp.velralor.fourcropper.dialog.item_select.ItemSelectDialogType.Choice.PrimaryChoice, 1)
        idleUntil { first.get().mainViewModel.state.value.splitType == SplitType.Three && !first.get().mainViewModel.isLoading.value }
        val expected = first.get().mainViewModel.state.value
        val saved = Bundle()
        // The state is saved after stop, then the activity is destroyed. The Bundle is written to
        // a Parcel and read back, so only state that survives parcelling, as after process death,
        // reaches the new activity.
        first.pause().stop().saveInstanceState(saved).destroy()
        val parcel = Parcel.obtain().apply { writeBundle(saved); setDataPosition(0) }
        // The app's class loader is needed to read its own Parcelable classes out of the Bundle.
        val restoredState = parcel.readBundle(MainActivity::class.java.classLoader)!!

        // A new controller shares no ViewModelStore with the first, so the equality below holds
        // only if the state comes back from the Bundle.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup(restoredState).get()
        idleUntil { true }
        // The whole state object is compared by equality, not field by field.
        assertEquals(expected, activity.mainViewModel.state.value)
        assertFalse(activity.mainFragment.binding.fragmentMainHintText.isShown)
        assertEquals("3 pieces", activity.mainFragment.binding.fragmentMainSplitText.text)
    }
}
