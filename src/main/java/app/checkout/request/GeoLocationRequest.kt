/*
 * Location request holder; coordinates are kept as strings and every field starts null.
 */
package app.checkout.request

class GeoLocationRequest {
    var geoPlaceId: String? = null
    var geoTagId: String? = null
    var lat: String? = null
    var lng: String? = null
}
