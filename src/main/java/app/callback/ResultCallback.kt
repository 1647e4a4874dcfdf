/*
 * Declares a single-method callback that receives one result of type T.
 */
package app.callback

interface ResultCallback<T> {
    fun onResult(result: T)
}
