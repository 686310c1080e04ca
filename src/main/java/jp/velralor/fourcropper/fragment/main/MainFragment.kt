/*
 * Shows an image picked by the user and lets buttons drive the view model, wiring both directions
 * between the two. State flows from the view model are mapped, converted to LiveData and observed
 * with the view lifecycle, then dispatched to MainFragmentCallback instances tagged with a kind
 * constant. Button and text clicks call view model handlers, and a PickImage select event opens
 * the system document picker. The three activity-result launchers are created at construction, and
 * each result is wrapped in a new MainFragmentCallback for its kind.
 */
package jp.velralor.fourcropper.fragment.main

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.activity.result.contract.ActivityResultContracts

import base.BaseFragment
import app.fragment.main.BooleanFlowMapper
import app.fragment.main.MainFragmentViewModel
import app.event.SelectEvent
import app.model.SplitType
import app.fragment.main.FileFlowMapper
import image.crop.CropImageParams
import image.crop.CropImageContract
import image.crop.CropImageResult
import app.fragment.main.MainFragmentCallback
import app.fragment.main.LanguageJaFlow

import databinding.FragmentMainBinding
import jp.velralor.fourcropper.R
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import util.onClick

class MainFragment : BaseFragment<FragmentMainBinding>() {
  override val viewModel: MainFragmentViewModel by stateViewModel()

