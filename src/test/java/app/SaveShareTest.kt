/*
 * Robolectric tests of saving and sharing the split pieces. Each test picks the 1600x900
 * four-colour JPEG with pickImage and presses save or share. The checks cover the media store
 * rows, the message dialog, the storage permission request below Android 10, or the chooser
 * intent. Failures are forced before launch, either by putting a refusing provider under
 * MediaStore.AUTHORITY or by replacing the MediaStorage binding in Koin. messageShown waits for
 * MessageDialogFragment and reads the text of its AlertDialog.
 */
package app

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import app.media.ContextMediaStorage
import app.media.MediaStorage
import host.MediaStoreProvider
import java.io.File
import jp.velralor.fourcropper.activity.main.MainActivity
import jp.velralor.fourcropper.dialog.message.MessageDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SaveShareTest {
    @After
    fun tearDown() = tearDownApp()

    /**
     * The text is read from the AlertDialog's standard android.R.id.message view.
     */
    private fun MainActivity.messageShown(): String {
        idleUntil { dialog(MessageDialogFragment.TAG)?.dialog?.isShowing == true }
        return (dialog(MessageDialogFragment.TAG)!!.dialog as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()
    }

    /** Each file's size and the colour at its centre, each channel rounded to 0 or 255. */
    private fun pieces(files: List<String>) = files.map { file ->
        BitmapFactory.decodeFile(file).run {
            // The centre pixel avoids the blurred borders between colours that JPEG leaves in the
            // image.
            val c = getPixel(width / 2, height / 2)
            // Integer division by 128 maps 0–127 to 0 and 128–255 to 1, then times 255; a JPEG red
            // of (254, 3, 1) becomes (255, 0, 0), so compression noise does not affect the
            // comparison.
            Triple(width, height, Color.rgb(Color.red(c) / 128 * 255, Color.green(c) / 128 * 255, Color.blue(c) / 128 * 255))
        }
    }

    @Test
    fun saveWritesEachPieceToTheGalleryAndShowsTheAlbumMessage() {
        // register returns the provider, so the test can query its rows directly.
        val store = MediaStoreProvider.register()
        val activity = launchMain().get()
        activity.pickImage()
        activity.mainFragment.binding.fragmentMainSaveButton.performClick()
        assertEquals("The images were saved to the album.", activity.messageShown())
        val rows = store.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)
        // The sequence yields the same cursor at each step, so each row's columns are read inside
        // map, before the next moveToNext.
        val files = generateSequence { if (rows.moveToNext()) rows else null }.map {
            // IS_PENDING 0 means every row was published after it was written.
            assertEquals(0, it.getInt(it.getColumnIndexOrThrow(MediaStore.MediaColumns.IS_PENDING)))
            // The DATA column holds each piece's file path, which pieces decodes.
            it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))
        }.toList()
        // Four 800x450 pieces whose centres are red, green, blue and yellow, in the reading order
        // of the quarters.
        assertEquals(QUARTERS.map { Triple(800, 450, it) }, pieces(files))
        // The external cache's temp folder is empty once the save is done.
        assertTrue(File(activity.externalCacheDir, "temp").listFiles()!!.isEmpty())
    }

    /** A media store that refuses every new row. */
    class RefusingMediaStore : ContentProvider() {
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<out String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun getType(uri: Uri): String? = null
    }

    @Test
    fun failedSaveShowsTheErrorDialogWithItsCode() {
        // Registered under MediaStore.AUTHORITY before launch, so the app's inserts reach this
        // provider and get null back.
        Robolectric.setupContentProvider(RefusingMediaStore::class.java, MediaStore.AUTHORITY)
        val activity = launchMain().get()
        activity.pickImage()
        activity.mainFragment.binding.fragmentMainSaveText.performClick()
        // The failed save shows the error dialog, whose message holds the code 232.
        assertTrue(activity.messageShown().contains("232"))
    }

    @Test
    fun deniedStorageBelowAndroid10ShowsNoStorageWhoseYesOpensAppSettings() {
        val activity = launchMain().get()
        activity.pickImage()
        // SDK_INT is changed after launch, so only the save path sees API 28 and asks for
        // WRITE_EXTERNAL_STORAGE.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.P)
        activity.mainFragment.binding.fragmentMainSaveButton.performClick()
        idleUntil { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), request.requestedPermissions.toList())
        // The denial is delivered by hand, because Robolectric does not answer permission
        // requests.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(activity.messageShown().startsWith("Storage access is needed"))
        (activity.dialog(MessageDialogFragment.TAG)!!.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { shadowOf(activity.application).peekNextStartedActivity() != null }
        val settings = shadowOf(activity.application).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The settings intent carries a package: Uri built from the app's own package name.
        assertEquals(Uri.fromParts("package", activity.packageName, null), settings.data)
    }

    @Test
    fun shareSendsEveryPieceInOneChooserIntent() {
        val activity = launchMain().get()
        activity.pickImage()
        activity.mainFragment.binding.fragmentMainShareButton.performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val chooser = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real SEND_MULTIPLE intent in EXTRA_INTENT.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        assertEquals("image/jpeg", send.type)
        // The read-grant flag lets the receiving app open the content Uris.
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertTrue(uris.all { it.authority == "com.example.fourcropper.fileprovider" })
        // Reading each piece back through the ContentResolver shows that the FileProvider serves
        // the files: four 800x450 images.
        val decoded = uris.map { uri -> activity.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) } }
        assertEquals(List(4) { 800 to 450 }, decoded.map { it.width to it.height })
    }

    @Test
    fun shareWithoutShareableUrisShowsTheErrorDialogWithItsCode() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        loadKoinModules(module {
            // Delegation forwards every member to ContextMediaStorage except toUri, which returns
            // null for any file, so sharing has no Uris and shows error code 233.
            single<MediaStorage> { object : MediaStorage by ContextMediaStorage(context) { override fun toUri(file: File): Uri? = null } }
        })
        val activity = launchMain().get()
        activity.pickImage()
        activity.mainFragment.binding.fragmentMainShareText.performClick()
        assertTrue(activity.messageShown().contains("233"))
    }
}
