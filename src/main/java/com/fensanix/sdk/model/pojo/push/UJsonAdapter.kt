/*
 * Converts U to and from a JSON object with keys push_id and user, sharing one String adapter for
 * both. Reading accepts the keys in any order and skips unknown ones. An explicit null throws at
 * once, while a missing key throws only after the whole object is read. Writing refuses a null U
 * and emits push_id, then user.
 */
package com.fensanix.sdk.model.pojo.push

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [U].
 */
internal class UJsonAdapter(moshi: Moshi) : JsonAdapter<U>() {
  /**
   * Index 0 is push_id and 1 is user, matching the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("push_id", "user")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "pushId"
          )

  override fun toString(): String = buildString(23) {
      append("GeneratedJsonAdapter(").append("U").append(')')
    }

  override fun fromJson(reader: JsonReader): U {
    reader.beginObject()
    var pushId: String? = null
    var user: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
              pushId = stringAdapter.fromJson(reader)
              if (pushId == null) {
                throw Util.unexpectedNull("pushId", "push_id", reader)
              }
            }
        1 -> {
              user = stringAdapter.fromJson(reader)
              if (user == null) {
                throw Util.unexpectedNull("user", "user", reader)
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
    // Neither field has a default, so unlike the Device adapter no mask or reflective constructor
    // is needed.
    return U(
        pushId = pushId ?: throw Util.missingProperty("pushId", "push_id", reader),
        user = user ?: throw Util.missingProperty("user", "user", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: U?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("push_id")
    stringAdapter.toJson(writer, value_.pushId)
    writer.name("user")
    stringAdapter.toJson(writer, value_.user)
    writer.endObject()
  }
}
