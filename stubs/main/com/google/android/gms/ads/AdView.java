// Stand-in for the ads SDK (stubs/, see README): a banner view that a layout can hold. There is no
// ad server, so every load reports a failure to the listener and the banner stays a plain grey box.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {

  private AdListener adListener;

  public AdView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setBackgroundColor(Color.LTGRAY);
  }

  public AdListener getAdListener() {
    return adListener;
  }

  public void setAdListener(AdListener listener) {
    adListener = listener;
  }

  /**
   * The request is ignored and the listener is called straight away, inside loadAd, unlike the
   * SDK, which loads asynchronously and reports later. With no listener set, nothing happens.
   */
  public void loadAd(AdRequest request) {
    if (adListener != null) {
      adListener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad server is available."));
    }
  }
}
