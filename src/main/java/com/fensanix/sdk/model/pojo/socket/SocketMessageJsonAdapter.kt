/*
 * Reads and writes SocketMessage as JSON for Moshi over seven keys: a required string "type" and
 * six nullable strings. fromJson accepts keys in any order, skips unknown ones and records in a
 * bit mask which optional keys appeared. When all six appeared it calls the primary constructor;
 * otherwise it calls the default-argument constructor, found once by reflection and cached. A
 * missing or null "type" throws in either branch, and toJson writes all seven keys in a fixed
 * order.
 */
package com.fensanix.sdk.model.pojo.socket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class SocketMessageJsonAdapter(moshi: Moshi) : JsonAdapter<SocketMessage>() {
    /**
     * selectName returns the index in this list, 0 for "type" through 6 for "parent", so
     * reordering it means changing the when branches and masks to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type",
        "data",
        "id",
        "context",
        "to",
        "from",
        "parent"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "data")

    @Volatile
    private var constructorRef: Constructor<SocketMessage>? = null

    override fun toString(): String = StringBuilder(35).run {
        append("GeneratedJsonAdapter(").append("SocketMessage").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): SocketMessage {
        var type: String? = null
        var data: String? = null
        var id: String? = null
        var context: String? = null
        var to: String? = null
        var from: String? = null
        var parent: String? = null
        // Bit n matches option index n. Bit 0 is never cleared because "type" has its own null
        // checks, and bits 1 to 6 are cleared as "data" through "parent" appear.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null for "type" throws unexpectedNull right away; an absent "type" key is
                // caught after the loop as missingProperty.
                0 -> type = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)

                1 -> {
                    data = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    context = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    to = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    from = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                6 -> {
                    parent = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffff81 is -1 with bits 1 to 6 cleared, so it matches only when every optional key
        // was present. For example, {"type":"x","data":"y"} leaves the mask at 0xfffffffd, so the
        // reflective path runs with bits 2 to 6 still set for id through parent.
        return if (mask0 == 0xffffff81.toInt()) {
            SocketMessage(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                data = data,
                id = id,
                context = context,
                to = to,
                from = from,
                parent = parent
            )
        } else {
            var constructorRef = constructorRef
            if (constructorRef == null) {
                // Seven String parameters followed by the Int mask and the marker select Kotlin's
                // synthetic default-argument constructor; a race on the volatile field at worst
                // repeats the lookup.
                constructorRef = SocketMessage::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructorRef
            }
            // The trailing null fills the marker slot; only the set bits of the mask decide which
            // arguments are replaced by their defaults.
            constructorRef.newInstance(
                type ?: throw Util.missingProperty("type", "type", reader),
                data,
                id,
                context,
                to,
                from,
                parent,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SocketMessage?) {
        if (value_ == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        // Optional fields are passed even when null, and the writer's serializeNulls setting
        // decides whether such a null is emitted or dropped together with its name.
        writer.name("data")
        nullableStringAdapter.toJson(writer, value_.data)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("context")
        nullableStringAdapter.toJson(writer, value_.context)
        writer.name("to")
        nullableStringAdapter.toJson(writer, value_.to)
        writer.name("from")
        nullableStringAdapter.toJson(writer, value_.from)
        writer.name("parent")
        nullableStringAdapter.toJson(writer, value_.parent)
        writer.endObject()
    }
}
