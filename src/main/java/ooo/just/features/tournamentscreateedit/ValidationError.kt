/*
 * Defines a closed set of Throwable-based validation failures: one singleton per missing required
 * field, plus an invalid wage case, so callers can match on them exhaustively.
 */
package ooo.just.features.tournamentscreateedit

sealed class ValidationError : Throwable() {
    object MissingCountry: ValidationError()
    object MissingCity: ValidationError()
    object MissingDateStart: ValidationError()
    object MissingDateEnd: ValidationError()
    object MissingName: ValidationError()
    object MissingMinAge: ValidationError()
    object MissingDescription: ValidationError()
    object MissingMinCountInTeam: ValidationError()
    object InvalidWage: ValidationError()
}
