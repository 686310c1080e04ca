/*
 * Wraps one FirebaseAnalytics instance and sends three kinds of event: a screen view carrying the
 * screen name, a select-content event carrying the tapped item, and a freely named event.
 */
package app.analytics

import android.content.Context
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics

/** The app's screens, events and taps, logged to Firebase Analytics. */
open class AnalyticsProvider(context: Context) {
    private val analytics = FirebaseAnalytics.getInstance(context)

    open fun logScreen(name: String) =
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to name))

    /**
     * The name is sent as given, while param always goes under ITEM_NAME.
     */
    open fun logEvent(name: String, param: String) =
        analytics.logEvent(name, bundleOf(FirebaseAnalytics.Param.ITEM_NAME to param))

    open fun logAction(name: String) =
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundleOf(FirebaseAnalytics.Param.ITEM_NAME to name))
}
