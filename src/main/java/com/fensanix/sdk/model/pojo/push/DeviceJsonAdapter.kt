/*
 * Reads and writes a Device as a JSON object with keys device_id, platform and token, sharing one
 * String adapter. While reading, a bitmask records whether platform appeared, and that decides
 * between the plain constructor and the Kotlin defaults constructor, which fills in "android".
 */
package com.fensanix.sdk.model.pojo.push

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for [Device].
 */
internal class DeviceJsonAdapter(moshi: Moshi) : JsonAdapter<Device>() {
  /**
   * Position in this list is the index selectName returns, which the when branches match as 0, 1
   * and 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("device_id", "platform", "token")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "deviceId"
          )

  /**
   * Looked up on first need and then reused; volatile so other threads see the cached constructor.
   */
  @Volatile
  private var constructorRef: Constructor<Device>? = null

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Device").append(')')
    }

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): Device {
    reader.beginObject()
    var deviceId: String? = null
    var platform: String? = null
    var token: String? = null
    // All bits start set, meaning "use the default"; bit 1 (value 2) stands for platform, the
    // second constructor parameter.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
              deviceId = stringAdapter.fromJson(reader)
              if (deviceId == null) {
                throw Util.unexpectedNull("deviceId", "device_id", reader)
              }
            }
        1 -> {
              platform = stringAdapter.fromJson(reader)
              // An explicit JSON null for platform throws; only an absent key leads to the
              // default.
              if (platform == null) {
                throw Util.unexpectedNull("platform", "platform", reader)
              }
              mask = mask and 0xfffffffd.toInt()
            }
        2 -> {
              token = stringAdapter.fromJson(reader)
              if (token == null) {
                throw Util.unexpectedNull("token", "token", reader)
              }
            }
        -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
      }
    }
    reader.endObject()
    // Equal only when bit 1 was cleared, so platform was read and is non-null; with no platform
    // key the mask stays -1 and the else branch runs.
    if (mask == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Device(
          deviceId = deviceId ?: throw Util.missingProperty("deviceId", "device_id", reader),
          platform = platform as String,
          token = token ?: throw Util.missingProperty("token", "token", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor instead
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<Device> = this.constructorRef ?:
          Device::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments are the three fields, the mask and a null marker; set bit 1 makes Kotlin
      // substitute "android" for the null platform.
      return localConstructor.newInstance(
          deviceId ?: throw Util.missingProperty("deviceId", "device_id", reader),
          platform,
          token ?: throw Util.missingProperty("token", "token", reader),
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Device?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("device_id")
    stringAdapter.toJson(writer, value_.deviceId)
    writer.name("platform")
    stringAdapter.toJson(writer, value_.platform)
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.endObject()
  }
}
