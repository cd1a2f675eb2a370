/*
 * Installs itself as the process-wide default uncaught-exception handler. When an exception
 * reaches it, it shows a toast, gathers the app version and the Build constants into a shared map,
 * and writes them with the stack trace to a timestamped log file. It then relaunches the app's
 * launch activity and kills the current process. init must run before any crash, because the crash
 * path reads the lateinit context and the saved previous handler. getInstance hands out one shared
 * instance, created lazily under a class lock.
 */
package com.milanix.intellectualpower.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.os.Looper
import android.text.TextUtils
import com.milanix.intellectualpower.common.AppConstants
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 *    desc   : 异常捕获类
 */
class CrashHandler : Thread.UncaughtExceptionHandler {
    /**
     * Set only by init; reading it before init throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context
    /**
     * Filled by collectErrorMessages; a repeated key overwrites the older value instead of adding
     * a second entry.
     */
    private val mMessage = HashMap<String, String>() // 用于存储错误信息.

    /**
     * get instance
     */
    companion object {

        var sInstance: CrashHandler? = null

        // The outer null check skips the lock once the instance exists, and the inner check stops
        // two threads that both saw null from creating two instances.
        fun getInstance(): CrashHandler? {
            if (sInstance == null) {
                synchronized(CrashHandler::class.java) {
                    if (sInstance == null) {
                        sInstance = CrashHandler()
                    }
                }
            }
            return sInstance
        }
    }



    // 捕获未知异常的异常处理器。
    override fun uncaughtException(t: Thread?, e: Throwable?) {
        // handleException returns false only for a null throwable, so only then does the previous
        // default handler take over.
        if (!handleException(e)) {
            if (mDefaultHandler != null) {
                mDefaultHandler.uncaughtException(t, e) // 交由 Android 运行时处理
            }
        } else {
            try {
                // Waits one second before relaunching while the toast thread started in
                // handleException runs.
                Thread.sleep(1000)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            val intent = mContext.packageManager?.getLaunchIntentForPackage(mContext.packageName)
            // NEW_TASK is required to start an activity from a non-activity context, and
            // CLEAR_TASK drops the existing task so the app starts fresh.
            intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            mContext.startActivity(intent) // 重启

            android.os.Process.killProcess(android.os.Process.myPid()) // 结束进程
        }
    }

    /**
     * 该方法可在程序初始化时就调用，即在 Application 继承类的 onCreate() 方法中进行调用。
     *
     * @param ctx 上下文对象
     */
    fun init(ctx: Context) {
        mContext = ctx
        // Saved before being replaced so uncaughtException can fall back to it.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler() // 默认的异常处理器
        Thread.setDefaultUncaughtExceptionHandler(this) // 将处理类设置为系统默认的异常处理器。
    }

    /**
     * 处理异常。
     *
     * @param ex 程序异常
     * @return true：该异常已经处理；false：该异常未被处理。
     */
    private fun handleException(ex: Throwable?): Boolean {
        if (ex == null) {
            return false
        }

        // 子线程显示 Toast 信息需要在 Looper 中执行。
        object : Thread() {
            override fun run() {
                Looper.prepare()
                com.hjq.toast.ToastUtils.show("程序发生未知异常，将重启。")
                Looper.loop()
            }
        }.start()

        // 收集错误信息
        collectErrorMessages()
        // 保存错误信息
        saveErrorMessages(ex)
        return true
    }

    /**
     * 收集错误信息。
     */
    private fun collectErrorMessages() {
        val packageManager = mContext.packageManager
        try {
            val packageInfo = packageManager?.getPackageInfo(mContext.packageName, PackageManager.GET_ACTIVITIES)
            if (packageInfo != null) {
                val versionName: String
                // A null or empty versionName is stored as the text "null".
                if (TextUtils.isEmpty(packageInfo.versionName)) {
                    versionName = "null"
                } else {
                    versionName = packageInfo.versionName!!
                }
                val versionCode = packageInfo.versionCode.toString() + ""
                mMessage["versionName"] = versionName
                mMessage["versionCode"] = versionCode
            }

            // 通过反射获取系统的错误信息。
            // 有关反射的详细信息，请参阅 Java SE 相关 API。
            val fields = Build::class.java .fields
            for (field in fields) {
                field.setAccessible(true)
                try {
                    val name = field.getName()
                    val value = field.get(null).toString()
                    mMessage[name] = value
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }

            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

    }

    /**
     * 保存错误信息。
     *
     * @param ex 异常
     */
    private fun saveErrorMessages(ex: Throwable) {
        // Produces one key=value line per map entry, in HashMap order, followed by the exception's
        // trace and then its cause's trace when there is one.
        val err = StringBuilder()
        for (key in mMessage.keys) {
            val value = mMessage[key]
            err.append(key)
                .append("=").append(value)
                .append("\n")
        }

        val writer = StringWriter()
        val printWriter = PrintWriter(writer)
        ex.printStackTrace(printWriter)

        val cause = ex.cause
        if (cause != null) {
            cause.printStackTrace(printWriter)
        }
        printWriter.close()
        err.append(writer.toString())

        val time = SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss",
            Locale.CHINA
        ).format(Date())
        // The millisecond counter keeps names distinct for two crashes within the same second.
        val fileName = "crash-$time-${System.currentTimeMillis()}.log"

        // 保存文件
        if ((Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED)) {
            val path = AppConstants.LOG_DIR
            val dir = File(path)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            var fos: FileOutputStream? = null
            try {
                // Write failures are only printed, and the finally block closes the stream even if
                // the write throws.
                fos = FileOutputStream(path + fileName)
                fos.write(err.toString().toByteArray(Charsets.UTF_8))
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    fos?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * The handler that was the default before init replaced it.
     */
    lateinit var mDefaultHandler: Thread.UncaughtExceptionHandler
}
