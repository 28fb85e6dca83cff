/*
 * Starts MainActivity under Robolectric through the manifest's launcher intent. It checks that the
 * delegate chain loads the bundle file from the OTA folder, and how back behaves at different SDK
 * levels. Each launch also runs MainApplication.onCreate, whose update check goes to OtaServer, so
 * the server is reset to empty routes before the class runs.
 */
package com.evtatix.plast

import android.os.Build
import android.view.ViewGroup
import android.widget.FrameLayout
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

  /** Starts the manifest's launcher activity, as Android does. */
  private fun launch(): MainActivity {
    val app = RuntimeEnvironment.getApplication()
    // The !! fails the test when the manifest has no launcher, and the assert then confirms that
    // the launcher is MainActivity.
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    assertEquals(MainActivity::class.java.name, intent.component!!.className)
    // setup() drives the activity through create to resume, so onCreate builds the delegate and
    // opens the bundle.
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
  }

  @Test
  fun launchLoadsMainFromTheOtaBundle() {
    val activity = launch()
    assertTrue(activity.application is MainApplication)
    assertEquals(R.style.AppTheme, activity.themeResId)
    assertEquals("main", activity.reactActivityDelegate.mainComponentName)
    // The delegate's loadApp sets a FrameLayout as the content, so this shows the load ran without
    // throwing.
    assertTrue(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) is FrameLayout)
    val embedded = activity.assets.open("index.android.bundle").use { it.readBytes() }
    // With no downloaded bundle, bundleFilePath copies the embedded asset into
    // evtatix-ota/bundle.js.
    assertArrayEquals(embedded, File(activity.filesDir, "evtatix-ota/bundle.js").readBytes())
  }

  /** Presses back at [sdk]; returns (task moved to back, finishing). */
  private fun back(sdk: Int, taskRoot: Boolean = true): Pair<Boolean, Boolean> {
    val activity = launch()
    shadowOf(activity).setIsTaskRoot(taskRoot)
    // SDK_INT is a static final field, so it is overwritten by reflection for back to see the
    // given level; 30 is Android 11.
    ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
    activity.onBackPressed()
    return shadowOf(activity).isTaskMovedToBack to activity.isFinishing
  }

  @Test
  fun backMovesTheTaskToTheBackUpToAndroid11AndElseRunsTheDefault() {
    // At 30 a task root moves to the back without finishing, while a non-root activity or SDK 35
    // takes the default path, which finishes the activity.
    assertEquals(true to false, back(30))
    assertEquals(false to true, back(30, taskRoot = false))
    assertEquals(false to true, back(35))
  }

  companion object {
    /** The app start's update check goes to the server on this machine. */
    @BeforeClass
    @JvmStatic
    fun startServer() = OtaServer.reset()
  }
}
