/*
 * Plain enum of five billing results with no JSON or string mapping.
 */
package ooo.just.domain.common.billing

enum class BillingEvent {
    Ok,
    UserCancel,
    ErrorConnection,
    ErrorItem,
    Error
}
