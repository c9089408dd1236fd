/*
 * Sealed Throwable with six singleton cases, so a when over them is exhaustive and each case can
 * be thrown or compared by identity.
 */
package ooo.just.common.entities

sealed class CreateClubValidationError : Throwable() {
    object MissingPosition : CreateClubValidationError()

    object MissingAlias : CreateClubValidationError()

    object MissingClubName : CreateClubValidationError()

    object MissingClubBase : CreateClubValidationError()

    object MissingCountry : CreateClubValidationError()

    object MissingCity : CreateClubValidationError()
}
