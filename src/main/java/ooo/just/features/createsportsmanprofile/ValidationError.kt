/*
 * A closed set of form validation failures, each one a singleton, so callers can match them with
 * when and compare them by identity.
 */
package ooo.just.features.createsportsmanprofile

sealed class ValidationError : Throwable() {
    object MissingCountry : ValidationError()

    object MissingCity : ValidationError()

    object MissingDateOfBirth : ValidationError()

    object MissingJobStatus : ValidationError()

    object MissingCareerStartedAt : ValidationError()

    object MissingWageFrom : ValidationError()

    object InvalidWage : ValidationError()
}
