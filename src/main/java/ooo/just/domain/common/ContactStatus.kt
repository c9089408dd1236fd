package ooo.just.domain.common

/**
 * Four contact relation states: none, outgoing request, incoming request, accepted contact.
 */
enum class ContactStatus {
    NotInContacts,
    RequestSent,
    IncomingRequest,
    InContacts
}
