package app.random.impl

import app.random.RandomBase
import java.security.SecureRandom

/**
 * Draws every value from one SecureRandom, which is safe to share between threads.
 */
class SecureRandomImpl : RandomBase() {
    private val secureRandom = SecureRandom()

    override fun getRandom(): java.util.Random = secureRandom
}
