/*
 * Subclasses inflate their binding in inflateBinding. onCreateView stores it in binding and
 * returns its root without attaching it, since the fragment manager adds the returned view itself.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.base.BaseFragmentViewModel

/** A fragment whose view is a view binding of type [B]. */
abstract class BaseFragment<B : ViewBinding> : app.base.HostFragment<BaseFragmentViewModel>() {

    /**
     * Reading it before onCreateView has run throws UninitializedPropertyAccessException.
     */
    lateinit var binding: B

    fun requireBinding(): B = binding

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): B

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflateBinding(inflater, container, false).also { binding = it }.root
}
