/*
 * Boots the app under Robolectric after registering MediaStoreProvider, lets setup() carry
 * MainActivity through to a visible, laid-out window, then prints the visible view tree as
 * indented text and renders the decor view into a PNG. Koin is stopped after the run so that a
 * later test in the same JVM can start its own container.
 */
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import host.MediaStoreProvider
import java.io.File
import jp.velralor.fourcropper.activity.main.MainActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app under Robolectric (App, then MainActivity as the launcher starts it), prints what
 * the main screen shows and writes a screenshot to target/main-screen.png. See README.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
class StartApp {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun start() {
        MediaStoreProvider.register()
        // setup() runs create, start, resume and visible, so the decor view is attached and laid
        // out at the 411x731dp screen from @Config before it is measured or drawn.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        println("Action bar: ${activity.supportActionBar?.title}")
        // A window without an app-compat action bar gives null here, and the dump simply skips it.
        activity.findViewById<View>(androidx.appcompat.R.id.action_bar)?.let { print(it) }
        print(activity.findViewById<View>(android.R.id.content)!!)
        // The size comes from the laid-out decor view; Bitmap.createBitmap throws if either side
        // is 0.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/main-screen.png")
        // PNG is lossless, so the quality argument of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }

    private fun print(view: View, depth: Int = 0) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        // getResourceEntryName gives the bare name, such as "action_bar" for
        // androidx.appcompat.R.id.action_bar; views without an id print "-".
        val id = if (view.id != View.NO_ID) view.resources.getResourceEntryName(view.id) else "-"
        // A TextView's text wins if it is not empty, else the content description, else nothing; a
        // TextView with empty text and a content description "Settings" prints ` "Settings"`.
        val text = ((view as? TextView)?.text?.takeIf { it.isNotEmpty() } ?: view.contentDescription)?.let { " \"$it\"" } ?: ""
        // Each level of depth indents the line by two more spaces.
        println("${"  ".repeat(depth)}${view.javaClass.simpleName} id=$id$text enabled=${view.isEnabled}")
        (view as? ViewGroup)?.let { group -> (0 until group.childCount).forEach { print(group.getChildAt(it), depth + 1) } }
    }
}
