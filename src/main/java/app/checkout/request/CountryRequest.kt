/*
 * Wraps a single non-null country ISO code, fixed at construction.
 */
package app.checkout.request

class CountryRequest(
    private val countryIsoCode: String
)
