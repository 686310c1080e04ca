// Stand-in for the ads SDK (stubs/, see README): an ad request.
package com.google.android.gms.ads;

public final class AdRequest {

  /** The error code of a request that got no ad. */
  public static final int ERROR_CODE_NO_FILL = 3;

  private AdRequest() {
  }

  public static final class Builder {
    public AdRequest build() {
      return new AdRequest();
    }
  }
}
