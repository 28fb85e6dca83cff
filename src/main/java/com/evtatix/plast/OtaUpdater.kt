package com.evtatix.plast

import android.content.Context
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean

/**
 * محرّك التحديث اللاسلكي (OTA) لحزمة JavaScript.
 *
 *  - {@link #bundleFilePath} يعيد مسار ملف الواجهة الحالي
 *    (آخر نسخة مُحمّلة إن وُجدت، وإلا نسخة من الواجهة المضمّنة داخل ملف APK).
 *  - في الخلفية يفحص ملف الإصدارات، وإن وجد إصداراً أحدث
 *    يُنزّل الحزمة لتطبيقها على الإقلاع التالي.
 */
object OtaUpdater {

    const val TAG = "EvtatixOta"

    // الأساسي أولاً ثم الاحتياطي.
    private val VERSION_URLS = arrayOf(
        "https://ota-store.example/storage/v1/object/public/product-images/ota-version.json",
        "https://ota-mirror.example/demo/ota/version.json"
    )
    private const val PREFS = "evtatix_ota_prefs"
    private const val KEY_VERSION = "version"

    private const val DIR = "evtatix-ota"
    private const val FILE_BUNDLE = "bundle.js"
    // حد أقصى لحجم التنزيل (40 MB)
    private const val MAX_BYTES = 40L * 1024 * 1024
    private const val CONNECT_TIMEOUT = 15_000
    private const val READ_TIMEOUT = 120_000

    // يمنع تشغيل فحصين متوازيين
    private val running = AtomicBoolean(false)

    /**
     * مسار ملف الواجهة الحالي الصالح للاستخدام، أو null عند التعذّر.
     */
    fun bundleFilePath(context: Context): String? {
        return try {
            val dir = File(context.filesDir, DIR).apply { if (!exists()) mkdirs() }
            val bundle = File(dir, FILE_BUNDLE)

            // أول مرة أو بعد تحديث التطبيق: ننسخ الحزمة المضمّنة داخل ملف APK.
            val installed = context.packageManager.getPackageInfo(context.packageName, 0).lastUpdateTime
            if (!bundle.exists() || bundle.length() < 1000 || bundle.lastModified() < installed) {
                context.assets.open("index.android.bundle").use { input ->
                    FileOutputStream(bundle).use { out -> input.copyTo(out) }
                }
            }

            if (bundle.exists() && bundle.length() > 1000) bundle.absolutePath else null
        } catch (e: Exception) {
            Log.w(TAG, "تعذّر تجهيز ملف الواجهة: ${e.message}")
            null
        }
    }

    /** إصدار الواجهة المُنزَّلة حالياً (0 = لم يُنزَّل أي تحديث). */
    private fun localVersion(context: Context): Int =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getInt(KEY_VERSION, 0)

