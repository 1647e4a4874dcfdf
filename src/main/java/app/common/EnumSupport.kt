package app.common

/**
 * Marks the lists of enum constants (EnumList) as such; it declares no members.
 */
interface EnumSupport
