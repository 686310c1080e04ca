/*
 * Robolectric tests of the main screen's lifecycle. Before each test, AnalyticsProvider in Koin is
 * replaced by a recorder that appends plain strings, so the test can compare the logged sequence
 * as a list. The module is loaded in @Before, ahead of launchMain, so the activity resolves the
 * recorder and not the real provider. The second test watches the main fragment's child
 * FragmentManager to see the progress dialog come and go during a split. tearDownApp clears Koin
 * and FileProvider state afterwards.
 */
package app

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import app.analytics.AnalyticsProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import progress.ProgressDialogFragment

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LifecycleTest {
    /**
     * Entries are kept in call order as "screen <name>", "<event> <param>" or "action <name>",
     * which the assertions match literally.
     */
    private val logged = mutableListOf<String>()

    @Before
    fun recordAnalytics() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // A single definition gives every resolver in the app the same recorder, so all calls land
        // in this one list.
        loadKoinModules(module {
            single<AnalyticsProvider> {
                // The context is only for AnalyticsProvider's constructor; just the three log
                // methods are redirected.
                object : AnalyticsProvider(context) {
                    override fun logScreen(name: String) { logged += "screen $name" }
                    override fun logEvent(name: String, param: String) { logged += "$name $param" }
                    override fun logAction(name: String) { logged += "action $name" }
                }
            }
        })
    }

    @After
    fun tearDown() = tearDownApp()

    @Test
    fun resumePauseAndNewIntentAreLoggedWithTheSplit() {
        val controller = launchMain()
        // Draining the main looper once lets the posted start-up work run, so the screen log is in
        // the list.
        idleUntil { true }
        assertEquals("screen ホーム", logged.first())
        // By the assertion below, an intent with the action "com.twitter.android" logs "twitter
        // split_4", an empty intent logs "unknown_android split_4" and pause logs "cancel
        // split_4". Here split_4 is the split in force, since none was chosen.
        controller.newIntent(Intent("com.twitter.android"))
        controller.newIntent(Intent())
        controller.pause()
        assertEquals(listOf("twitter split_4", "unknown_android split_4", "cancel split_4"), logged.takeLast(3))
    }

    @Test
    fun progressDialogShowsWhileTheSplitRunsAndCannotBeCancelled() {
        val activity = launchMain().get()
        val progress = mutableListOf<String>()
        // Registered before pickImage so that the dialog's start is seen. The final false limits
        // the callbacks to fragments directly in this manager.
        activity.mainFragment.childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
                if (f is ProgressDialogFragment) progress += "shown cancellable=${f.isCancelable}"
            }

            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                if (f is ProgressDialogFragment) progress += "gone"
            }
        }, false)
        activity.pickImage()
        // Waiting for "gone" and not for "shown" means the split has fully finished before the
        // state is checked.
        idleUntil { progress.lastOrNull() == "gone" }
        assertEquals("shown cancellable=false", progress.first())
        // Loading has ended and the thumbnail of the split is on disk by the time the dialog is
        // destroyed.
        assertFalse(activity.mainViewModel.isLoading.value)
        assertTrue(activity.mainViewModel.state.value.thumbnailImageFile!!.exists())
    }
}
