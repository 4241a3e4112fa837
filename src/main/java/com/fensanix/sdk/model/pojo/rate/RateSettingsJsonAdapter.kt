/*
 * Converts RateSettings to and from a JSON object with Moshi, mapping snake_case keys onto its
 * seven constructor parameters. fromJson accepts keys in any order through the options table and
 * hands each value to one of the per-type adapters built once in the constructor. It also records
 * in a bitmask which of the three nullable titles appeared. When all three titles are present it
 * calls the constructor directly; otherwise it calls, through reflection, a constructor that also
 * takes the mask, and caches that constructor in a volatile field. toJson writes all seven keys in
 * a fixed order.
 */
package com.fensanix.sdk.model.pojo.rate

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RateSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<RateSettings>() {
  /**
   * The index of each name here is the number that the when branches in fromJson match on, so
   * reordering these names would send values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "icon", "condition_name",
      "condition_value", "custom_title", "good_rate_title", "bad_rate_title")

  private val typeAdapter: JsonAdapter<RateSettings.Type> =
      moshi.adapter(RateSettings.Type::class.java, emptySet(), "type")

  private val iconAdapter: JsonAdapter<RateSettings.Icon> =
      moshi.adapter(RateSettings.Icon::class.java, emptySet(), "icon")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "conditionName")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(),
      "conditionValue")

  /**
   * Shared by all three title fields; unlike the required fields, a null it returns is stored
   * rather than rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
      String::class.java, emptySet(), "customTitle")

  /**
   * Volatile so that a constructor looked up by one thread is visible to other threads; if two
   * threads race, each simply does the lookup and stores an equivalent Constructor.
   */
  @Volatile
  private var constructorRef: Constructor<RateSettings>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("RateSettings").append(')')
	}

  override fun fromJson(reader: JsonReader): RateSettings {
    reader.beginObject()
    var type: RateSettings.Type? = null
    var icon: RateSettings.Icon? = null
    var conditionName: String? = null
    var conditionValue: Int? = null
    var customTitle: String? = null
    var goodRateTitle: String? = null
    var badRateTitle: String? = null
    // Starts with every bit set. Bits 0x10, 0x20 and 0x40 are cleared when custom_title,
    // good_rate_title and bad_rate_title are read, matching their parameter positions 4, 5 and 6.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null is rejected immediately for required fields; a key that is absent
        // altogether is caught after the loop.
        0 -> {
          type = typeAdapter.fromJson(reader)
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }
        }
        1 -> {
          icon = iconAdapter.fromJson(reader)
          if (icon == null) {
            throw Util.unexpectedNull("icon", "icon", reader)
          }
        }
        2 -> {
          conditionName = stringAdapter.fromJson(reader)
          if (conditionName == null) {
            throw Util.unexpectedNull("conditionName", "condition_name", reader)
          }
        }
        3 -> {
          conditionValue = intAdapter.fromJson(reader)
          if (conditionValue == null) {
            throw Util.unexpectedNull("conditionValue", "condition_value", reader)
          }
        }
        4 -> {
          customTitle = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the value read is null, so an explicit null replaces the
          // default instead of falling back to it.
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          goodRateTitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          badRateTitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000040.inv()
        }
      }
    }
    reader.endObject()
    // Clearing 0x10, 0x20 and 0x40 from -1 gives 0xffffff8f, so this branch runs only when all
    // three titles were read. If only custom_title was read, the mask is 0xffffffef and the
    // reflective branch runs.
    if (mask0 == 0xffffff8f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      if (type == null) {
        throw Util.missingProperty("type", "type", reader)
      }
      if (icon == null) {
        throw Util.missingProperty("icon", "icon", reader)
      }
      val conditionName_ = conditionName ?: throw Util.missingProperty("conditionName",
          "condition_name", reader)
      val conditionValue_ = conditionValue ?: throw Util.missingProperty("conditionValue",
          "condition_value", reader)
      return RateSettings(
        type = type,
        icon = icon,
        conditionName = conditionName_,
        conditionValue = conditionValue_,
        customTitle = customTitle,
        goodRateTitle = goodRateTitle,
        badRateTitle = badRateTitle
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor: Constructor<RateSettings>? = constructorRef
      if (localConstructor == null) {
        // Kotlin's default-argument constructor takes the seven values, then an int mask, then a
        // marker; each set bit in the mask makes it substitute that parameter's default.
        localConstructor = RateSettings::class.java.getDeclaredConstructor(
          RateSettings.Type::class.java,
          RateSettings.Icon::class.java,
          String::class.java,
          Integer.TYPE,
          String::class.java,
          String::class.java,
          String::class.java,
          Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER
        )
        constructorRef = localConstructor
      }
      if (type == null) {
        throw Util.missingProperty("type", "type", reader)
      }
      if (icon == null) {
        throw Util.missingProperty("icon", "icon", reader)
      }
      val conditionName_ = conditionName ?: throw Util.missingProperty("conditionName",
          "condition_name", reader)
      val conditionValue_ = conditionValue ?: throw Util.missingProperty("conditionValue",
          "condition_value", reader)
      // Call the synthetic constructor with positional arguments and the constructor marker
      return localConstructor.newInstance(
        type,
        icon,
        conditionName_,
        conditionValue_,
        customTitle,
        goodRateTitle,
        badRateTitle,
        mask0,
        null
      )
    }
  }

  /**
   * A null root value is rejected here; callers who need to write nulls must wrap this adapter
   * with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: RateSettings?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("icon")
    iconAdapter.toJson(writer, value_.icon)
    writer.name("condition_name")
    stringAdapter.toJson(writer, value_.conditionName)
    writer.name("condition_value")
    intAdapter.toJson(writer, value_.conditionValue)
    writer.name("custom_title")
    // A null title is written through the writer's null handling, so whether its key appears in
    // the output depends on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.customTitle)
    writer.name("good_rate_title")
    nullableStringAdapter.toJson(writer, value_.goodRateTitle)
    writer.name("bad_rate_title")
    nullableStringAdapter.toJson(writer, value_.badRateTitle)
    writer.endObject()
  }
}
