package app.misc

import kotlin.math.roundToInt

/**
 * Rounds a float coordinate to the nearest whole pixel (half up), e.g. 2.5f gives 3.
 */
fun toInt(value: Float): Int = value.roundToInt()
