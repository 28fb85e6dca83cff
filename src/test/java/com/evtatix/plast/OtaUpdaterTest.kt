/*
 * Tests OtaUpdater against OtaServer. The version JSON is read from PRIMARY, and from MIRROR when
 * PRIMARY answers 404 or its host can't be reached. For a newer version, the bundle is fetched
 * from the JSON's https url, or from evtatix-ota-bundle.js under DIR when there is no url, then
 * written to evtatix-ota/bundle.js with the version kept in prefs. Each test first waits for any
 * running check, including the one MainApplication.onCreate starts, then resets routes and hit
 * counts.
 */
package com.evtatix.plast

import android.content.Context
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class OtaUpdaterTest {

  private val app = RuntimeEnvironment.getApplication() as MainApplication
  private val bundle get() = File(app.filesDir, "evtatix-ota/bundle.js")
  private val prefs get() = app.getSharedPreferences("evtatix_ota_prefs", Context.MODE_PRIVATE)
  private val routes = OtaServer.routes

  /** Waits for the running check (the app start's own one too) to end. */
  private fun awaitCheck() {
    // Reads OtaUpdater's private static running flag by reflection, then polls it every 20 ms for
    // up to 30 s and fails if it is still set.
    val running = OtaUpdater::class.java.getDeclaredField("running")
      .apply { isAccessible = true }.get(null) as AtomicBoolean
    val deadline = System.currentTimeMillis() + 30_000
    while (running.get() && System.currentTimeMillis() < deadline) Thread.sleep(20)
    assertFalse("check still running", running.get())
  }

  private fun check(): Boolean {
    var ready = false
    // ready turns true only when the callback runs; it is read after awaitCheck, and the tests
    // pair true with a saved bundle.
    OtaUpdater.check(app) { ready = true }
    awaitCheck()
    return ready
  }

  /**
   * Makes size copies of c; sizes near 1000 probe the length check, which refuses 999 bytes and
   * keeps 1001.
   */
  private fun bytes(size: Int, c: Char = 'b') = ByteArray(size) { c.code.toByte() }

  @Before
  fun setUp() {
    // Waiting before the reset stops an earlier check from hitting the server after the routes are
    // cleared.
    awaitCheck()
    OtaServer.reset()
  }

  /** The next test's app start finds no update. */
  @After
  fun tearDown() = OtaServer.reset()

  @Test
  fun updateAtStartDownloadsTheBundleForTheNextStart() {
    routes[PRIMARY] = """{"version": 2, "url": "https://ota-store.example/b/2.js"}""".toByteArray()
    routes["/ota-store.example/b/2.js"] = bytes(5000)
    // Calls onCreate again, so the start-up check runs against the routes just set.
    app.onCreate()
    awaitCheck()
    assertArrayEquals(bytes(5000), bundle.readBytes())
    assertEquals(2, prefs.getInt("version", 0))
    assertEquals(
      "الحزمة الجديدة جاهزة — تُحمَّل في الإقلاع التالي",
      ShadowLog.getLogsForTag("EvtatixOta").last().msg
    )
    // A downloaded 5000-byte bundle is kept by bundleFilePath rather than replaced by the asset.
    assertEquals(bundle.absolutePath, OtaUpdater.bundleFilePath(app))
    assertArrayEquals(bytes(5000), bundle.readBytes())
  }

  @Test
  fun mirrorIsReadOn404AndTheDefaultBundleNameIsFetchedWithoutUrl() {
    routes[MIRROR] = """{"version": 3}""".toByteArray()
    routes["$DIR/evtatix-ota-bundle.js"] = bytes(2000)
    assertTrue(check())
    // A single hit on PRIMARY shows that the 404 led straight to MIRROR; with no url in the JSON,
    // the default name under DIR is fetched.
    assertEquals(1, OtaServer.hits[PRIMARY])
    assertArrayEquals(bytes(2000), bundle.readBytes())
    assertEquals(3, prefs.getInt("version", 0))
  }

  @Test
  fun mirrorIsReadWhenThePrimaryCannotBeReached() {
    // The URL handler throws UnknownHostException for this host, and the check still falls back to
    // MIRROR.
    OtaServer.down += "ota-store.example"
    routes[MIRROR] = """{"version": 4, "url": "https://ota-mirror.example/b/4.js"}""".toByteArray()
    routes["/ota-mirror.example/b/4.js"] = bytes(2000)
    assertTrue(check())
    assertArrayEquals(bytes(2000), bundle.readBytes())
  }

  @Test
  fun aBundleUrlThatIsNotHttpsIsNotDownloaded() {
    // The file is served, but its http url is never requested and the version stays 0.
    routes[PRIMARY] = """{"version": 2, "url": "http://127.0.0.1:${OtaServer.port}/b/2.js"}""".toByteArray()
    routes["/b/2.js"] = bytes(5000)
    assertFalse(check())
    assertNull(OtaServer.hits["/b/2.js"])
    assertEquals(0, prefs.getInt("version", 0))
  }

  @Test
  fun noDownloadWhenTheServedVersionIsNotNewer() {
    // commit() writes synchronously, so the check sees version 2 and skips the equal served
    // version.
    prefs.edit().putInt("version", 2).commit()
    routes[PRIMARY] = """{"version": 2, "url": "https://ota-store.example/b/2.js"}""".toByteArray()
    assertFalse(check())
    assertNull(OtaServer.hits["/ota-store.example/b/2.js"])
    assertFalse(bundle.exists())
  }

  @Test
  fun aShortBundleIsRefusedAfterOneRetryAndTheOldOneStays() {
    // Starts from version 1 with a 3000-byte bundle; the served 999-byte file is requested twice,
    // then refused, leaving the old file, the version and no .tmp file.
    prefs.edit().putInt("version", 1).commit()
    val old = bytes(3000, 'o')
    bundle.parentFile!!.mkdirs()
    bundle.writeBytes(old)
    routes[PRIMARY] = """{"version": 2}""".toByteArray()
    routes["$DIR/evtatix-ota-bundle.js"] = bytes(999)
    assertFalse(check())
    assertEquals(2, OtaServer.hits["$DIR/evtatix-ota-bundle.js"])
    assertArrayEquals(old, bundle.readBytes())
    assertEquals(1, prefs.getInt("version", 0))
    assertFalse(File(bundle.path + ".tmp").exists())
  }

  @Test
  fun bundlePathReplacesAShortFileWithTheEmbeddedBundleAndKeepsADownloadedOneUntilAnAppUpdate() {
    val embedded = app.assets.open("index.android.bundle").use { it.readBytes() }
    bundle.parentFile!!.mkdirs()
    bundle.writeBytes(bytes(999))
    assertEquals(bundle.absolutePath, OtaUpdater.bundleFilePath(app))
    assertArrayEquals(embedded, bundle.readBytes())
    bundle.writeBytes(bytes(1001))
    assertEquals(bundle.absolutePath, OtaUpdater.bundleFilePath(app))
    assertArrayEquals(bytes(1001), bundle.readBytes())
    // Sets the install time a minute back and the bundle a minute older still, so the bundle
    // predates the app update and bundleFilePath replaces it with the asset.
    val pkg = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
    pkg.lastUpdateTime = System.currentTimeMillis() - 60_000
    bundle.setLastModified(pkg.lastUpdateTime - 60_000)
    assertEquals(bundle.absolutePath, OtaUpdater.bundleFilePath(app))
    assertArrayEquals(embedded, bundle.readBytes())
  }

  companion object {
    /**
     * Paths as OtaServer serves them, with the https host as the first path segment.
     */
    private const val DIR = "/ota-store.example/storage/v1/object/public/product-images"
    private const val PRIMARY = "$DIR/ota-version.json"
    private const val MIRROR = "/ota-mirror.example/demo/ota/version.json"

    /** The server is in place before any app start of this class checks for updates. */
    @BeforeClass
    @JvmStatic
    fun startServer() = OtaServer.reset()
  }
}
