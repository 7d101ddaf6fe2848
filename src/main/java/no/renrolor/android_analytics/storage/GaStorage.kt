/*
 * Persists e-commerce analytics state in SharedPreferences as JSON strings: three AnalyticsContent
 * slots (product clicked, added and started) and one map of custom dimensions keyed by Int. Each
 * store method takes a nullable value, where null deletes the key and anything else is serialized
 * with a Moshi adapter and written. Each getter reads the string back and deserializes it,
 * returning null when the key is absent. Writes use apply, so later reads in the same process see
 * them at once while the disk write happens asynchronously.
 */
package no.renrolor.android_analytics.storage

import android.content.SharedPreferences
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import no.renrolor.android_analytics.model.AnalyticsContent

class GaStorage(
    private val sharedPrefs: SharedPreferences,
    private val moshi: Moshi
) {

    fun storeGaClickProduct(product: AnalyticsContent?) {
        if (product == null)
            removeGaClickProduct()
        else
            put(ProductKey.PRODUCT_CLICK, toJson(product))
    }

    fun storeGaAddProduct(product: AnalyticsContent?) {
        if (product == null)
            removeGaAddProduct()
        else
            put(ProductKey.PRODUCT_ADD, toJson(product))
    }

    fun storeGaStartedProduct(product: AnalyticsContent?) {
        if (product == null)
            removeGaStartedProduct()
        else
            put(ProductKey.PRODUCT_STARTED, toJson(product))
    }

    private fun removeGaClickProduct() = remove(ProductKey.PRODUCT_CLICK)
    private fun removeGaAddProduct() = remove(ProductKey.PRODUCT_ADD)
    private fun removeGaStartedProduct() = remove(ProductKey.PRODUCT_STARTED)

    fun storeGaCustomDimensions(customDimensions: Map<Int, String>?) =
        if (customDimensions == null)
            remove(ProductKey.CUSTOM_DIMENSIONS)
        else
            put(ProductKey.CUSTOM_DIMENSIONS, toJson(customDimensions))

    fun getGaClickProduct(): AnalyticsContent? {
        // A missing key returns null, but a present string that is not valid JSON for
        // AnalyticsContent makes fromJson throw instead.
        val strVal = getString(ProductKey.PRODUCT_CLICK.key) ?: return null
        return getAnalyticsContentAdapter().fromJson(strVal)
    }

    fun getGaAddProduct(): AnalyticsContent? {
        val strVal = getString(ProductKey.PRODUCT_ADD.key) ?: return null
        return getAnalyticsContentAdapter().fromJson(strVal)
    }

    fun getGaStartedProduct(): AnalyticsContent? {
        val strVal = getString(ProductKey.PRODUCT_STARTED.key) ?: return null
        return getAnalyticsContentAdapter().fromJson(strVal)
    }

    fun getGaCustomDimensions(): Map<Int, String>? {
        val strVal = getString(ProductKey.CUSTOM_DIMENSIONS.key) ?: return null
        return getMapAdapter().fromJson(strVal)
    }

    /**
     * Returns the stored JSON text as-is, without parsing it, for callers that need the serialized
     * form.
     */
    fun getSerializedGaCustomDimensions(): String? {
        return getString(ProductKey.CUSTOM_DIMENSIONS.key)
    }

    private fun put(key: ProductKey, serialized: String) =
        sharedPrefs.edit().putString(key.key, serialized).apply()

    private fun remove(key: ProductKey) =
        sharedPrefs.edit().remove(key.key).apply()

    private fun getString(key: String): String? =
        sharedPrefs.getString(key, null)


    private fun toJson(content: AnalyticsContent) = getAnalyticsContentAdapter().toJson(content)
    private fun toJson(customDimensions: Map<Int, String>) = getMapAdapter().toJson(customDimensions)

    private fun getAnalyticsContentAdapter() =
        moshi.adapter(AnalyticsContent::class.java)

    /**
     * Int::class.javaObjectType supplies java.lang.Integer, because a parameterized type argument
     * cannot be the primitive int.
     */
    private fun getMapAdapter() =
        moshi.adapter<Map<Int, String>>(
            Types.newParameterizedType(
                MutableMap::class.java,
                Int::class.javaObjectType,
                String::class.java
            )
        )
}

/**
 * Maps each stored slot to its SharedPreferences key name; changing a key string leaves values
 * saved under the old name unreachable.
 */
private enum class ProductKey(val key: String) {
    PRODUCT_CLICK("gaProductClickKey"),
    PRODUCT_ADD("gaProductAddKey"),
    PRODUCT_STARTED("gaProductStartedKey"),
    CUSTOM_DIMENSIONS("customDimensionsKey")
}
