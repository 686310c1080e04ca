// Stand-in for the ads SDK (stubs/, see README): told when MobileAds.initialize has finished.
package com.google.android.gms.ads.initialization;

/**
 * The callback takes no InitializationStatus, unlike the SDK's.
 */
public interface OnInitializationCompleteListener {
  void onInitializationComplete();
}
