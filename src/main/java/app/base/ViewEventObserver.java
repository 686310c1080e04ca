/*
 * Passes ViewModel events to a BaseFragment. Kind 0 navigates with the value as NavDirections
 * through the fragment's NavController. Every other kind opens the value as a Uri with a VIEW
 * intent that carries Custom Tabs extras.
 */
package app.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;

import androidx.core.content.ContextCompat;

import base.BaseFragment;

/**
 * <p>Viewモデルとイベントの関連付けを行うクラス
 */
public final class ViewEventObserver implements Observer {

  public final int kind;

  public final BaseFragment owner;

  /**
   * kind only picks between two paths here: 0, or any other value.
   */
  public ViewEventObserver(final BaseFragment owner, final int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final void onChanged(final Object value) {
    switch (kind) {
      case 0:
        final BaseFragment owner0 = owner;
        final NavDirections command = (NavDirections) value;

        NavHostFragment.findNavController(owner0).navigate(command);
        break;
      default:
        final Fragment owner1 = owner;
        final Uri uri = (Uri) value;
        // Sent below as the title-visibility extra.
        int defaultValue = 1;

        final Intent intent = new Intent("android.intent.action.VIEW");
        final Bundle bundle = new Bundle();
        bundle.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(bundle);
        intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", defaultValue);
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        // requireContext throws IllegalStateException if the fragment is detached when the event
        // arrives.
        final Context context = owner1.requireContext();
        intent.setData(uri);
        ContextCompat.startActivity(context, intent, null);
        break;
    }
  }
}
