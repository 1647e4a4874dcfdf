/*
 * Mutable point carrying a timestamp. update overwrites x, y and the timestamp together and
 * returns the same instance, so calls can be chained.
 */
package bezier

class TimedPoint {
    private var timestamp: Long = 0

    var x: Float = 0f
        private set
    var y: Float = 0f
        private set

    private fun distanceTo(other: TimedPoint): Float = Math.sqrt(Math.pow((other.x - x).toDouble(), 2.0) + Math.pow((other.y - y).toDouble(), 2.0)).toFloat()
    fun update(x: Float, y: Float, timestamp: Long): TimedPoint = apply {
        this.x = x
        this.y = y
        this.timestamp = timestamp
    }
    fun velocityFrom(start: TimedPoint): Float {
        // If the elapsed time is zero or negative, it is replaced by 1. So a distance of 5 at an
        // identical timestamp yields 5 rather than infinity.
        val velocity = distanceTo(start) / (timestamp - start.timestamp).let { if (it <= 0) 1L else it }
        return if (velocity.isInfinite() || velocity.isNaN()) 0f else velocity
    }
}
