/*
 * Builds settings and values chosen by idx: form layout splitting, text parsing of style, mode and
 * numeric params, the empty cart screen, date formats and Ktor/OkHttp client setup. Each branch
 * casts its argument to the type it expects, so a wrong type throws ClassCastException. Any idx
 * not listed falls to the last branch, which configures request retries. Configuration branches
 * return Unit and change the passed builder in place.
 */
package app.form2

import app.network2.HttpSupport
import app.network2.LoggingEventListener
import app.network2.ProceedInterceptor
import app.network2.StatusFlag
import app.runtime.Loading
import app.ui2.UiBlockLambda
import kotlinx.serialization.json.Json
import app.util2.randomId
import app.form.builders.f2_2
import kotlinx.datetime.format.DateTimeFormatBuilder
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.plugins.HttpRequestRetryConfig
import io.ktor.client.plugins.api.ClientPluginBuilder
import io.ktor.client.plugins.api.Send
import io.ktor.client.plugins.compression.ContentEncodingConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.serialization.kotlinx.json.json
import java.util.concurrent.TimeUnit
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormExtension.getParam
import ru.sellenex.api.form.GxFormExtension.group
import ru.sellenex.api.form.GxFormExtension.isSkip
import ru.sellenex.api.form.GxFormParamKeyField
import ru.sellenex.api.form.GxFormParamKeyForm
import ru.sellenex.api.form.GxLabelTextAlign
import ru.sellenex.api.form.GxLineFilling
import ru.sellenex.api.form.GxLineStyle
import ru.sellenex.api.form.gxFormSimpleMode
import ru.sellenex.api.form.dsl.GxDslExtensions.isParamOrDefault
import ru.sellenex.api.form.dsl.GxFormScope
import kotlinx.serialization.json.JsonBuilder

