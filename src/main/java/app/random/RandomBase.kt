package app.random

import kotlin.random.Random

/**
 * Every draw is delegated to the java.util.Random returned by getRandom().
 */
abstract class RandomBase : Random() {
    override fun nextFloat(): Float = getRandom().nextFloat()

    override fun nextInt(): Int = getRandom().nextInt()

    // Takes the requested number of high-order bits from a random int.
    override fun nextBits(bitCount: Int): Int =
        if (bitCount == 0) 0 else getRandom().nextInt() ushr (32 - bitCount)

    /**
     * Called on every draw, so subclasses decide which instance backs each call.
     */
    abstract fun getRandom(): java.util.Random
}
