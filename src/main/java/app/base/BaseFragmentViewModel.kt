package app.base

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import b1.r_2
import jp.velralor.fourcropper.dialog.intent.SettingsType
import jp.velralor.fourcropper.dialog.item_select.ItemSelectDialogType
import jp.velralor.fourcropper.dialog.message.MessageDialogType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Base for fragment view models: one-shot events go out as shared flows, and the loading flag is a
 * state flow that always holds a value.
 */
abstract class BaseFragmentViewModel : ViewModel() {

    /**
     * These shared flows have no replay or buffer, so emit suspends until every collector takes
     * the value, and a value emitted with no collector is dropped.
     */
    val events = MutableSharedFlow<Any>()

    val isLoading = MutableStateFlow(false)

    val itemSelectDialog = MutableSharedFlow<ItemSelectDialogType>()

    val messageDialog = MutableSharedFlow<MessageDialogType>()

    val settingsDialog = MutableSharedFlow<SettingsType>()

    val navDirections = MutableSharedFlow<r_2>()

    val uriEvents = MutableSharedFlow<Uri>()

    val intentEvents = MutableSharedFlow<Intent>()

    fun CoroutineScope.launchWithProgress(
        block: suspend CoroutineScope.() -> Unit
    ) = launch {
        // The flag is cleared only when block returns normally.
        isLoading.value = true
        block()
        isLoading.value = false
    }

    fun navigate(navDirections: r_2) {
        // Launched so that non-suspending callers can emit.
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

    open fun onNewIntent(intent: Intent) = Unit
}
