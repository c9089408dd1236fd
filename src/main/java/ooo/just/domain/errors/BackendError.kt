/*
 * Turns a backend error entity into a Throwable whose message always uses the full format.
 */
package ooo.just.domain.errors

import ooo.just.domain.entities.error.ErrorFromBackend

private fun ErrorFromBackend.generateErrorMessage(isShowFullInfo: Boolean): String {
    // Example: status 404, title "Not found", detail "x" and code 7 give "Status - 404; Not found:
    // x (Code - 7)"; false gives "Backend code - 7".
    return if (isShowFullInfo) {
        "Status - $status; $title: $detail (Code - $code)"
    } else {
        "Backend code - $code"
    }
}

class BackendError(val errorFromBackend: ErrorFromBackend) : Throwable(
    message = errorFromBackend.generateErrorMessage(
        isShowFullInfo = true
    )
)
