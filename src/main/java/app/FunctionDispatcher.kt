/*
 * Packs many small one-argument functions into one Function1 and picks one by switchId. Each
 * branch casts the argument to the type it expects, then either transforms it or sets a field on
 * it and returns Unit. Several branches only cast and return Unit, so a wrong argument type ends
 * in a ClassCastException. Ids with no branch throw IllegalArgumentException. The file-level
 * suppressions allow access to members that are normally not visible, such as okio's internal
 * ZipEntry imported under another name.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app

import android.content.SharedPreferences
import app.dialog2.UiHelper
import events.StateEvent
import java.net.HttpCookie
import kotlin.text.MatchResult
import ru.sellenex.api.form.dsl.GxFormContainerScope
import ru.sellenex.api.form.dsl.GxFormFieldEditScope
import ru.sellenex.api.form.dsl.GxFormFieldStaticScope
import okio.internal.ZipEntry as ScoredItem

class FunctionDispatcher(@JvmField val switchId: Int): Function1<Any, Any> {



























    override fun invoke(obj: Any): Any {

        when(switchId) {
            // Ids 0 to 3 all negate a Boolean.
            0 -> return (obj as Boolean).not()
            1 -> return (obj as Boolean).not()
            2 -> return (obj as Boolean).not()
            3 -> return (obj as Boolean).not()
            // Splits on every semicolon and keeps empty segments, so "a;;b" gives [a, , b].
            4 -> return (obj as String).split(";")
            6 -> {
                (obj as Boolean)
                return kotlin.Unit
            }
            7 -> {
                (obj as GxFormContainerScope.GroupScope)
                return kotlin.Unit
            }
            8 -> {
                (obj as GxFormFieldEditScope.Date).maskValue = true
                return kotlin.Unit
            }
            9 -> {
                (obj as GxFormFieldEditScope.Sum).tag = "AB_MAIN_SUM_TAG"
                return kotlin.Unit
            }
            10 -> {
                (obj as GxFormFieldEditScope.Phone).auto = true
                return kotlin.Unit
            }
            11 -> {
                (obj as GxFormFieldStaticScope.Label).noBigValue = false
                return kotlin.Unit
            }
            12 -> {
                (obj as GxFormContainerScope.GroupScope)
                return kotlin.Unit
            }
            13 -> {
                val cookie = obj as HttpCookie
                // Writes domain:name:value:maxAge:path, using / when there is no path. For
                // example, domain x, name n, value v, maxAge 60 and no path give x:n:v:60:/.
                return cookie.domain + ":" + cookie.name + ":" + cookie.value + ":" + cookie.maxAge + ":" + (cookie.path ?: "/")
            }
            14 -> {
                (obj as SharedPreferences.Editor).remove("cks")
                return kotlin.Unit
            }
            // Returns a new list copy of the input.
            15 -> return (obj as List<*>).toList()
            16 -> {
                (obj as Int)
                return kotlin.Unit
            }
            17 -> {
                (obj as StateEvent)
                // The event itself is not read: it only schedules ViewMode(17) after the long UI
                // delay.
                UiHelper.runDelayed(UiHelper.longDelay, ViewMode(17))
                return kotlin.Unit
            }
            18 -> {
                val result = obj as MatchResult
                val groups = result.groups

                // When group 5 is present, only the first character of its match is returned.
                // Otherwise a match with group 4 is returned unchanged, and any other match swaps
                // its first character for &, so "#x" becomes "&x".
                if (groups.size > 5 && groups[5] != null) {
                    return groups[5]!!.value[0].toString()
                } else if (groups[4] != null) {
                    return result.value
                } else {
                    return "&" + result.value.substring(1)
                }
            }
            // Keeps entries whose file name does not end in .class in any letter case, so A.CLASS
            // is rejected.
            19 -> return !(obj as ScoredItem).canonicalPath.name.endsWith(".class", ignoreCase = true)
            20 -> {
                (obj as ScoredItem)
                return true
            }
            else -> {
                // Ids 5 and 21 up were Compose-animation, Ktor and OkHttp engine internals that
                // nothing here selects.
                throw IllegalArgumentException("FunctionDispatcher: no branch $switchId")
            }
        }

    }
}
