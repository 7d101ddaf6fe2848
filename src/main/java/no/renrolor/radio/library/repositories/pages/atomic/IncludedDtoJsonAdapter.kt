/*
 * Converts IncludedDto to and from a JSON object with five required keys: title, displayContract,
 * plugRefs, plugSize and action. Reading passes each key's value through its matching nested
 * adapter and stores it in a nullable local. It skips unknown keys and builds the object only
 * after the closing brace, so a missing key or a null value fails the whole read. Writing emits
 * the same five keys in a fixed order.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("NullableBooleanElvis", "ReplaceJavaStaticMethodWithKotlinAnalog")
class IncludedDtoJsonAdapter(
	moshi: Moshi
) : JsonAdapter<IncludedDto>() {
	/**
	 * selectName returns a key's position in this list, so index 0 is title and index 4 is action.
	 * The when branches in fromJson depend on this order, so reordering the list means renumbering
	 * those branches.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("title", "displayContract",
			"plugRefs", "plugSize", "action")
	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
			"title")
	private val displayContractAdapter: JsonAdapter<DisplayContract> =
			moshi.adapter(DisplayContract::class.java, emptySet(), "displayContract")
	private val listOfPlugRefDtoAdapter: JsonAdapter<List<PlugRefDto>> =
			moshi.adapter(Types.newParameterizedType(List::class.java, PlugRefDto::class.java),
			emptySet(), "plugRefs")
	private val plugSizeAdapter: JsonAdapter<PlugSize> = moshi.adapter(PlugSize::class.java,
			emptySet(), "plugSize")
	private val actionAdapter: JsonAdapter<Action> = moshi.adapter(Action::class.java,
			emptySet(), "action")

	/**
	 * Capacity 33 matches the finished text exactly: 21 characters for the prefix with its
	 * parenthesis, 11 for IncludedDto and one closing parenthesis.
	 */
	override fun toString(): String = buildString(33) {
			append("GeneratedJsonAdapter(").append("IncludedDto").append(')') }

	override fun fromJson(reader: JsonReader): IncludedDto {
		var title: String? = null
		var displayContract: DisplayContract? = null
		var plugRefs: List<PlugRefDto>? = null
		var plugSize: PlugSize? = null
		var action: Action? = null
		reader.beginObject()
		while (reader.hasNext()) {
				// If a key appears twice, the last value wins, because each branch simply
				// overwrites its local. An explicit JSON null throws at once instead of leaving
				// the local unset.
				when (reader.selectName(options)) {
			0 -> title = stringAdapter.fromJson(reader)
					?: throw Util.unexpectedNull("title", "title", reader)
			1 -> displayContract = displayContractAdapter.fromJson(reader)
					?: throw Util.unexpectedNull("displayContract", "displayContract", reader)

			2 -> plugRefs = listOfPlugRefDtoAdapter.fromJson(reader)
					?: throw Util.unexpectedNull("plugRefs", "plugRefs", reader)

			3 -> plugSize = plugSizeAdapter.fromJson(reader)
					?: throw Util.unexpectedNull("plugSize", "plugSize", reader)

			4 -> action = actionAdapter.fromJson(reader)
					?: throw Util.unexpectedNull("action", "action", reader)

			-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// Any required key that never appeared is reported here with missingProperty. Named
		// arguments are evaluated in written order, so title is checked first and only the first
		// absent key is named.
		return IncludedDto(
				title = title ?: throw Util.missingProperty("title",
		"title", reader),
				displayContract = displayContract ?: throw Util.missingProperty("displayContract",
		"displayContract", reader),
				plugRefs = plugRefs ?: throw Util.missingProperty("plugRefs",
		"plugRefs", reader),
				plugSize = plugSize ?: throw Util.missingProperty("plugSize",
		"plugSize", reader),
				action = action ?: throw Util.missingProperty("action",
		"action", reader)
				)
	}

	override fun toJson(writer: JsonWriter, value_: IncludedDto?) {
		if (value_ == null) {
				throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
			}

		writer.beginObject()
		writer.name("title")
		stringAdapter.toJson(writer, value_.title)
		writer.name("displayContract")
		displayContractAdapter.toJson(writer, value_.displayContract)
		writer.name("plugRefs")
		listOfPlugRefDtoAdapter.toJson(writer, value_.plugRefs)
		writer.name("plugSize")
		plugSizeAdapter.toJson(writer, value_.plugSize)
		writer.name("action")
		actionAdapter.toJson(writer, value_.action)
		writer.endObject()
	}
}
