/*
 * Reads and writes AccessResponse as a JSON object for Moshi. fromJson matches each name against a
 * fixed option list, fills nullable locals, and records in a bit mask whether the defaulted
 * parameter was seen. It then builds the object either directly or through a cached reflective
 * constructor that applies the default. toJson writes all eight fields back in a fixed order, with
 * one boolean adapter and one string adapter shared across the fields.
 */
package com.fensanix.sdk.model.pojo.file

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AccessResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AccessResponse>() {
  /**
   * Order matters: selectName returns the index in this list, and the when branches in fromJson
   * rely on those indexes 0 to 7.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ok", "url", "date", "policy",
      "credential", "algorithm", "signature", "key")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isOk")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  @Volatile
  private var constructorRef: Constructor<AccessResponse>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("AccessResponse").append(')') }

  override fun fromJson(reader: JsonReader): AccessResponse {
    var isOk: Boolean? = false
    var url: String? = null
    var date: String? = null
    var policy: String? = null
    var credential: String? = null
    var algorithm: String? = null
    var signature: String? = null
    var key: String? = null
    // All bits set means the defaulted parameter is still missing; only bit 0 (isOk) is used, and
    // it is cleared when "ok" is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated name overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> {
          isOk = booleanAdapter.fromJson(reader)
          if (isOk == null) {
            throw Util.unexpectedNull("isOk", "ok", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // An explicit JSON null for a required string fails at once, while an absent name is only
        // reported after the object ends.
        1 -> url = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("url", "url", reader)
        2 -> date = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("date", "date", reader)
        3 -> policy = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("policy", "policy", reader)
        4 -> credential = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("credential", "credential", reader)
        5 -> algorithm = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("algorithm", "algorithm", reader)
        6 -> signature = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("signature", "signature", reader)
        7 -> key = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("key", "key", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal to 0xfffffffe only when "ok" was present, so no default is needed; e.g.
    // {"ok":true,...} takes this branch, while an object without "ok" leaves mask0 at -1 and goes
    // to the reflective path.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AccessResponse(
          isOk = isOk!!,
          url = url ?: throw Util.missingProperty("url", "url", reader),
          date = date ?: throw Util.missingProperty("date", "date", reader),
          policy = policy ?: throw Util.missingProperty("policy", "policy", reader),
          credential = credential ?: throw Util.missingProperty("credential", "credential", reader),
          algorithm = algorithm ?: throw Util.missingProperty("algorithm", "algorithm", reader),
          signature = signature ?: throw Util.missingProperty("signature", "signature", reader),
          key = key ?: throw Util.missingProperty("key", "key", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AccessResponse> = this.constructorRef ?:
          AccessResponse::class.java.getDeclaredConstructor(Boolean::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask argument with bit 0 set makes the constructor use isOk's default of false instead
      // of the value passed, and the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          isOk,
          url ?: throw Util.missingProperty("url", "url", reader),
          date ?: throw Util.missingProperty("date", "date", reader),
          policy ?: throw Util.missingProperty("policy", "policy", reader),
          credential ?: throw Util.missingProperty("credential", "credential", reader),
          algorithm ?: throw Util.missingProperty("algorithm", "algorithm", reader),
          signature ?: throw Util.missingProperty("signature", "signature", reader),
          key ?: throw Util.missingProperty("key", "key", reader),
          mask0,
          null
      )
    }
  }

  /**
   * Requires a non-null value; wrapping the adapter with nullSafe() is the way to write null.
   */
  override fun toJson(writer: JsonWriter, value_: AccessResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ok")
    booleanAdapter.toJson(writer, value_.isOk)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("date")
    stringAdapter.toJson(writer, value_.date)
    writer.name("policy")
    stringAdapter.toJson(writer, value_.policy)
    writer.name("credential")
    stringAdapter.toJson(writer, value_.credential)
    writer.name("algorithm")
    stringAdapter.toJson(writer, value_.algorithm)
    writer.name("signature")
    stringAdapter.toJson(writer, value_.signature)
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.endObject()
  }
}
