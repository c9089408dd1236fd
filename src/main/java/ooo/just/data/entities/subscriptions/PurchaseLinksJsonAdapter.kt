/*
 * Moshi JsonAdapter that converts PurchaseLinks to and from a JSON object, with one String adapter
 * shared by both fields. fromJson gathers the two fields in any order, skips unknown names, and
 * builds the value only after endObject.
 */
package ooo.just.data.entities.subscriptions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PurchaseLinksJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PurchaseLinks>() {
  /**
   * The order matters: selectName returns 0 for href and 1 for title, and the when in fromJson
   * branches on those indexes.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("href", "title")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "href")

  /**
   * The capacity of 35 is the exact length of GeneratedJsonAdapter(PurchaseLinks), which is 21 +
   * 13 + 1 characters.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("PurchaseLinks").append(')') }

  override fun fromJson(reader: JsonReader): PurchaseLinks {
    var href: String? = null
    var title: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a known key throws at once, and a repeated key overwrites the
        // earlier value.
        0 -> href = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("href", "href",
            reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PurchaseLinks(
        href = href ?: throw Util.missingProperty("href", "href", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PurchaseLinks?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("href")
    stringAdapter.toJson(writer, value_.href)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }
}
