/*
 * Form validation failures form a sealed Throwable hierarchy of singleton objects, so they can
 * travel as error signals and be matched exhaustively in when.
 */
package ooo.just.features.adscreateedit

sealed class ValidationError : Throwable() {
    object MissingName : ValidationError()

    object MissingCountry : ValidationError()

    object MissingCity : ValidationError()

    object MissingDescription : ValidationError()

    object MissingWageFrom : ValidationError()

    object InvalidWage : ValidationError()
}
