/*
 * Marker interface with no members; the policies differ only by type and name.
 */
package app.state

interface MutationPolicy<T>
