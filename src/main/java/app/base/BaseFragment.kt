package app.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.preference.b_2
import java.util.Objects

abstract class BaseFragment<ViewModel : BaseFragmentViewModel> : b_2() {

    abstract val viewModel: ViewModel

    override fun O() {
        V = true
        Objects.requireNonNull(viewModel)
    }

    override fun Q() {
        V = true
        viewModel.onResume()
    }

    override fun U(view: View, bundle: Bundle?) {
        super.U(view, bundle)

        // asLiveData collects only while x() is active, and the flows replay nothing, so events
        // emitted in between are never delivered.
        viewModel.run { navDirections.asLiveData(viewModelScope.coroutineContext) }
            .observe(x()) { directions ->
                findNavController().navigate(directions)
            }
        viewModel.run { uriEvents.asLiveData(viewModelScope.coroutineContext) }
            .observe(x()) { uri ->
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
        Objects.requireNonNull(viewModel)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
