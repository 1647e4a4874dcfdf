package om.awasr.util

/**
 * Calculates the final element of a bounded arithmetic progression by adjusting the last element so
 * that the distance between the first and last element is a multiple of [step].
 *
 * In most cases the value returned by this method will be equal to the parameter [lastInclusive],
 * but may be different when the last value is not reachable. In order to be reachable the
 * difference between the first value, [start], and the last value must be a multiple of [step].
 *
 * For example, if [start] is `1` and [lastInclusive] is `9` the returned value depends on [step]:
 * * `step = 3` produces `10` as the element after `7`, hence this function will return `7`.
 * * `step = 4` produces `9` as the element after `5`, hence this function will return `9`.
 *
 * If [start] is `1` and [lastInclusive] is `8`, then:
 * * `step = 3` produces `7` as the element after `4`, hence this function will return `7`.
 * * `step = 4` produces `5` as the element after `1`, hence this function will return `5`.
 *
 * @param start the start of the progression, or the first element.
 * @param lastInclusive the end of an inclusive progression, or the last element if inclusive.
 * @param step the number to increment or to decrement each successive value.
 * @return the adjusted last element of the progression, where the difference between it and the
 * first element is a multiple of [step].
 *
 * @throws IllegalArgumentException if the [step] is zero.
 */
public fun progressionLastElement(start: Int, lastInclusive: Int, step: Int): Int = when {
  // If start already meets or passes the bound, there is at most one element, so the bound comes
  // back unchanged.
  step > 0 -> if (start >= lastInclusive) lastInclusive else
    lastInclusive - differenceModulo(lastInclusive, start, step)
  step < 0 -> if (start <= lastInclusive) lastInclusive else
    lastInclusive + differenceModulo(start, lastInclusive, -step)
  else -> throw IllegalArgumentException("Step is zero.")
}

/**
 * Returns (a - b) mod c within [0, c); c must be positive.
 */
private fun differenceModulo(a: Int, b: Int, c: Int): Int {
  // Each operand is reduced first, so the subtraction stays within (-c, c) and cannot overflow
  // even for extreme Int values.
  return mod(mod(a, c) - mod(b, c), c)
}

private fun mod(a: Int, b: Int): Int {
  val mod = a % b
  // Shifts a negative remainder into the range [0, b).
  return if (mod >= 0) mod else mod + b
}
