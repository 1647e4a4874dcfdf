/*
 * A list of one enum type's constants that also implements EnumSupport.
 */
package app.common

interface EnumList<E : Enum<E>> : List<E>, EnumSupport
