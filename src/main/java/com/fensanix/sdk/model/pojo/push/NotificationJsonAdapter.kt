/*
 * Converts a Notification to and from a JSON object with keys body_loc_key and body_loc_args,
 * using a String adapter for the key and a List<String> adapter for the args. Reading accepts the
 * keys in any order and skips unknown ones, and it builds the Notification only after the object
 * ends, so a null or missing field throws.
 */
package com.fensanix.sdk.model.pojo.push

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [Notification].
 */
internal class NotificationJsonAdapter(moshi: Moshi) : JsonAdapter<Notification>() {
  /**
   * Index 0 is body_loc_key and 1 is body_loc_args, matching the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("body_loc_key", "body_loc_args")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "key"
          )

  /**
   * Requested with the parameterized List<String> type so Moshi resolves an adapter that checks
   * String elements.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "args"
          )

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("Notification").append(')')
    }

  override fun fromJson(reader: JsonReader): Notification {
    reader.beginObject()
    var key: String? = null
    var args: List<String>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
              key = stringAdapter.fromJson(reader)
              if (key == null) {
                throw Util.unexpectedNull("key", "body_loc_key", reader)
              }
            }
        1 -> {
              args = listOfStringAdapter.fromJson(reader)
              if (args == null) {
                throw Util.unexpectedNull("args", "body_loc_args", reader)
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
    // Neither field has a default, so the constructor is called directly; an object with only
    // body_loc_key throws a missing-property error for args.
    return Notification(
        key = key ?: throw Util.missingProperty("key", "body_loc_key", reader),
        args = args ?: throw Util.missingProperty("args", "body_loc_args", reader)
    )
  }

  /**
   * Null input throws; output writes body_loc_key before body_loc_args.
   */
  override fun toJson(writer: JsonWriter, value_: Notification?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("body_loc_key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("body_loc_args")
    listOfStringAdapter.toJson(writer, value_.args)
    writer.endObject()
  }
}
