/*
 * Gives a file's name before its last dot, or "" when the name has no dot.
 */
package app.io

import java.io.File

val File.nameBeforeLastDot: String
    get() = name.substringBeforeLast('.', "")
