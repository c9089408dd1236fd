/*
 * Singleton Throwable subtypes, so each failure can be thrown or matched by identity.
 */
package ooo.just.features.createuser

sealed class ValidationError : Throwable() {
    object MissingAlias : ValidationError()
    object MissingDisplayName : ValidationError()
}
