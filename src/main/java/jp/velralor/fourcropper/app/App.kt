/*
 * Sets up app-wide services when the process starts: Firebase with crash reporting switched on,
 * the Mobile Ads SDK with a fixed test-device list, then Koin dependency injection. Koin is
 * started last and is handed this Application as its Android context.
 */
package jp.velralor.fourcropper.app

import android.app.Application

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.initialize

import jp.velralor.fourcropper.BuildConfig

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import org.koin.dsl.module
import app.di.AppModule
import app.di.appModules

class App : Application() {
    override fun onCreate() {
        super.onCreate()

        // Firebase
        Firebase.initialize(this)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

        MobileAds.initialize(this) { }

        // request Configuration for MobAds
        val testDeviceIds = mutableListOf<String>()
        // Devices whose IDs are in this list get test ads instead of live ones.
        val devices: List<String> = listOf("ABCDEF012345")
        testDeviceIds.clear()
        testDeviceIds.addAll(devices)
        val configuration = RequestConfiguration.Builder()
            .setTestDeviceIds(testDeviceIds)
            .build()
        MobileAds.setRequestConfiguration(configuration)

        startKoin {
            // Debug builds log only Koin errors, and release builds log nothing.
            androidLogger(if (BuildConfig.DEBUG) Level.ERROR else Level.NONE)
            androidContext(this@App)
            modules(module(moduleDeclaration = AppModule(this@App)), appModules)
        }
    }
}
