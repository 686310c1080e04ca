// Stand-in for the ads SDK (stubs/, see README): what an AdView tells about its ad.
package com.google.android.gms.ads;

public abstract class AdListener {
  public void onAdClosed() {
  }

  public void onAdFailedToLoad(LoadAdError adError) {
  }

  public void onAdLoaded() {
  }

  public void onAdOpened() {
  }
}
