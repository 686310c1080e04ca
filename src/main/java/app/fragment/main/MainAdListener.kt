/*
 * Logs each ad lifecycle event through Timber, with the error message when a load fails; it
 * changes no state and triggers nothing else.
 */
package app.fragment.main

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import timber.log.Timber

class MainAdListener : AdListener() {
    override fun onAdClosed() {
        Timber.d("onAdClosed")
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        Timber.d("Code to be executed when an ad request fails. %s", adError.message)
    }

    override fun onAdLoaded() {
        Timber.d("onAdLoaded")
    }

    override fun onAdOpened() {
        Timber.d("onAdOpened")
    }
}
