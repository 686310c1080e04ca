/*
 * Drives the home screen of an image-splitting flow. Lifecycle callbacks and button clicks from
 * the fragment launch coroutines in viewModelScope. Those coroutines read the screen state, call
 * the fetch, split, save or share use case, and write results back into the state flow. Requests
 * back to the fragment go through requestedPermissions, selectEvents, intent events and dialog
 * helpers, and analytics records screens, actions and events along the way. Every image operation
 * needs croppedImageUri in state and throws IllegalStateException without it. Fetch, save and
 * share can also run through continuation wrappers that mark a resumed call with a flag bit in
 * their label.
 */
package app.fragment.main

import android.Manifest
import android.content.Intent
import android.os.Build
import androidx.core.content.PermissionChecker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsProvider
import app.base.BaseFragmentViewModel
import app.base.getMutableStateFlow
import app.event.SelectEvent
import app.model.SplitType
import app.repository.LanguageRepository
import app.usecase.getmain.GetMainResult
import app.usecase.getmain.GetMainUseCase
import app.usecase.save.SaveImagesRequest
import app.usecase.save.SaveImagesResult
import app.usecase.save.SaveImagesUseCase
import app.usecase.share.ShareImagesResult
import app.usecase.share.ShareImagesUseCase
import app.usecase.split.SplitImageResult
import app.usecase.split.SplitImageUseCase
import jp.velralor.fourcropper.dialog.intent.SettingsType
import jp.velralor.fourcropper.dialog.item_select.ItemSelectDialogType
import jp.velralor.fourcropper.dialog.message.MessageDialogType
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * savedStateHandle is used only to build state, so every screen value lives in that one flow.
 */
