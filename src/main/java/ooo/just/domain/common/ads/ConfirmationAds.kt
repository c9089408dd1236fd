/*
 * Three ad actions, with no JSON names or custom toString.
 */
package ooo.just.domain.common.ads

enum class ConfirmationAds {
    RemoveFromPublication,
    Delete,
    CancelRequest
}
