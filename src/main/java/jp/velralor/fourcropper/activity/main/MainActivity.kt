/*
 * Single activity that hosts the navigation graph in a fragment container. It builds its view
 * binding by hand. On creation it connects the action bar to the NavHostFragment's NavController,
 * with fragment_main as the top-level destination so that screen shows no Up arrow. Up presses go
 * to the controller first and fall back to the default handling.
 */
package jp.velralor.fourcropper.activity.main

import activity.BaseActivity
import android.os.Bundle
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.viewbinding.ViewBinding
import databinding.ActivityMainBinding
import androidx.viewbinding.ViewBindings
import jp.velralor.fourcropper.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.MainViewModel

class MainActivity : BaseActivity() {

    val viewModel: MainViewModel by viewModel()

    /**
     * A new configuration is built on each read; every use passes the same single top-level
     * destination.
     */
    val appBarConfiguration: AppBarConfiguration
        get() {
            val builder = AppBarConfiguration.Builder(R.id.fragment_main)
            return builder.build()
        }

    val navController: NavController
        get() {
            // The cast throws if the container holds no fragment or a fragment of another kind.
            val fragment = supportFragmentManager.findFragmentById(R.id.activity_main_fragment_container)
            val controller: NavController? = (fragment as NavHostFragment).navController
            if (controller == null) {
                throw IllegalStateException("NavController is not available before onCreate()")
            }
            return controller
        }

    public override fun createBinding(inflater: LayoutInflater): ViewBinding {
        // The view is inflated without a parent. Binding fails with the resource name if the
        // layout lacks the container id.
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        val fragmentContainer =
            ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.activity_main_fragment_container)
        if (fragmentContainer == null) {
            val resourceName = view.resources.getResourceName(R.id.activity_main_fragment_container)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        return ActivityMainBinding(view as ConstraintLayout, fragmentContainer)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val controller = navController
        NavigationUI.setupActionBarWithNavController(this, controller, appBarConfiguration)
    }

    override fun onSupportNavigateUp(): Boolean {
        val controller = navController
        appBarConfiguration
        // Returns true when the controller handled Up; otherwise the activity's default behaviour
        // decides.
        return NavigationUI.navigateUp(controller, appBarConfiguration) || super.onSupportNavigateUp()
    }
}
