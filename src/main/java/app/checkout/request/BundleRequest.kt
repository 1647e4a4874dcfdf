/*
 * Mutable request holder for one bundle entry; every field starts null.
 */
package app.checkout.request

class BundleRequest {
    var bundleNo: Int? = null
    private var entryNumber: Int? = null
    var groupBundleTemplateId: String? = null
    var productCode: String? = null
}
