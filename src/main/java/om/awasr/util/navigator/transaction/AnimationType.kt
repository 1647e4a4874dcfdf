/*
 * Enumerates three animation kinds as plain values with no fields or behaviour.
 */
package om.awasr.util.navigator.transaction

enum class AnimationType {
    IN_UP,
    LEFT_RIGHT,
    RIGHT_LEFT
}
