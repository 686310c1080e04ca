/*
 * Keeps the root ConstraintLayout and the fragment container inside it, both handed in by the
 * caller. getRoot returns that root unchanged.
 */
package databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding

/** The views of activity_main. */
class ActivityMainBinding(
    private val rootView: ConstraintLayout,
    val activityMainFragmentContainer: FragmentContainerView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
