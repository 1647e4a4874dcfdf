/*
 * Keeps only the digits of the string and parses them as an Int.
 */
package app.ui.extensions

import kotlin.text.Regex

fun String.parseDigits(): Int {
    return Regex("\\D+").replace(this, "").toInt()
}
