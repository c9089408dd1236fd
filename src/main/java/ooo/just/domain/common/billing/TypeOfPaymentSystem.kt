/*
 * Enumerates two payment system kinds as plain constants with no custom serialized names.
 */
package ooo.just.domain.common.billing

enum class TypeOfPaymentSystem {
    GooglePlay,
    Tinkoff
}
