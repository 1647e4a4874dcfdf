/*
 * Mutable bundle-selection request whose properties default to null, except selfConfiguration,
 * which is private and defaults to false.
 */
package app.checkout.request

class BundleProductRequest(
    var productCode: String? = null,
    var bundleNo: Int? = null,
    var bundleTemplateId: String? = null,
    var productType: String? = null,
    var bundleType: String? = null,
    var removeCurrentProducts: Boolean? = null,
    var numberToCalculate: Int? = null,
    private var selfConfiguration: Boolean = false
)