class MainFragmentViewModel(
        savedStateHandle: SavedStateHandle,
        private val analytics: AnalyticsProvider,
        private val getMainUseCase: GetMainUseCase,
        private val splitImageUseCase: SplitImageUseCase,
        private val saveImagesUseCase: SaveImagesUseCase,
        private val shareImagesUseCase: ShareImagesUseCase,
        private val languageRepository: LanguageRepository
) : BaseFragmentViewModel() {

    // inheritance
    override fun onResume() {
        // Each resume logs the screen and refetches main data, so the language in state is
        // refreshed whenever the screen returns.
        analytics.logScreen("ホーム")
        viewModelScope.launchWithProgress { executeFetchUseCase() }
    }

    override fun onPause() {
        // Each pause logs a cancel event tagged with the current split name.
        analytics.logEvent("cancel", state.value.splitName())
    }

    override fun onNewIntent(intent: Intent?) {
        // A null intent or null action becomes unknown_android, a few known share-target actions
        // map to short labels, and any other action is logged verbatim. Each is tagged with the
        // current split name.
        analytics.logEvent(when (val action = intent?.action) {
            "com.twitter.android" -> "twitter"
            "com.pinterest" -> "pinterest"
            "com.instagram.android" -> "instagram"
            "com.facebook.katana" -> "facebook"
            "com.whatsapp" -> "whats_app"
            "com.dropbox.android.file_added" -> "dropbox"
            null -> "unknown_android"
            else -> action
        }, state.value.splitName())
    }

    override fun onMessageDialogResult(type: MessageDialogType) {
        when (type) {
            is MessageDialogType.Failure.NoStorage -> {
                // Only a missing-storage failure reacts, by opening the settings dialog; every
                // other message type is ignored.
                viewModelScope.launch {
                    settingsDialog.show(SettingsType.DefaultSettings)
                }
            }
            else -> Unit
        }
    }

    override fun onItemSelected(type: ItemSelectDialogType, which: Int) {
        when (type) {
            is ItemSelectDialogType.Choice.PrimaryChoice -> {
                // which indexes the presets in reverse order, so 0 picks Third and 2 picks First.
                // A value outside 0..2 throws IndexOutOfBoundsException.
                val splitType = listOf(SplitType.Preset.Third, SplitType.Preset.Second, SplitType.Preset.First)[which]
                viewModelScope.launch {
                    // The split type is stored before splitting because executeSplitImage reads it
                    // back from state.
                    state.value = state.value.copy(splitType = splitType)
                    executeSplitImage()
                }
            }
            is ItemSelectDialogType.Choice.SecondaryChoice -> {
                // The secondary dialog maps indexes exactly as the primary one does.
                val splitType = listOf(SplitType.Preset.Third, SplitType.Preset.Second, SplitType.Preset.First)[which]
                viewModelScope.launch {
                    state.value = state.value.copy(splitType = splitType)
                    executeSplitImage()
                }
            }
            else -> Unit
        }
    }

    // event of fragment
    fun onSelectButtonClick() {
        viewModelScope.launch {
            // With a default MutableSharedFlow, an emit while no collector is subscribed is
            // dropped, so the fragment must be collecting for the picker to open.
            selectEvents.emit(SelectEvent.PickImage)
        }.also { analytics.logAction("ホーム_画像の選択") }
    }

    fun onSaveButtonClick() {
        viewModelScope.launch {
            // The action is logged as soon as the coroutine is launched, however saving later
            // ends.
            saveImages()
        }.also { analytics.logAction("ホーム_保存") }
    }

    fun onShareButtonClick() {
        // The continuation object is cast to a suspend block so that launch runs it as the
        // coroutine body.
        @Suppress("UNCHECKED_CAST")
        viewModelScope.launch(block = SharesClickContinuation(this, null) as suspend CoroutineScope.() -> Unit)
    }

    fun onSettingsClick() {
        @Suppress("UNCHECKED_CAST")
        viewModelScope.launch(block = SettingsClickContinuation(this, null) as suspend CoroutineScope.() -> Unit)
    }

    fun onSplitCountButtonClick() {
        viewModelScope.launch {
            // The chosen index comes back through onItemSelected, which stores the preset and
            // splits.
            itemSelectDialog.select(ItemSelectDialogType.Choice.PrimaryChoice)
        }.also { analytics.logAction("ホーム_画像の分割数") }
    }

    // request of fragment
    val requestedPermissions = MutableStateFlow<List<String>?>(null)
    /**
     * selectEvents carries one-shot requests such as picking an image, while requestedPermissions
     * above holds the last permission list asked for and starts as null.
     */
    val selectEvents = MutableSharedFlow<SelectEvent>()

    // screen state, mirrored into the SavedStateHandle under "state"
    val state = savedStateHandle.getMutableStateFlow(viewModelScope, "state", MainFragmentViewModelState.DEFAULT)

    // use case
    private suspend fun loadMain() {
        // Only a success touches state, copying the language into it; other results leave state
        // unchanged.
        val result = getMainUseCase.execute()
        when (result) {
            is GetMainResult.GetMainSuccess -> {
                state.value = state.value.copy(language = result.language)
            }
        }
    }

    suspend fun executeSplitImage() {
        // The split throws before the use case is called when no cropped image is set.
        val croppedImageUri = state.value.croppedImageUri
                ?: throw IllegalStateException("croppedImageUri is null.")
        val splitType = state.value.splitType
        val result = splitImageUseCase.execute(croppedImageUri, splitType)
        when (result) {
            is SplitImageResult.SplitImageSuccess -> {
                // A successful split replaces the thumbnail file; any other result is ignored.
                state.value = state.value.copy(thumbnailImageFile = result.file)
            }
        }
    }

    /**
     * Each use case runs as a suspend call, and in the form that takes its continuation class
     * directly (see [runWith]); the top bit of the class's label marks a resumed call.
     */
    @JvmName("executeFetchUseCaseSuspend")
    suspend fun executeFetchUseCase(): Unit = suspendCoroutineUninterceptedOrReturn {
        // it is the caller's continuation. The value returned is either COROUTINE_SUSPENDED or the
        // finished result, and suspendCoroutineUninterceptedOrReturn passes that value on.
        @Suppress("UNCHECKED_CAST")
        executeFetchUseCase(it as Continuation<Any?>)
    }

    fun executeFetchUseCase(continuation: Continuation<Any?>): Any? {
        // If the continuation already belongs to the wrapper's class, this call is a resumption
        // and the continuation is reused. Otherwise the caller's continuation is wrapped.
        val own = continuation as? FetchUseCaseContinuation ?: FetchUseCaseContinuation(this, continuation)
        // For example, a label of Int.MIN_VALUE has the top bit set, so resumed is true and the
        // mask below leaves the label at 0. A label of 0 gives resumed false.
        val resumed = own.label and Int.MIN_VALUE != 0
        own.label = own.label and Int.MAX_VALUE
        return runWith(own, resumed, own.result) { loadMain() }
    }

    @JvmName("executeSaveImagesSuspend")
    suspend fun executeSaveImages(): Unit = suspendCoroutineUninterceptedOrReturn {
        @Suppress("UNCHECKED_CAST")
        executeSaveImages(it as Continuation<Any?>)
    }

    fun executeSaveImages(continuation: Continuation<Any?>): Any? {
        // The same reuse-and-mask steps as fetch apply, with a separate continuation class so the
        // as? cast never mistakes another operation's wrapper for this one.
        val own = continuation as? SaveImagesContinuation ?: SaveImagesContinuation(this, continuation)
        val resumed = own.label and Int.MIN_VALUE != 0
        own.label = own.label and Int.MAX_VALUE
        return runWith(own, resumed, own.result) { saveImages() }
    }

    @JvmName("executeShareImagesSuspend")
    suspend fun executeShareImages(): Unit = suspendCoroutineUninterceptedOrReturn {
        @Suppress("UNCHECKED_CAST")
        executeShareImages(it as Continuation<Any?>)
    }

    fun executeShareImages(continuation: Continuation<Any?>): Any? {
        // The share wrapper follows the same pattern with its own continuation class.
        val own = continuation as? ShareImagesContinuation ?: ShareImagesContinuation(this, continuation)
        val resumed = own.label and Int.MIN_VALUE != 0
        own.label = own.label and Int.MAX_VALUE
        return runWith(own, resumed, own.result) { shareImages() }
    }

    /** A resumed call hands back the body's result; a fresh one starts the body with [own] as its continuation. */
    private fun runWith(own: Continuation<Any?>, resumed: Boolean, result: Any?, body: suspend () -> Unit): Any? =
        if (resumed) (result as Result<*>).getOrThrow() else body.startCoroutineUninterceptedOrReturn(own)

    private suspend fun saveImages() {
        // Saving needs a cropped image, and it takes the split type from state just as splitting
        // does.
        val croppedImageUri = state.value.croppedImageUri
                ?: throw IllegalStateException("croppedImageUri is null.")
        val request = SaveImagesRequest(
                uri = croppedImageUri,
                splitType = state.value.splitType
        )
        // From API 29 (Q) onward saving runs without a permission check. On older versions
        // WRITE_EXTERNAL_STORAGE must be granted first.
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) saveImagesUseCase.execute(request)
        else when (PermissionChecker.checkSelfPermission(saveImagesUseCase.context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionChecker.PERMISSION_GRANTED -> saveImagesUseCase.execute(request)
            // A denial asks the fragment for the permission instead of saving. Any other checker
            // result, such as an app-op denial, becomes an error with the fixed code 231.
            PermissionChecker.PERMISSION_DENIED -> SaveImagesResult.SaveImagesPermissionNeeded(
                    permissions = listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            )
            else -> SaveImagesResult.SaveImagesError(
                    code = 231
            )
        }
        when (result) {
            is SaveImagesResult.SaveImagesSuccess -> showMessageDialog(MessageDialogType.AlbumMessage)
            is SaveImagesResult.SaveImagesPermissionNeeded -> {
                // The permission list is handed to the fragment, and saving is not retried here.
                requestedPermissions.emit(result.permissions)
            }
            is SaveImagesResult.SaveImagesError -> {
                // The use case's error code is carried into the failure dialog.
                val type = MessageDialogType.Failure.SaveImage(result.code)
                showMessageDialog(type)
            }
        }
    }

    private suspend fun shareImages() {
        // Sharing fails fast without a cropped image, as saving and splitting do.
        val croppedImageUri = state.value.croppedImageUri ?: throw IllegalStateException("croppedImageUri is null.")
        val splitType = state.value.splitType
        val result = shareImagesUseCase.execute(croppedImageUri, splitType)
        when (result) {
            is ShareImagesResult.ShareImagesSuccess -> {
                // On success the share screen is logged before the share intent is emitted for the
                // fragment to start.
                analytics.logScreen("共有")
                intentEvents.emit(result.intent)
            }

            is ShareImagesResult.ShareImagesError -> {
                // Share failures reuse the save-image failure dialog, passing along the share
                // error code.
                val type = MessageDialogType.Failure.SaveImage(result.code)
                showMessageDialog(type)
            }
        }
    }
}
