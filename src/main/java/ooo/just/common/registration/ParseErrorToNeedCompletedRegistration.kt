/*
 * Turns an error into a Completable that succeeds when the backend reports that a sportsman
 * profile already exists.
 */
package ooo.just.common.registration

import io.reactivex.Completable
import io.reactivex.CompletableSource
import ooo.just.common.error.ErrorParser
import ooo.just.domain.errors.BackendError

private const val YOU_HAVE_SPORTSMAN_PROFILE = "You already have sportsman profile"

fun parseErrorToNeedCompletedRegistration(throwable: Throwable): CompletableSource {
    val error = ErrorParser.parseError(throwable)
    val backendError = error as? BackendError
    // Matches a substring of the status text. Every other error, including non-backend ones, is
    // re-emitted in its parsed form.
    return if (backendError?.errorFromBackend?.status?.contains(YOU_HAVE_SPORTSMAN_PROFILE) == true) {
        Completable.complete()
    } else {
        Completable.error(error)
    }
}
