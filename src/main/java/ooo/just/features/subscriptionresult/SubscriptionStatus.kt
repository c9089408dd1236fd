/*
 * Payment states that the result view chooses its page from; Loading is its starting state.
 */
package ooo.just.features.subscriptionresult

enum class SubscriptionStatus {
    Loading,
    Cancel,
    Confirm
}
