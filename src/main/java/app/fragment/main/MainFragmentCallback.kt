/*
 * Each instance is built with one kind constant and reacts only to values of that kind. As an
 * Observer it applies view-model values to the fragment's binding, launches the permission and
 * document pickers, and loads the ad. As an ActivityResultCallback it handles results from the
 * document, crop and permission launchers. A picked document goes on to the crop launcher, and a
 * crop result updates view-model state and then splits the image. Values arrive untyped, so each
 * branch casts to the type its kind expects.
 */
package app.fragment.main

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import coil.load
import com.google.android.gms.ads.AdRequest
import image.crop.CropImageParams
import image.crop.CropImageParamsRatio
import image.crop.CropImageResult
import java.io.File
import app.model.SplitType
import app.event.SelectEvent
import jp.velralor.fourcropper.R
import jp.velralor.fourcropper.dialog.message.MessageDialogType
import jp.velralor.fourcropper.fragment.main.MainFragment
import kotlinx.coroutines.launch
import timber.log.Timber

// Handles the observers and activity results of MainFragment, selected by kind.
class MainFragmentCallback(
    private val fragment: MainFragment,
    private val kind: Int,
) : Observer<Any?>, ActivityResultCallback<Any?> {
    /**
     * Switches on kind alone, so the three launcher kinds fall through here and do nothing.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            CALLBACK_KIND_REQUESTED_PERMISSIONS -> {
                // Null or any value that is not a list launches nothing.
                if (value !is List<*>) {
                    return
                }
                @Suppress("UNCHECKED_CAST")
                fragment.permissionLauncher.launch((value as List<String>).toTypedArray())
            }
            CALLBACK_KIND_THUMBNAIL_IMAGE_FILE -> {
                (value as File?).also {
                    // A null file is also passed to load and is not skipped.
                    fragment.requireBinding().mainImageView.load(it)
                }
            }
            CALLBACK_KIND_THUMBNAIL_CHANGED -> {
                // True means a thumbnail exists: the hint is hidden and the six split, save and
                // share views are enabled. False reverses all seven views.
                val visible = value as Boolean
                fragment.requireBinding().apply {
                    fragmentMainHintText.isVisible = !visible
                    fragmentMainSplitButton.isEnabled = visible
                    fragmentMainSplitText.isEnabled = visible
                    fragmentMainSaveText.isEnabled = visible
                    fragmentMainSaveButton.isEnabled = visible
                    fragmentMainShareButton.isEnabled = visible
                    fragmentMainShareText.isEnabled = visible
                }
            }
            CALLBACK_KIND_SELECT_EVENT -> {
                // Only PickImage is matched, and the document picker is limited to image MIME
                // types.
                when (value as SelectEvent) {
                    is SelectEvent.PickImage -> {
                        fragment.openDocumentLauncher.launch(arrayOf("image/*"))
                    }
                }
            }
            CALLBACK_KIND_IS_JAPANESE -> {
                // The flag is only logged, and the ad request is the same either way. Each
                // emission sets a new listener and loads a new ad.
                val isJapanese = value as Boolean
                Timber.d("isJapanese: $isJapanese")
                fragment.requireBinding().adView.adListener = MainAdListener()
                fragment.requireBinding().adView.loadAd(AdRequest.Builder().build())
            }
            CALLBACK_KIND_SPLIT_TYPE -> {
                val splitType = value as SplitType
                // Each SplitType selects its grid icon, e.g. Three gives ic_grid_3. Its label is
                // read through the fragment's context.
                @DrawableRes val iconRes = when (splitType) {
                    SplitType.Two -> R.drawable.ic_grid_2
                    SplitType.Three -> R.drawable.ic_grid_3
                    SplitType.Four -> R.drawable.ic_grid_4
                }
                fragment.requireBinding().apply {
                    fragmentMainSplitButton.setIconResource(iconRes)
                    fragmentMainSplitText.text = splitType.label(fragment.requireContext())
                }
            }
        }
    }

    /**
     * Handles only the three launcher kinds; the else branch ignores every observer kind.
     */
    override fun onActivityResult(result: Any?) {
        when (kind) {
            CALLBACK_KIND_PICK_IMAGE_LAUNCHER -> {
                // Any other result type leaves the state untouched.
                if (result !is CropImageResult) {
                    return
                }
                val viewModel = fragment.viewModel
                // The four crop fields are written in one copy before executeSplitImage is called,
                // and both steps run inside launchWithProgress.
                viewModel.launchWithProgress {
                    val state = viewModel.state
                    state.value = state.value.copy(
                        originalImageUri = result.originalUri,
                        croppedImageUri = result.uri,
                        cropRect = result.cropRect,
                        cropRotation = result.rotation,
                    )
                    viewModel.executeSplitImage()
                }
            }
            CALLBACK_KIND_OPEN_DOCUMENT_LAUNCHER -> {
                // A null Uri passes the nullable type check above, so it is rejected separately
                // here.
                if (result !is Uri?) {
                    return
                }
                if (result == null) {
                    return
                }
                // The picked Uri goes to the crop launcher with a 16 by 9 ratio.
                fragment.pickImageLauncher.launch(
                    CropImageParams(result, CropImageParamsRatio(16, 9), true, true, null, null)
                )
            }
            CALLBACK_KIND_PERMISSION_LAUNCHER -> {
                if (result !is Map<*, *>) {
                    return
                }
                val viewModel = fragment.viewModel
                // One denied permission is enough to fail. For example, a single false among two
                // entries shows the no-storage dialog and skips saving.
                if (result.containsValue(false)) {
                    viewModel.viewModelScope.launch {
                        viewModel.showMessageDialog(MessageDialogType.Failure.NoStorage)
                        // Both paths emit null to requestedPermissions when they finish; only the
                        // success path runs inside launchWithProgress.
                        viewModel.requestedPermissions.emit(null)
                    }
                } else {
                    viewModel.launchWithProgress {
                        viewModel.executeSaveImages()
                        viewModel.requestedPermissions.emit(null)
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Values for the kind constructor argument. They must stay distinct, since both callbacks
     * switch on them.
     */
    companion object {
        internal const val CALLBACK_KIND_REQUESTED_PERMISSIONS = 0
        internal const val CALLBACK_KIND_THUMBNAIL_IMAGE_FILE = 1
        internal const val CALLBACK_KIND_THUMBNAIL_CHANGED = 2
        internal const val CALLBACK_KIND_SELECT_EVENT = 3
        internal const val CALLBACK_KIND_IS_JAPANESE = 4
        internal const val CALLBACK_KIND_SPLIT_TYPE = 5
        internal const val CALLBACK_KIND_PERMISSION_LAUNCHER = 6
        internal const val CALLBACK_KIND_OPEN_DOCUMENT_LAUNCHER = 7
        internal const val CALLBACK_KIND_PICK_IMAGE_LAUNCHER = 8
    }

}
