/*
 * Represents one cubic Bézier segment built from four TimedPoint values and estimates its length
 * by sampling it. approximateLength calls bezierCoordinate once for x and once for y at each
 * sample t. It then adds the straight-line distances between consecutive samples. Because a chord
 * is never longer than the arc it spans, the total can fall short of the true length on sharp
 * bends.
 */
package bezier

import kotlin.math.sqrt

data class Bezier(val startPoint: TimedPoint, val control1: TimedPoint, val control2: TimedPoint, val endPoint: TimedPoint) {
    // Sums the chord lengths between SMOOTHNESS_RATIO + 1 evenly spaced points on the curve.
    fun approximateLength(): Float {
        // Stays null for the first sample (t = 0), so no chord is added until a second point
        // exists.
        var previousPt: Pair<Double, Double>? = null
        var endLength = 0f
        for (i in 0..SMOOTHNESS_RATIO) {
            // For example, i = 3 gives t = 0.3; i = 10 gives exactly 1.0, the end point.
            val t = i.toFloat() / SMOOTHNESS_RATIO
            val x = bezierCoordinate(t, startPoint.x, control1.x, control2.x, endPoint.x)
            val y = bezierCoordinate(t, startPoint.y, control1.y, control2.y, endPoint.y)
            val current = x to y
            if (previousPt != null) {
                var xDiff = current.first - previousPt.first
                var yDiff = current.second - previousPt.second
                xDiff *= xDiff
                yDiff *= yDiff
                val length = sqrt(xDiff + yDiff).toFloat()
                endLength += length
            }
            previousPt = current
        }
        return endLength
    }

    /**
     * Cubic Bernstein form: at t = 0.5 the weights are 0.125 start, 0.375 c1, 0.375 c2 and 0.125
     * end.
     */
    fun bezierCoordinate(t: Float, start: Float, c1: Float, c2: Float, end: Float): Double =
            t * t * t * end + 3 * t * t * (1.0 - t) * c2 + 3 * t * (1.0 - t) * (1.0 - t) * c1 + (1.0 - t) * (1.0 - t) * (1.0 - t) * start

    companion object {
        private const val SMOOTHNESS_RATIO: Int = 10
    }
}
