/*
 * Turns ViewModel event values into fragment actions, picked by the kind fixed at construction.
 * Kind 0 navigates with NavDirections, 1 replaces the item-select dialog, 2 opens this app's
 * details settings screen, 3 shows or hides the progress dialog, 4 opens a URI with a VIEW intent
 * that carries Custom Tabs extras, and any other kind launches an Intent through the owner's
 * result launcher. The same object can also serve as an ActivityResultCallback that passes the
 * outcome to the owner's ViewModel as ok or canceled. Each value is cast to the type its kind
 * expects, so a value of another type throws ClassCastException.
 */
package app.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentHostCallback;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;

import androidx.core.os.BundleKt;

import androidx.core.content.ContextCompat;

import itemselect.ItemSelectDialogFragment;

import progress.ProgressDialogFragment;

import jp.velralor.fourcropper.dialog.intent.SettingsType;
import jp.velralor.fourcropper.dialog.item_select.ItemSelectDialogType;

/**
 * [ViewModelのイベントを監視するクラス]
 * <p>{@link #kind}に応じて、取得したイベントの処理をFragmentで実行する。
 */
public final class FragmentEventObserver implements Observer, ActivityResultCallback {

  public final int kind;

  public final HostFragment owner;

  /**
   * The switch has only a default branch, so owner is assigned the same way for every kind.
   */
  public FragmentEventObserver(final HostFragment owner, final int kind) {
    this.kind = kind;

    switch (kind) {
      default:
        this.owner = owner;
        break;
    }
  }

  /**
   * [{@link Observer}を実装 イベント取得後の処理を行う]
   */
  @Override
  public void onChanged(final Object value) {
    switch (kind) {
      case 0:
        final HostFragment owner1 = owner;

        final NavDirections command = (NavDirections) value;
        NavHostFragment.findNavController(owner1).navigate(command);
        break;
      case 1:
        final Fragment owner2 = owner;

        final ItemSelectDialogType type = (ItemSelectDialogType) value;
        final FragmentManager childFragmentManager = owner2.getChildFragmentManager();
        // Any dialog already under this tag is dismissed first, so a repeated event replaces the
        // old dialog instead of stacking a second one on top.
        final Fragment findFragmentByTag =
              childFragmentManager.findFragmentByTag("item_select_dialog_fragment");
        DialogFragment dialogFragment =null;
        if (findFragmentByTag instanceof DialogFragment) {
          dialogFragment = (DialogFragment) findFragmentByTag;
        }
        if (null != dialogFragment) {
          dialogFragment.dismiss();
        }
        final ItemSelectDialogFragment itemSelectDialog = new ItemSelectDialogFragment();
        // The type goes into the arguments bundle, which the framework keeps when it recreates the
        // dialog.
        itemSelectDialog.setArguments(BundleKt.bundleOf(
                new kotlin.Pair<>("item_select_dialog_type", type)));
        itemSelectDialog.show(childFragmentManager, "item_select_dialog_fragment");
        break;
      case 2:
        final Fragment owner3 = owner;

        // The SettingsType value is cast, but the intent built below does not depend on it, so
        // every type opens the same screen.
        final SettingsType type1 = (SettingsType)value;
        final Intent intent = new Intent(
                "android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.fromParts("package", owner3.requireContext().getPackageName(), null));
        intent.addFlags(268435456);
        Context context = owner3.getContext();
        // getContext returns null once the fragment is detached, and this check then throws with
        // the fragment named in the message.
        if (context == null) {
          throw new IllegalStateException("Fragment " + owner3 + " not attached to Activity");
        }

        ContextCompat.startActivity(context, intent, null);
        break;
      case 3:
        final Fragment owner4 = owner;

        final Boolean it = (Boolean) value;
        // true shows a fresh progress dialog after dismissing any existing one, and false only
        // dismisses. A null Boolean throws NullPointerException when it is unboxed here.
        if (it) {
          final FragmentManager childFragmentManager4 = owner4.getChildFragmentManager();
          final Fragment findFragmentByTag4 =
                  childFragmentManager4.findFragmentByTag("progress_dialog_fragment");
          DialogFragment dialogFragment4 = null;
          if (findFragmentByTag4 instanceof DialogFragment) {
            dialogFragment4 = (DialogFragment) findFragmentByTag4;
          }
          if (null != dialogFragment4) {
            dialogFragment4.dismiss();
          }
          new ProgressDialogFragment().show(childFragmentManager4, "progress_dialog_fragment");
        } else {
          final FragmentManager childFragmentManager4 = owner4.getChildFragmentManager();
          final Fragment findFragmentByTag4 =
                  childFragmentManager4.findFragmentByTag("progress_dialog_fragment");
          DialogFragment dialogFragment4 = null;
          if (findFragmentByTag4 instanceof DialogFragment) {
            dialogFragment4 = (DialogFragment) findFragmentByTag4;
          }
          if (null != dialogFragment4) {
            dialogFragment4.dismiss();
          }
        }
        break;
      case 4:
        final Fragment owner5 = owner;

        final Uri uri = (Uri) value;
        final Intent intent1 = new Intent("android.intent.action.VIEW");
        final Bundle bundle = new Bundle();
        // The session key is put even with a null binder, which is how the Custom Tabs protocol
        // marks a VIEW intent as a Custom Tabs request.
        bundle.putBinder("android.support.customtabs.extra.SESSION", null);
        intent1.putExtras(bundle);
        intent1.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
        intent1.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        final Context context1 = owner5.requireContext();
        intent1.setData(uri);
        ContextCompat.startActivity(context1, intent1, null);
        break;
      default:
        final HostFragment owner6 = owner;

        // This branch also catches negative kinds and kinds above 4. The result goes to the
        // callback the launcher was registered with, and onActivityResult below handles it when
        // that callback is this observer.
        final Intent intent2 = (Intent) value;
        owner6.getResultLauncher().launch(intent2, null);
        break;
    }
  }

  /**
   * [{@link ActivityResultCallback}を実装 結果に応じた後処理を行う]
   */
  @Override
  public void onActivityResult(final Object result) {
    final HostFragment owner7 = owner;
    final ActivityResult result1 = (ActivityResult) result;

    // -1 は RESULT_OK
    if (Activity.RESULT_OK == result1.getResultCode()) {
      // The returned Intent is passed on as is and may be null.
      owner7.getViewModel().onResultOk(result1.getData());
    } else {
      // Every code other than RESULT_OK, including custom codes, is reported as canceled.
      owner7.getViewModel().onResultCanceled();
    }
  }
}
