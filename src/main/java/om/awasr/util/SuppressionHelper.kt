package om.awasr.util

import app.random.SharedRandom
import java.lang.reflect.Method
import kotlin.random.Random

/** Adds suppressed exceptions through reflection and supplies the default [Random]. */
public open class SuppressionHelper {
  public open fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
    // If the runtime has no matching addSuppressed method, the call does nothing and the exception
    // is not recorded.
    SuppressionMethods.addSuppressedMethod?.invoke(cause, exception)
  }

  /**
   * Each call builds a new SharedRandom; no instance is shared between callers.
   */
  public open fun getRandom(): Random = SharedRandom()

  private class SuppressionMethods {
    companion object {
      val instance = SuppressionMethods()

      /** Reflected Throwable methods, looked up once; null where the runtime lacks them. */
      val addSuppressedMethod: Method?
      val getSuppressedMethod: Method?
      init {
        val methods = Throwable::class.java.methods
        addSuppressedMethod = methods.find {
          // Only the overload whose one parameter is exactly Throwable matches.
          it.name == "addSuppressed" && it.parameterTypes.single() == Throwable::class.java
        }
        getSuppressedMethod = methods.find { it.name == "getSuppressed" }
      }
    }
  }
}
