// Stand-in for the ads SDK (stubs/, see README): no ad server is reached. It keeps the
// configuration that the app hands it and reports initialization as complete at once.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {

  private static RequestConfiguration requestConfiguration;

  private MobileAds() {
  }

  /**
   * Calls the listener at once on the calling thread and starts nothing, unlike the SDK, which
   * initializes in the background and calls back later.
   */
  public static void initialize(Context context, OnInitializationCompleteListener listener) {
    listener.onInitializationComplete();
  }

  public static void setRequestConfiguration(RequestConfiguration configuration) {
    requestConfiguration = configuration;
  }
}
