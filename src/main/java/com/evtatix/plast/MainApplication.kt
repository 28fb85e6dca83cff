/*
 * Points React Native's JS bundle file at OtaUpdater.bundleFilePath and starts OtaUpdater.check
 * once the application is created.
 */
package com.evtatix.plast

import android.app.Application
import android.util.Log
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost

class MainApplication : Application(), ReactApplication {

  /**
   * يحمّل الواجهة من ملف التحديث اللاسلكي.
   */
  private val host = object : ReactNativeHost() {
    override fun getJSBundleFile(): String? = OtaUpdater.bundleFilePath(this@MainApplication)
  }

  override fun getReactNativeHost(): ReactNativeHost = host

  /**
   * يبدأ فحص التحديث عند الإقلاع.
   */
  override fun onCreate() {
    super.onCreate()
    // The callback only writes a log line under OtaUpdater.TAG, and the updater test expects that
    // line after a new bundle is downloaded.
    OtaUpdater.check(this) {
      Log.i(OtaUpdater.TAG, "الحزمة الجديدة جاهزة — تُحمَّل في الإقلاع التالي")
    }
  }
}
