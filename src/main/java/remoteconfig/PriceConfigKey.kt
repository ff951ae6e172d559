package remoteconfig

/**
 * Remote configuration keys of the plans' prices, each under its [key].
 */
enum class PriceConfigKey(val key: String) {
    PREMIUM_PRICE_VALUE("premium_price_value"),
}
