/*
 * Holds latitude, longitude and zoom as strings, all non-null and immutable.
 */
package app.checkout.request

class MapPositionRequest(private val lat: String, private val lng: String, private val zoom: String)
