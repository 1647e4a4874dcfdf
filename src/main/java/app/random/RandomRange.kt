/*
 * Samples floats in per-axis ranges from an injected Random; each axis keeps its bounds until its
 * setter is called again.
 */
package app.random

import java.util.Random

class RandomRange(private val random: Random) {

    private var minX = 0f
    private var maxX: Float? = null

    private var minY = 0f
    private var maxY: Float? = null

    fun setXRange(minX: Float, maxX: Float?) {
        this.minX = minX
        this.maxX = maxX
    }

    fun setYRange(minY: Float, maxY: Float?) {
        this.minY = minY
        this.maxY = maxY
    }

    fun randomX(): Float {
        return if (maxX == null) {
            minX
        } else {
            // nextFloat is in [0,1), so min 2 and max 6 give values from 2 up to, but not
            // including, 6.
            minX + (maxX!! - minX) * random.nextFloat()
        }
    }

    fun randomY(): Float {
        return if (maxY == null) {
            minY
        } else {
            minY + (maxY!! - minY) * random.nextFloat()
        }
    }
}
