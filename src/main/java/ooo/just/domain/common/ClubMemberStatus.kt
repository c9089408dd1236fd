/*
 * Four states of the user's relation to a club: none, outgoing request, incoming request, member.
 */
package ooo.just.domain.common

enum class ClubMemberStatus {
    NotInMembers,
    RequestSent,
    IncomingRequest,
    InMembers
}
