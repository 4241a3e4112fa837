/*
 * Opens a URL in a Custom Tabs browser and falls back to a system chooser. openCustomTab lists the
 * default http handler, then three fixed browser packages, and picks the first that exposes a
 * Custom Tabs service. It binds to that service, builds and starts the tab intent, then unbinds.
 * If no package qualifies, or launching throws IllegalArgumentException, openChooser shows an app
 * chooser; any other error is shown as a toast.
 */
package app.customtabs

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.AndroidRuntimeException
import android.util.Log
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsSession
import androidx.browser.customtabs.CustomTabsIntent
import kotlin.jvm.internal.Ref

/**
 * Запуск Custom Tabs и открытие URL
 */
object CustomTabsLauncher {

    /**
     * Показывает диалог выбора приложения для просмотра документа
     */
    fun openChooser(context: Context, url: Uri) {
        // Wraps a plain VIEW intent so the user always picks the app, even when a default is set.
        val i = Intent.createChooser(
            Intent(Intent.ACTION_VIEW, url),
            "Выбрать способ"
        )
        try {
            // Returning here skips both fallback paths.
            context.startActivity(i)
            return
        } catch (e: ActivityNotFoundException) {
            // No installed app can view this URL.
            Toast.makeText(
                context,
                "Невозможно обработать документ",
                Toast.LENGTH_SHORT
            ).show()
        } catch (e: AndroidRuntimeException) {
            // A start from a context that is not an Activity throws this without NEW_TASK, so it
            // is retried once with that flag, and a second failure is ignored.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(i)
            } catch (_: Throwable) {
                // Игнорируем
            }
        }
    }

    fun openCustomTab(context: Context, urlString: String) {
        // Контекст обязан быть Activity
        context as Activity

        // The connection fills these refs once the service is bound.
        val clientRef = Ref.ObjectRef<CustomTabsClient?>()
        val sessionRef = Ref.ObjectRef<CustomTabsSession?>()
        val connection = CustomTabsConnection(clientRef, sessionRef)

        val candidates = listOf(
            "com.yandex.browser",
            "com.android.chrome",
            "com.huawei.browser"
        )

        val packageManager = context.packageManager
        // The default browser is tried first so that it wins when it supports Custom Tabs. A
        // duplicate of a candidate does no harm because the loop stops at the first match.
        val toResolve = buildList {
            val oapp = packageManager.resolveActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("http://")),
                0
            )
            if (oapp != null) {
                add(oapp.activityInfo.packageName)
            }
            addAll(candidates)
        }

        // The same intent is reused and only its package changes on each pass.
        val useSearchIntent = Intent("android.support.customtabs.action.CustomTabsService")
        var foundPackage: String? = null

        for (targetPackage in toResolve) {
            useSearchIntent.setPackage(targetPackage)
            val ri = packageManager.resolveService(useSearchIntent, 0)
            if (ri != null) {
                foundPackage = targetPackage
                break
            }
        }

        if (foundPackage == null) {
            // From Android 11 on, package visibility can hide these services unless the manifest
            // declares queries, so only a warning is logged before falling back.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Log.w(
                    "CustomTabsClient",
                    "Unable to find any Custom Tabs packages, you may need to add a <queries> element to your manifest. See the docs for CustomTabsClient#getPackageName."
                )
            }
            val url = Uri.parse(urlString)
            openChooser(context, url)
            return
        }

        var error: Throwable? = null
        var bound = false
        try {
            // bindCustomTabsService returns whether binding started; the tab opens whether or not
            // it did.
            bound = CustomTabsClient.bindCustomTabsService(context, foundPackage, connection)

            // sessionRef holds whatever the connection has stored by now, possibly null, and the
            // builder accepts a null session.
            val builder = CustomTabsIntent.Builder(sessionRef.element)
                .apply {
                    setShowTitle(true)
                    setShareState(CustomTabsIntent.SHARE_STATE_OFF)
                    setUrlBarHidingEnabled(true)
                    setInstantAppsEnabled(false)
                    setSendToExternalDefaultHandlerEnabled(true)
                }

            val customTabsIntent = builder.build()
            customTabsIntent.intent.apply {
                // setFlags replaces any flags already on the intent with NO_HISTORY alone.
                setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                setData(Uri.parse(urlString))
                context.startActivity(this, customTabsIntent.startAnimationBundle)
            }
        } catch (itag: Throwable) {
            // The error is kept rather than rethrown, so unbinding below still runs first.
            error = itag
        }
        // Only a successful bind is undone, because unbinding an unbound connection throws.
        if (bound) {
            context.unbindService(connection)
        }

        if (error != null) {
            when (error) {
                is IllegalArgumentException -> {
                    // An IllegalArgumentException falls back to the chooser, just as it does when
                    // no package is found.
                    val url = Uri.parse(urlString)
                    openChooser(context, url)
                }
                else -> Toast.makeText(
                    context,
                    error.message,
                    android.widget.Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
