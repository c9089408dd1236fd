/*
 * An exception type that overrides message with the string passed at construction.
 */
package ooo.just.features.miningactivity

class PermissionError(override val message: String) : Throwable()
