/*
 * Pairs the two control points of a cubic segment.
 */
package bezier

data class ControlTimedPoints(val c1: TimedPoint, val c2: TimedPoint)
