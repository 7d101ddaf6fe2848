/*
 * Converts ArticleLinks to and from JSON with Moshi, using child adapters for Link and
 * TemplatedLink. fromJson stores each recognised key's value in a local, then builds ArticleLinks
 * in one call, throwing missingProperty for any required key it did not see. toJson writes the
 * five keys in a fixed order.
 */
package no.renrolor.radio.library.repositories.personalised

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress(
    "RedundantVisibilityModifier",
    "RedundantUnitReturnType",
    "UNCHECKED_CAST",
    "NAME_SHADOWING"
)
public class ArticleLinksJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleLinks>() {
    private
    /**
     * Each name's index is its branch number in fromJson; any key not listed is skipped along with
     * its value.
     */
    val options: JsonReader.Options =
            JsonReader.Options.of("share", "target", "favourite", "deleteFavourite", "article")

    /**
     * Shared by share, target and article, the three required Link properties.
     */
    private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, setOf(), "share")

    private val templatedLinkAdapter: JsonAdapter<TemplatedLink> =
            moshi.adapter(TemplatedLink::class.java, setOf(), "favourite")

    /**
     * Typed as nullable so that deleteFavourite can be read or written as null; the required Link
     * properties check for null by hand.
     */
    private val nullableLinkAdapter: JsonAdapter<Link?> =
            moshi.adapter(Link::class.java, setOf(), "deleteFavourite")

    /**
     * The capacity of 34 is the exact length of the result: 21 characters of prefix, 12 for
     * ArticleLinks and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ArticleLinks").append(')')
    }

    override fun fromJson(reader: JsonReader): ArticleLinks {
        var share: Link? = null
        var target: Link? = null
        var favourite: TemplatedLink? = null
        var deleteFavourite: Link? = null
        var article: Link? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    share = linkAdapter.fromJson(reader)
                    // A required value that is present but null fails at once with unexpectedNull;
                    // an absent one is caught after the loop.
                    if (share == null) {
                        throw Util.unexpectedNull("share", "share", reader)
                    }
                }

                1 -> {
                    target = linkAdapter.fromJson(reader)
                    if (target == null) {
                        throw Util.unexpectedNull("target", "target", reader)
                    }
                }

                2 -> {
                    favourite = templatedLinkAdapter.fromJson(reader)
                    if (favourite == null) {
                        throw Util.unexpectedNull("favourite", "favourite", reader)
                    }
                }

                3 -> {
                    // An absent key or a JSON null both leave deleteFavourite null, which the
                    // class allows.
                    deleteFavourite = nullableLinkAdapter.fromJson(reader)
                }

                4 -> {
                    article = linkAdapter.fromJson(reader)
                    if (article == null) {
                        throw Util.unexpectedNull("article", "article", reader)
                    }
                }
            }
        }
        reader.endObject()
        // The class has no defaults, so the primary constructor is called directly. The unnamed
        // deleteFavourite argument sits in its own fourth position, which Kotlin accepts among
        // named arguments.
        return ArticleLinks(
                share = share ?: throw Util.missingProperty("share", "share", reader),
                target = target ?: throw Util.missingProperty("target", "target", reader),
                favourite = favourite ?: throw Util.missingProperty("favourite", "favourite",
                        reader),
                deleteFavourite,
                article = article ?: throw Util.missingProperty("article", "article", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ArticleLinks?) {
        // Null input throws here; wrapping the adapter with nullSafe() is how a JSON null gets
        // written.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("share")
        linkAdapter.toJson(writer, value_.share)
        writer.name("target")
        linkAdapter.toJson(writer, value_.target)
        writer.name("favourite")
        templatedLinkAdapter.toJson(writer, value_.favourite)
        writer.name("deleteFavourite")
        nullableLinkAdapter.toJson(writer, value_.deleteFavourite)
        writer.name("article")
        linkAdapter.toJson(writer, value_.article)
        writer.endObject()
    }
}
