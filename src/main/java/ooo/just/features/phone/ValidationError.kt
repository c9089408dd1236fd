/*
 * Phone form validation failures, which PhoneBindings looks for inside a FormError's errors.
 */
package ooo.just.features.phone

sealed class ValidationError: Throwable() {
    object MissingPhoneNumber: ValidationError()
    object PhoneNumberTooShort: ValidationError()
}
