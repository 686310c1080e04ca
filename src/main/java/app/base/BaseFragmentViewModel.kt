/*
 * Base view model that exposes UI requests as flows for HostFragment to collect: navigation, URIs,
 * intents, dialogs and a loading flag. Helpers emit into these flows from viewModelScope. Open
 * no-op hooks let subclasses react to lifecycle calls, dialog results, item picks, new intents and
 * activity results.
 */
package app.base

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import jp.velralor.fourcropper.dialog.intent.SettingsType
import jp.velralor.fourcropper.dialog.item_select.ItemSelectDialogType
import jp.velralor.fourcropper.dialog.message.MessageDialogType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

abstract class BaseFragmentViewModel : ViewModel() {

    val events = MutableSharedFlow<Any>()

    /**
     * As a StateFlow this keeps its latest value, so a fragment that starts observing later still
     * sees whether work is running.
     */
    val isLoading = MutableStateFlow(false)

    /**
     * These SharedFlows have no replay or buffer, so a value emitted while nothing collects is
     * dropped. HostFragment only collects while its view is alive.
     */
    val itemSelectDialog = MutableSharedFlow<ItemSelectDialogType>()

    val messageDialog = MutableSharedFlow<MessageDialogType>()

    val settingsDialog = MutableSharedFlow<SettingsType>()

    val navDirections = MutableSharedFlow<NavDirections>()

    val uriEvents = MutableSharedFlow<Uri>()

    val intentEvents = MutableSharedFlow<Intent>()

    fun CoroutineScope.launchWithProgress(
        block: suspend CoroutineScope.() -> Unit
    ) = launch {
        // The flag is cleared however block ends, also when it throws or is cancelled.
        isLoading.value = true
        try {
            block()
        } finally {
            isLoading.value = false
        }
    }

    /** The same, for callers outside the view model: the block runs in [viewModelScope]. */
    fun launchWithProgress(block: suspend CoroutineScope.() -> Unit) = viewModelScope.launchWithProgress(block)

    /** Dialog requests are emitted to the fragment that shows them. */
    suspend fun <T> MutableSharedFlow<T>.show(type: T) = emit(type)

    suspend fun <T> MutableSharedFlow<T>.select(type: T) = emit(type)

    /**
     * The emit runs in viewModelScope, so callers need not be in a coroutine, and the launch is
     * cancelled if the view model is cleared.
     */
    fun navigate(navDirections: NavDirections) {
        viewModelScope.launch {
            this@BaseFragmentViewModel.navDirections.emit(navDirections)
        }
    }

    fun showMessageDialog(messageDialogType: MessageDialogType) {
        viewModelScope.launch {
            messageDialog.emit(messageDialogType)
        }
    }

    open fun onResume() = Unit

    open fun onPause() = Unit

    open fun onMessageDialogResult(type: MessageDialogType) = Unit

    open fun onItemSelected(type: ItemSelectDialogType, index: Int) = Unit

    open fun onNewIntent(intent: Intent?) = Unit

    open fun onResultOk(data: Intent?) = Unit

    open fun onResultCanceled() = Unit
}
