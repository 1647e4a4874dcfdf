package om.awasr.stub

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * The service points (head office, outlets, kiosks, bill payment machines) near a map position.
 * The request (MapPositionRequest) gives the map's centre and its zoom; the radius is what a phone's
 * map shows around its centre at that zoom: 400 density-independent pixels, where 256 of them span
 * the earth's circumference at that latitude divided by 2^zoom. Nearest first, each with its
 * distance in kilometres.
 */
object LocationRoutes : Routes {
    override fun install(backend: StubBackend) {
        backend.route("POST", "locations/service-points") { call ->
            call.caller()
            val request = call.json()
            val lat = request["lat"]?.asString?.toDoubleOrNull()
            val lng = request["lng"]?.asString?.toDoubleOrNull()
            val zoom = request["zoom"]?.asString?.toDoubleOrNull()
            if (lat == null || lng == null || zoom == null) {
                return@route Reply.fail(null, "The map position is not valid.")
            }
            val radius = radiusKm(lat, zoom)
            val near = backend.data.getAsJsonArray("servicePoints").map { it.asJsonObject }
                .map { it to distanceKm(lat, lng, it["lat"].asString.toDouble(), it["lng"].asString.toDouble()) }
                .filter { (_, distance) -> distance <= radius }
                .sortedBy { (_, distance) -> distance }
            val coords = JsonArray()
            near.forEach { (point, distance) ->
                coords.add(point.deepCopy().apply { addProperty("distance", "%.2f".format(java.util.Locale.ENGLISH, distance)) })
            }
            Reply.ok(JsonObject().apply {
                addProperty("counter", coords.size())
                add("coords", coords)
            })
        }
    }

    private const val EARTH_RADIUS_KM = 6371.0

    fun radiusKm(lat: Double, zoom: Double): Double =
        400.0 / 256.0 * 2 * Math.PI * EARTH_RADIUS_KM * cos(Math.toRadians(lat)) / 2.0.pow(zoom)

    /** The great-circle (haversine) distance. */
    fun distanceKm(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2).pow(2)
        return 2 * EARTH_RADIUS_KM * asin(sqrt(a))
    }
}
