/*
 * A closed set of three singleton states, so a when over it needs no else branch.
 */
package ooo.just.domain.common

sealed class PermissionStatus {
    object Granted : PermissionStatus()
    object ShowRationale : PermissionStatus()
    object Denied : PermissionStatus()
}
