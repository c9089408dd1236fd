package ooo.just.domain.common

/**
 * Three contract states: initiated, signed and expired, declared in that order.
 */
enum class ContractStatus {
    Signed,
    Expired,
    Initiated
}
