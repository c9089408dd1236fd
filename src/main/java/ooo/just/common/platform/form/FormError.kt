/*
 * Wraps a list of throwables in one Throwable so several failures can travel as a single error.
 */
package ooo.just.common.platform.form

class FormError(val errors: List<Throwable>) : Throwable()
