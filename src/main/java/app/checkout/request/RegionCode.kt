/*
 * Pairs a country ISO code with an optional governorate code, both private.
 */
package app.checkout.request

class RegionCode(
    private val countryIsoCode: String,
    private val governorateIsoCode: String?
)
