/*
 * Integer screen point converted from a TimedPoint, compared by value and printed as "x,y".
 */
package bezier

import app.misc.toInt

class PixelPoint(private val x: Int, private val y: Int) {
    constructor(point: TimedPoint) : this(toInt(point.x), toInt(point.y))

    private fun format(): String = "$x,$y"
    /**
     * For example, (10,5) offset from (3,7) gives "7,-2".
     */
    fun offsetFrom(referencePoint: PixelPoint): String = PixelPoint(x - referencePoint.x, y - referencePoint.y).toString()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as PixelPoint
        return x == other.x && y == other.y
    }

    /**
     * Equal points give equal hashes, which keeps hashing consistent with equals.
     */
    override fun hashCode(): Int = x * 31 + y

    override fun toString(): String = format()
}