// Grouped lambdas for form layout, value parsing, date formats and HTTP client setup, chosen by idx.
class AppConfigLambda(val idx: Int) : (Any)->Any? {
    override operator fun invoke(c: Any): Any? = when(idx){
        0 -> { c as Loading<*>; Unit }
        1 -> { c as Throwable; Unit }
        2 -> { c as Loading<*>; Unit }
        3 -> { c as Throwable; Unit }
        // Splits the form's visible, non-skipped fields into body lines, footer and header, groups
        // each part into rows, and groups body rows into sections keyed by start index.
        4 -> {val form = c as GxForm
    val hideFooter = form.isParamOrDefault(GxFormParamKeyForm.HIDE_FOOTER_ON_SHOW_KEYBOARD, false)
    val lines = (form.fields?:emptyList()).filterNotNull().filter{!it.isSkip && it.visible!=false && it.group()!in GxFormParted.sectionNames}
    val footerFields = (form.fields?:emptyList()).filterNotNull().filter{!it.isSkip && it.visible!=false && it.group()=="FOOTER"}
    val headerFields = (form.fields?:emptyList()).filterNotNull().filter{!it.isSkip && it.visible!=false && it.group()=="HEADER"}
    // Fields without a row id each get a row of their own
    val rows = lines.groupBy{it.getParam(GxFormParamKeyField.ROW)?: randomId()}
    // Pairs each body row with its position and the first non-null group among its fields, so
    // sections can find the row where they start.
    val bodyLines = rows.values.mapIndexed{i,group ->
        val section = group.firstNotNullOfOrNull{it.group()}
        (i to section) to group
    }
    val footerRows = footerFields.groupBy{it.getParam(GxFormParamKeyField.ROW)?: randomId()}
    val headerRows = headerFields.groupBy{it.getParam(GxFormParamKeyField.ROW)?: randomId()}
    // Rows keyed by "<index of the section's first row>:<section name>"
    val sections = rows.values.groupBy{row -> row.firstNotNullOfOrNull{field ->
        val section = field.group()
        // The key comes from a row's first field. Example: rows 0 and 1 in group "A" and row 2
        // with no group give keys "0:A", "0:A" and "2:", so rows 0 and 1 share a section.
        val part = if(section!=null) bodyLines.firstOrNull{it.first.second==section}
        else bodyLines.firstOrNull{field in it.second}
        "${part!!.first.first}:${section.orEmpty()}"
    }}
    GxFormParted(
        form,
        lines,
        footerFields,
        hideFooter,
        headerFields,
        footerRows,
        headerRows,
        sections,
        lines.filter{!it.isSkip && it.visible!=false}.lastIndex,
        lines.size,
        form.isParamOrDefault(GxFormParamKeyForm.FIXED_FORM, false),
        form.isParamOrDefault(GxFormParamKeyForm.SIMPLE, false)
    ) }
        5 -> { c as JsonBuilder
        c.explicitNulls = false
        c.prettyPrint = false
        Unit
        }
        6 -> { c as String
        // Matches the name case-insensitively, so "centered" gives CENTERED; an unknown name falls
        // back to LAZY.
        runCatching{ GxLineStyle.valueOf(c.uppercase()) }.getOrNull() ?: GxLineStyle.LAZY
        }
        // Text that is not a whole number gives null.
        7 -> { c as String; c.toIntOrNull() }
        8 -> { c as String
        runCatching{ GxLineFilling.valueOf(c.uppercase()) }.getOrNull() ?: GxLineFilling.NONE
        }
        // Any non-empty text gives true; only an empty string gives false.
        9 -> { c as String; c.isNotEmpty() }
        10 -> { c as String; c.toIntOrNull() }
        11 -> gxFormSimpleMode(c as String)
        // Fills the empty cart screen: a fixed, ready form that skips the back stack, with one
        // centered line holding a centered label under a random row id.
        12 -> {c as GxFormScope.FullScope
    c.title = "Корзина"
    c.fixed = true
    c.form.ready = true
    c.skipBackstack = true
    c.line(randomId()){
        style = GxLineStyle.CENTERED
        label("Ваша корзина пуста"){textAlign = GxLabelTextAlign.Center}
    }
    Unit}
        15 -> { c as DateTimeFormatBuilder.WithDateTimeComponents
        f2_2.d(c, "yyyy-MM-dd'T'HH:mm:ssxxxxx")
        Unit
        }
        16 -> { c as DateTimeFormatBuilder.WithDateTime
        f2_2.d(c, "yyyy-MM-dd'T'HH:mm:ss")
        Unit
        }
        17 -> { c as DateTimeFormatBuilder.WithDateTimeComponents
        // Uses the same pattern with a zone offset as branch 15.
        f2_2.d(c, "yyyy-MM-dd'T'HH:mm:ssxxxxx")
        Unit
        }
        18 -> { c as OkHttpConfig
        // Read timeout of one second.
        c.config{readTimeout(1000L, TimeUnit.MILLISECONDS)}
        Unit
        }
        20 -> { c as OkHttpConfig
        c.config{
            // A zero read timeout means OkHttp never times out reads; every connection event also
            // goes to the logging listener.
            readTimeout(0L, TimeUnit.MILLISECONDS)
            eventListener(LoggingEventListener())
        }
        Unit}
        22 -> { c as ClientPluginBuilder<*>
        // The flag is read once when the plugin is built, then passed to every Send interception.
        val active = (c.pluginConfig as StatusFlag).active
        c.on(Send) { ProceedInterceptor(c, active)(this, it) }; Unit }
        23 -> { c as HttpClientConfig<*>; Unit }
        // Accepts every request.
        24 -> { c as HttpRequestBuilder; true }
        25 -> { c as ContentNegotiationConfig
        // Lenient parsing that ignores unknown keys, so extra server fields do not fail decoding;
        // with explicitNulls off, null properties are left out when encoding.
        c.json(Json {
            this.prettyPrint = false
            this.isLenient = true
            this.ignoreUnknownKeys = true
            this.explicitNulls = false
        }); Unit }
        27 -> {c as ContentEncodingConfig
    // Quality values from HttpSupport set how the client ranks deflate and gzip in
    // Accept-Encoding.
    c.deflate(HttpSupport.deflateQuality)
    c.gzip(HttpSupport.gzipQuality)
    Unit}
        28 -> { c as HttpRequestBuilder; true }
        else -> {c as HttpRequestRetryConfig
    c.maxRetries = HttpSupport.maxRetries
    // Whether to retry is decided by UiBlockLambda(14), whose result is cast to Boolean.
    c.retryIf { request, response -> UiBlockLambda(14)(this, request, response) as Boolean }
    Unit}
    }
}
