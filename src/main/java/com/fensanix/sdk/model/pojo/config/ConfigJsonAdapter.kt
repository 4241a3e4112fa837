/*
 * Converts Config objects to and from JSON objects with snake_case keys, passing each value to an
 * adapter obtained from the given Moshi instance. fromJson matches names by index against a fixed
 * options list and collects the seven values in locals. It also records in a bit mask which
 * optional keys appeared. It then builds Config either directly or through a reflectively found
 * constructor that takes that mask. toJson writes the same seven keys in the same order, and the
 * only mutable state is the constructor cached on first use.
 */
package com.fensanix.sdk.model.pojo.config

import com.fensanix.sdk.model.pojo.rate.RateSettings
import com.squareup.moshi.JsonAdapter as JsonValueAdapter
import com.squareup.moshi.JsonReader as JsonInput
import com.squareup.moshi.JsonReader.Options as NameOptions
import com.squareup.moshi.JsonWriter as JsonOutput
import com.squareup.moshi.Moshi as AdapterRegistry
import com.squareup.moshi.internal.Util as JsonErrors
import java.lang.reflect.Constructor

internal class ConfigJsonAdapter(
    moshi: AdapterRegistry
) : JsonValueAdapter<Config>() {
    /**
     * Order matters: selectName returns the position in this list, and that position is the branch
     * number in fromJson, so a new key needs a branch with the matching index.
     */
    private val options: NameOptions = NameOptions.of("site_id", "chatserver_host", "api_host",
        "files_host", "license", "show_rate_form", "rate_settings")

    /**
     * One String adapter serves all four required fields.
     */
    private val stringAdapter: JsonValueAdapter<String> = moshi.adapter(String::class.java, emptySet(), "siteId")

    private val nullableBooleanAdapter: JsonValueAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "license")

    private val nullableIntAdapter: JsonValueAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "showRateForm")

    private val nullableRateSettingsAdapter: JsonValueAdapter<RateSettings?> =
        moshi.adapter(RateSettings::class.java, emptySet(), "rateSettings")

    // Cached synthetic constructor that applies Kotlin default values for absent optional fields
    @Volatile
    private var constructorRef: Constructor<Config>? = null

    override fun toString(): String = StringBuilder(28).append("GeneratedJsonAdapter(").append("Config").append(')').toString()

    /**
     * A required field given as JSON null fails at once with unexpectedNull, while a required key
     * never seen fails after the object ends with missingProperty. If a key repeats, the later
     * value overwrites the earlier one.
     */
    public override fun fromJson(reader: JsonInput): Config {
        var siteId: String? = null
        var chatserverHost: String? = null
        var apiHost: String? = null
        var filesHost: String? = null
        var license: Boolean? = null
        var showRateForm: Int? = null
        var rateSettings: RateSettings? = null
        // Bits cleared here mark optional fields that were present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> siteId = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                    "siteId", "site_id", reader)
                1 -> chatserverHost = stringAdapter.fromJson(reader) ?: throw
                    JsonErrors.unexpectedNull("chatserverHost", "chatserver_host", reader)
                2 -> apiHost = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("apiHost",
                    "api_host", reader)
                3 -> filesHost = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("filesHost",
                    "files_host", reader)
                4 -> {
                    // An explicit null still clears the bit, so "license": null passes null into
                    // Config, while an absent key leaves the constructor's default in effect.
                    license = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    showRateForm = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    rateSettings = nullableRateSettingsAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
            }
        }

        reader.endObject()
        val constructor: Constructor<Config>
        // -113 is -1 with bits 4, 5 and 6 cleared (16 + 32 + 64 = 112), meaning all three optional
        // keys were present, so the plain constructor is called without the mask.
        if (mask0 == -113) {
            if (siteId == null) {
                throw JsonErrors.missingProperty("siteId", "site_id", reader)
            } else if (chatserverHost == null) {
                throw JsonErrors.missingProperty("chatserverHost", "chatserver_host", reader)
            } else if (apiHost == null) {
                throw JsonErrors.missingProperty("apiHost", "api_host", reader)
            } else if (filesHost == null) {
                throw JsonErrors.missingProperty("filesHost", "files_host", reader)
            } else {
                return Config(siteId, chatserverHost, apiHost, filesHost, license, showRateForm,
                    rateSettings)
            }
        } else {
            // The lookup runs once per adapter instance; two threads racing here may both look it
            // up and store the same constructor.
            var localConstructor = constructorRef
            if (localConstructor == null) {
                val siteIdType = String::class.java
                val chatserverHostType = String::class.java
                val apiHostType = String::class.java
                val filesHostType = String::class.java
                val licenseType = Boolean::class.javaObjectType
                val showRateFormType = Int::class.javaObjectType
                val rateSettingsType = RateSettings::class.java
                // The parameter types are the seven field types, then an int mask, then the marker
                // type, in the same order as args below.
                val maskType = Integer.TYPE
                val markerType = JsonErrors.DEFAULT_CONSTRUCTOR_MARKER
                localConstructor = Config::class.java.getDeclaredConstructor(siteIdType, chatserverHostType, apiHostType,
                    filesHostType, licenseType, showRateFormType, rateSettingsType, maskType, markerType)
                constructorRef = localConstructor
            }

            constructor = localConstructor
            if (siteId == null) {
                throw JsonErrors.missingProperty("siteId", "site_id", reader)
            } else if (chatserverHost == null) {
                throw JsonErrors.missingProperty("chatserverHost", "chatserver_host", reader)
            } else if (apiHost == null) {
                throw JsonErrors.missingProperty("apiHost", "api_host", reader)
            } else if (filesHost == null) {
                throw JsonErrors.missingProperty("filesHost", "files_host", reader)
            } else {
                var args: Array<Any?> = arrayOfNulls(9)
                args[0] = siteId
                args[1] = chatserverHost
                args[2] = apiHost
                args[3] = filesHost
                args[4] = license
                args[5] = showRateForm
                args[6] = rateSettings
                // Bits still set select defaults. For example, if only license appeared, mask0 is
                // -17, so bits 5 and 6 ask for the defaults of showRateForm and rateSettings.
                args[7] = mask0
                // The marker slot is passed as null.
                args[8] = null
                return constructor.newInstance(*args)
            }
        }
    }

    /**
     * Every key is written on each call, including optional ones whose value is null.
     */
    public override fun toJson(writer: JsonOutput, value_: Config?) {
        if (value_ == null) {
            // Null input is rejected here, so callers who need null support must wrap the adapter
            // with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("site_id")
            stringAdapter.toJson(writer, value_.siteId)
            writer.name("chatserver_host")
            stringAdapter.toJson(writer, value_.chatserverHost)
            writer.name("api_host")
            stringAdapter.toJson(writer, value_.apiHost)
            writer.name("files_host")
            stringAdapter.toJson(writer, value_.filesHost)
            writer.name("license")
            nullableBooleanAdapter.toJson(writer, value_.license)
            writer.name("show_rate_form")
            nullableIntAdapter.toJson(writer, value_.showRateForm)
            writer.name("rate_settings")
            nullableRateSettingsAdapter.toJson(writer, value_.rateSettings)
            writer.endObject()
        }
    }
}
