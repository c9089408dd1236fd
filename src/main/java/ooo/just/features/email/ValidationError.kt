/*
 * Email input failures as Throwable singletons, usable as error values.
 */
package ooo.just.features.email

sealed class ValidationError : Throwable() {
    object InvalidEmail : ValidationError()
    object MissingEmail : ValidationError()
}
