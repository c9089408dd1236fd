package ooo.just.features.changephone

/**
 * Sealed Throwable subtypes that name the phone-number validation failures.
 */
internal sealed class ValidationError : Throwable() {
    object MissingPhoneNumber : ValidationError()
    object PhoneNumberTooShort : ValidationError()
}