    private fun saveVersion(context: Context, version: Int) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit().putInt(KEY_VERSION, version).apply()
    }

    /**
     * فحص + تنزيل في خيط خلفي. عند نجاح التنزيل تُستدعى onUpdateReady.
     */
    fun check(context: Context, onUpdateReady: () -> Unit) {
        if (!running.compareAndSet(false, true)) return
        val appContext = context.applicationContext
        Thread {
            try {
                val remote = fetchVersion(appContext) ?: return@Thread
                val local = localVersion(appContext)
                if (remote.second > local) {
                    Log.i(TAG, "تحديث جديد: ${remote.second} (الحالي $local) — جارٍ التنزيل")
                    var ok = try { download(appContext, remote.first) } catch (e: Exception) { false }
                    if (!ok) {
                        // تكرار واحد بعد مهلة قصيرة
                        Log.w(TAG, "المحاولة الأولى فشلت — نعيد المحاولة")
                        Thread.sleep(3000)
                        ok = download(appContext, remote.first)
                    }
                    if (ok) {
                        saveVersion(appContext, remote.second)
                        Log.i(TAG, "تم التنزيل بنجاح — النسخة ${remote.second}")
                        onUpdateReady()
                    } else {
                        Log.w(TAG, "فشل تنزيل التحديث — سنجرب عند الإقلاع القادم")
                    }
                }
            } catch (e: Exception) {
                Log.w(TAG, "تعذّر فحص التحديث: ${e.message}")
            } finally {
                running.set(false)
            }
        }.apply { isDaemon = true }.start()
    }

    /** يعيد (رابط الحزمة، الإصدار) من ملف الإصدارات، أو null عند الفشل. */
    private fun fetchVersion(context: Context): Pair<String, Int>? {
        var body: String? = null
        for (u in VERSION_URLS) {
            body = try { httpGet(u) } catch (e: Exception) { null }
            if (body != null && body.contains("\"version\"")) break
        }
        if (body == null) return null
        val verMatch = Regex("\"version\"\\s*:\\s*(\\d+)").find(body) ?: return null
        val version = verMatch.groupValues[1].toIntOrNull() ?: return null
        // دعم حقل url اختياري (https فقط)، وإلا نبني الرابط من نفس مضيف الإصدارات باسم الحزمة
        val urlMatch = Regex("\"url\"\\s*:\\s*\"([^\"]+)\"").find(body)
        val bundleUrl = urlMatch?.groupValues?.get(1)
            ?: (VERSION_URLS[0].substringBeforeLast('/') + "/evtatix-ota-bundle.js")
        if (!bundleUrl.startsWith("https://")) return null
        return bundleUrl to version
    }

    /** ينزّل الحزمة إلى ملف tmp ثم يستبدل به الملف الحالي كي لا تُقلع ملفاً ناقصاً. */
    private fun download(context: Context, url: String): Boolean {
        val dir = File(context.filesDir, DIR).apply { if (!exists()) mkdirs() }
        val tmp = File(dir, FILE_BUNDLE + ".tmp")
        val target = File(dir, FILE_BUNDLE)
        val conn = URL(url).openConnection() as HttpURLConnection
        conn.connectTimeout = CONNECT_TIMEOUT
        conn.readTimeout = READ_TIMEOUT
        conn.instanceFollowRedirects = true
        conn.connect()
        if (conn.responseCode !in 200..299) {
            conn.disconnect()
            return false
        }
        var total = 0L
        try {
            conn.inputStream.use { input ->
                FileOutputStream(tmp).use { out ->
                    val buf = ByteArray(16 * 1024)
                    while (true) {
                        val read = input.read(buf)
                        if (read == -1) break
                        total += read
                        if (total > MAX_BYTES) throw IllegalStateException("الحزمة كبيرة جدًا")
                        out.write(buf, 0, read)
                    }
                }
            }
        } catch (e: Exception) {
            tmp.delete()
            throw e
        } finally {
            conn.disconnect()
        }
        if (tmp.length() < 1000) {
            tmp.delete()
            return false
        }
        if (target.exists()) target.delete()
        if (!tmp.renameTo(target)) {
            tmp.delete()
            return false
        }
        return true
    }

    /** GET بسيط يعيد النص، أو null عند رمز استجابة خارج 2xx. */
    private fun httpGet(url: String): String? {
        // معامل زمني في الرابط لتجاوز الكاش
        val sep = if (url.contains('?')) "&" else "?"
        val bust = "$url${sep}t=${System.currentTimeMillis()}"
        val conn = URL(bust).openConnection() as HttpURLConnection
        conn.connectTimeout = CONNECT_TIMEOUT
        conn.readTimeout = CONNECT_TIMEOUT
        conn.instanceFollowRedirects = true
        conn.connect()
        if (conn.responseCode !in 200..299) {
            conn.disconnect()
            return null
        }
        return try {
            conn.inputStream.bufferedReader().use { it.readText() }
        } finally {
            conn.disconnect()
        }
    }
}