  /**
   * Registered in property initializers because registerForActivityResult must be called before
   * the fragment is created; registering later throws.
   */
  val permissionLauncher: ActivityResultLauncher<Array<String>> =
    registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), ::onPermissionRequest)

  val openDocumentLauncher: ActivityResultLauncher<Array<String>> =
    registerForActivityResult(ActivityResultContracts.OpenDocument(), ::onOpenDocumentResult)

  /**
   * Results from this crop contract arrive in onCropDocumentResult, possibly null.
   */
  val pickImageLauncher: ActivityResultLauncher<CropImageParams> =
    registerForActivityResult(CropImageContract(), ::onCropDocumentResult)

  override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentMainBinding =
    FragmentMainBinding.inflate(inflater, container, attachToRoot)

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    inflater.inflate(R.menu.menu_main, menu)
    // The settings icon drawable, when present, is tinted with a colour resource; a null icon is
    // skipped.
    menu.findItem(R.id.menu_settings).icon?.let { icon ->
      icon.setTint(ContextCompat.getColor(requireContext(), R.color.hexFFFFFFFF))
      menu.findItem(R.id.menu_settings).icon = icon
    }
  }

  /**
   * Returning true marks only the settings item as handled; false lets other menu handlers process
   * the item.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean =
    if (item.itemId == R.id.menu_settings) {
      viewModel.onSettingsClick()
      true
    } else {
      false
    }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Without this the menu callbacks above are never invoked.
    setHasOptionsMenu(true)

    // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so callbacks
    // touching binding run only while the view exists.
    viewModel.requestedPermissions
      .asLiveData(viewModel.viewModelScope.coroutineContext)
      .observe(viewLifecycleOwner, MainFragmentCallback(this, MainFragmentCallback.CALLBACK_KIND_REQUESTED_PERMISSIONS))

    // Null values are dropped and repeats suppressed, so the callback runs only when the mapped
    // file value actually changes.
    viewModel.state
      .let(::FileFlowMapper)
      .filterNotNull()
      .distinctUntilChanged()
      .asLiveData(viewModel.viewModelScope.coroutineContext)
      .observe(viewLifecycleOwner, MainFragmentCallback(this, MainFragmentCallback.CALLBACK_KIND_THUMBNAIL_IMAGE_FILE))

    // No distinctUntilChanged here, so every state emission reaches the callback, even when the
    // mapped Boolean repeats.
    viewModel.state
      .let(::BooleanFlowMapper)
      .asLiveData(viewModel.viewModelScope.coroutineContext)
      .observe(viewLifecycleOwner, MainFragmentCallback(this, MainFragmentCallback.CALLBACK_KIND_THUMBNAIL_CHANGED))

    viewModel.selectEvents
      .asLiveData(viewModel.viewModelScope.coroutineContext)
      .observe(
        viewLifecycleOwner,
        ::onSelectEvent
      )

    // Only a change in the language-derived value passes, not every state update.
    viewModel.state.map { it.language }
      .let(::LanguageJaFlow)
      .distinctUntilChanged()
      .asLiveData(viewModel.viewModelScope.coroutineContext)
      .observe(
        viewLifecycleOwner,
        MainFragmentCallback(this, MainFragmentCallback.CALLBACK_KIND_IS_JAPANESE)
      )

    // Repeated split types are filtered out, so the callback runs only when the type changes.
    viewModel.state
      .map { it.splitType }
      .distinctUntilChanged()
      .asLiveData(viewModel.viewModelScope.coroutineContext)
      .observe(
        viewLifecycleOwner,
        MainFragmentCallback(this, MainFragmentCallback.CALLBACK_KIND_SPLIT_TYPE)
      )

    binding.mainImageView.onClick {
    }

    // The reset button and select text share one handler; the view model may then emit a
    // SelectEvent handled by onSelectEvent.
    binding.fragmentMainResetButton.onClick {
      viewModel.onSelectButtonClick()
    }

    binding.fragmentMainSelectText.onClick {
      viewModel.onSelectButtonClick()
    }

    binding.fragmentMainSplitButton.onClick {
      viewModel.onSplitCountButtonClick()
    }

    binding.fragmentMainSplitText.onClick {
      viewModel.onSplitCountButtonClick()
    }

    binding.fragmentMainSaveButton.onClick {
      viewModel.onSaveButtonClick()
    }

    binding.fragmentMainSaveText.onClick {
      viewModel.onSaveButtonClick()
    }

    binding.fragmentMainShareButton.onClick {
      viewModel.onShareButtonClick()
    }

    binding.fragmentMainShareText.onClick {
      viewModel.onShareButtonClick()
    }
  }

  private fun onRequestPermissionEvent(permissions: Array<String>) {
    permissionLauncher.launch(permissions)
  }

  /**
   * The string is parsed as a URI, and the image view loads from it.
   */
  private fun onLoadFilePathSuccess(filePath: String) {
    binding.mainImageView.setImageURI(Uri.parse(filePath))
  }



  /**
   * The hint is visible only when isJa is true and is hidden otherwise.
   */
  private fun onLanguageInit(isJa: Boolean) {
    binding.fragmentMainHintText.isVisible = isJa
  }

  /**
   * The split button's icon comes from the resource carried by the split type.
   */
  private fun onSplitTypeEvent(splitType: SplitType) {
    binding.fragmentMainSplitButton.setIconResource(splitType.iconRes)
  }

  private fun onSelectEvent(event: SelectEvent) {
    if (event is SelectEvent.PickImage) {
      openDocumentLauncher.launch(arrayOf("image/*"))
    }
  }

  /**
   * The map pairs each requested permission with whether it was granted.
   */
  private fun onPermissionRequest(permissions: Map<String, Boolean>) {
    MainFragmentCallback(this, MainFragmentCallback.CALLBACK_KIND_PERMISSION_LAUNCHER).onActivityResult(permissions)
  }

  /**
   * OpenDocument delivers null when the user cancels, so the callback must accept a null URI.
   */
  private fun onOpenDocumentResult(uri: Uri?) {
    MainFragmentCallback(this, MainFragmentCallback.CALLBACK_KIND_OPEN_DOCUMENT_LAUNCHER).onActivityResult(uri)
  }

  private fun onCropDocumentResult(result: CropImageResult?) {
    MainFragmentCallback(this, MainFragmentCallback.CALLBACK_KIND_PICK_IMAGE_LAUNCHER).onActivityResult(result)
  }

  companion object {
    const val MAIN_REQUEST_CODE = 0
  }
}
