/*
 * Base fragment that carries a BaseFragmentViewModel's flows to the screen, with subclasses
 * supplying the view model. Once the view exists, each flow becomes LiveData observed with the
 * view lifecycle, so updates reach the UI only while the view is alive. Navigation directions go
 * to the NavController, URIs open through ACTION_VIEW, and message dialogs are shown as child
 * fragments. The remaining flows go to FragmentEventObservers, and onResume and onPause are passed
 * on to the view model.
 */
package app.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.fragment.app.Fragment
import jp.velralor.fourcropper.dialog.message.MessageDialogFragment
import java.util.Objects

abstract class HostFragment<ViewModel : BaseFragmentViewModel> : Fragment() {

    abstract val viewModel: ViewModel

    /**
     * This is registered in a field initializer because registerForActivityResult must run before
     * the fragment is created. Results go to a FragmentEventObserver with code -1.
     */
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), FragmentEventObserver(this, -1)::onActivityResult)

    override fun onPause() {
        super.onPause()
        Objects.requireNonNull(viewModel)
        viewModel.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        viewModel.run { navDirections.asLiveData(viewModelScope.coroutineContext) }
            .observe(viewLifecycleOwner) { directions ->
                findNavController().navigate(directions)
            }
        viewModel.run { uriEvents.asLiveData(viewModelScope.coroutineContext) }
            .observe(viewLifecycleOwner) { uri ->
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
        Objects.requireNonNull(viewModel)
        val context = viewModel.viewModelScope.coroutineContext
        // Each of these flows gets its own FragmentEventObserver, told apart by the integer passed
        // with it, so intent events share code -1 with the result launcher.
        viewModel.itemSelectDialog.asLiveData(context).observe(viewLifecycleOwner, FragmentEventObserver(this, 1))
        viewModel.settingsDialog.asLiveData(context).observe(viewLifecycleOwner, FragmentEventObserver(this, 2))
        viewModel.isLoading.asLiveData(context).observe(viewLifecycleOwner, FragmentEventObserver(this, 3))
        viewModel.intentEvents.asLiveData(context).observe(viewLifecycleOwner, FragmentEventObserver(this, -1))
        viewModel.messageDialog.asLiveData(context).observe(viewLifecycleOwner) { type ->
            MessageDialogFragment.newInstance(type).show(childFragmentManager, MessageDialogFragment.TAG)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
