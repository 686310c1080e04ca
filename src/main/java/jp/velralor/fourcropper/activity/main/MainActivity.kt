package jp.velralor.fourcropper.activity.main

import activity.BaseActivity
import android.os.Bundle
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import b1.i_2
import b1.m_2
import b1.n_2
import b1.s_2
import b1.u_2
import databinding.ActivityMainBinding
import e1.b_2
import jp.velralor.fourcropper.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.MainViewModel

class MainActivity : BaseActivity() {

    val viewModel: MainViewModel by viewModel()

    /**
     * A new configuration is built on every read; its only entry is R.id.fragment_main.
     */
    val appBarConfiguration: b_2
        get() {
            val builder = b_2.a_2(R.id.fragment_main)
            return b_2(builder.a, null, null, null)
        }

    val navController: i_2
        get() {
            val fragment = s().F(R.id.activity_main_fragment_container)
            // The cast throws ClassCastException if the container does not hold a NavHostFragment.
            val controller: u_2? = (fragment as NavHostFragment).o0
            if (controller == null) {
                throw IllegalStateException("NavController is not available before onCreate()")
            }
            return controller
        }

    public override fun createBinding(inflater: LayoutInflater): r1.a_2 {
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        // If the container is missing, this throws with the resource name rather than failing
        // later on a null.
        val fragmentContainer =
            o.b_2.a(view, R.id.activity_main_fragment_container) as FragmentContainerView?
        if (fragmentContainer == null) {
            val resourceName = view.resources.getResourceName(R.id.activity_main_fragment_container)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        return ActivityMainBinding(view as ConstraintLayout, fragmentContainer)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val controller = navController
        val listener = e1.a_2(this, appBarConfiguration)
        controller.q.add(listener)
        // Notify the listener of the destination that is already shown
        if (controller.g.isNotEmpty()) {
            val entry = controller.g.last()
            listener.a(controller, entry.s, entry.t)
        }
    }

    override fun y(): Boolean {
        val controller = navController
        appBarConfiguration
        controller.f()
        var navigatedUp = false
        // When g() is 1, up is handled by starting a rebuilt task; otherwise m() decides.
        if (controller.g() == 1) {
            val extras = controller.b?.intent?.extras
            if (extras?.getIntArray("android-support-nav:controller:deepLinkIds") == null) {
                // Not started from a deep link: relaunch the task at the first parent that is not its start
                val current = controller.f()!!
                var childId = current.y
                var parent = current.s_3
                // If every parent's C equals its child's id, nothing is started and the result
                // comes from super.y().
                while (parent != null) {
                    if (parent.C != childId) {
                        val args = Bundle()
                        val hostActivity = controller.b
                        // The launching intent and the arguments matched from the graph are
                        // forwarded only when that intent carries data.
                        if (hostActivity != null && hostActivity.intent != null && hostActivity.intent.data != null) {
                            args.putParcelable("android-support-nav:controller:deepLinkIntent", hostActivity.intent)
                            val graph = controller.c_4!!
                            val match = graph.s(n_2(hostActivity.intent))
                            if (match != null) {
                                args.putAll(match.r.h(match.s))
                            }
                        }
                        val builder = m_2(controller)
                        // The stack is cleared so that the new task starts at that parent alone.
                        builder.d.clear()
                        builder.d.add(m_2.a_2(parent.y, null))
                        if (builder.c != null) {
                            builder.c()
                        }
                        builder.b.putExtra("android-support-nav:controller:deepLinkExtras", args)
                        builder.a().h()
                        // Finishing here keeps back from returning to this activity.
                        controller.b?.finish()
                        navigatedUp = true
                        break
                    }
                    childId = parent.y
                    parent = parent.s_3
                }
            } else if (controller.f) {
                // Started from a deep link: rebuild the deep link's stack without its last destination
                val intent = controller.b!!.intent
                val deepLinkExtras = intent.extras!!
                val deepLinkIds = deepLinkExtras.getIntArray("android-support-nav:controller:deepLinkIds")!!
                val ids = ArrayList<Int>(deepLinkIds.size)
                for (id in deepLinkIds) {
                    ids.add(id)
                }
                val deepLinkArgs =
                    deepLinkExtras.getParcelableArrayList<Bundle>("android-support-nav:controller:deepLinkArgs")
                // An empty id array throws NoSuchElementException here.
                val lastId = ids.removeLast()
                // The same removal keeps the argument list index-aligned with ids.
                deepLinkArgs?.removeLast()
                // A deep link with a single id leaves nothing to rebuild, so the result comes from
                // super.y().
                if (ids.isNotEmpty()) {
                    val destination = controller.d(controller.h(), lastId)
                    val targetId = if (destination is s_2) s_2.F(destination).y else lastId
                    val current = controller.f()
                    // The stack is rebuilt only when the current destination is the deep link's
                    // last target; otherwise super.y() decides.
                    if (current != null && targetId == current.y) {
                        val builder = m_2(controller)
                        val args = bundleOf("android-support-nav:controller:deepLinkIntent" to intent)
                        val originalExtras = deepLinkExtras.getBundle("android-support-nav:controller:deepLinkExtras")
                        // Added after the intent, so original extras with the same key replace it.
                        if (originalExtras != null) {
                            args.putAll(originalExtras)
                        }
                        builder.b.putExtra("android-support-nav:controller:deepLinkExtras", args)
                        ids.forEachIndexed { index, id ->
                            builder.d.add(m_2.a_2(id, deepLinkArgs?.get(index)))
                            if (builder.c != null) {
                                builder.c()
                            }
                        }
                        builder.a().h()
                        controller.b?.finish()
                        navigatedUp = true
                    }
                }
            }
        } else {
            navigatedUp = controller.m()
        }
        // super.y() runs whenever neither branch started a new task and m() returned false.
        return navigatedUp || super.y()
    }
}
