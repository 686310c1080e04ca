/*
 * Each subclass supplies its view binding through createBinding and gets it set as the content
 * view. A new intent goes to the view model of the screen shown, found as the primary navigation
 * fragment two fragment managers down.
 */
package activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import app.base.HostFragment

/** Shows the binding that [createBinding] makes, and hands new intents to the fragment shown. */
abstract class BaseActivity : AppCompatActivity() {

    protected abstract fun createBinding(inflater: LayoutInflater): ViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(createBinding(layoutInflater).root)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // If either level has no primary navigation fragment, or the screen is not a HostFragment,
        // the intent goes no further than super.
        val shown = supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment
        (shown as? HostFragment<*>)?.viewModel?.onNewIntent(intent)
    }
}
