/*
 * Maps notification type strings to enum entries in both directions. Moshi reads the @Json names
 * when decoding JSON, and fromString matches the same strings by hand. Both paths take their
 * strings from the private constants in the companion, so each wire name is defined once and the
 * two paths stay in step. Null or unknown input to fromString becomes Unsupported. toString is not
 * overridden, so it yields the entry name such as "ContractSigned", not the wire string.
 */
package ooo.just.domain.common

import com.squareup.moshi.Json

@Suppress("unused")
enum class NotificationType {
    @Json(name = CONTACT_REQUEST_RECEIVED)
    ContactRequestReceived,

    @Json(name = CONTACT_REQUEST_ACCEPTED)
    ContactRequestAccepted,

    @Json(name = MANAGER_INVITE_RECEIVED)
    ManagerInviteReceived,

    @Json(name = MANAGER_INVITE_ACCEPTED)
    ManagerInviteAccepted,

    @Json(name = NEW_LOGIN_APPEARED)
    NewLoginAppeared,

    @Json(name = ADDED_TO_FAVORITES)
    AddedToFavorites,

    @Json(name = PHONE_CONTACT_ONLINE)
    PhoneContactOnline,

    @Json(name = SERVICE_EVENT)
    ServiceEvent,

    @Json(name = NEW_CONTRACT_FOR_SIGNING)
    NewContractForSigning,

    @Json(name = CONTRACT_SIGNED)
    ContractSigned,

    @Json(name = CONTRACT_TERMINATED)
    ContractTerminated,

    @Json(name = CONTRACT_DECLINED)
    ContractDeclined,

    @Json(name = CONTRACT_TO_BE_SIGNED_UNTIL_IS_ABOUT_TO_BE_OVER)
    ContractToBeSignedUnitIsAboutToBeOver,

    @Json(name = CONTRACT_TO_BE_SIGNED_UNTIL_IS_OVER)
    ContractToBeSignedUnitIsOver,

    @Json(name = CONTRACT_IS_ABOUT_TO_BE_EXPIRED)
    ContractIsAboutToBeExpired,

    @Json(name = CONTRACT_EXPIRED)
    ContractExpired,

    @Json(name = CLUB_CANDIDATE_APPROVAL_RECEIVED)
    ClubCandidateApprovalReceived,

    @Json(name = SPORTSMAN_INVITE_RECEIVED_FROM_CLUB)
    SportsmanInviteReceivedFromClub,

    Unsupported;

    companion object {

        /**
         * These must be const vals because annotation arguments have to be compile-time constants.
         * Being private still lets the enum's own entries reference them.
         */
        private const val CONTACT_REQUEST_RECEIVED = "contact_request_received"

        private const val CONTACT_REQUEST_ACCEPTED = "contact_request_accepted"

        private const val MANAGER_INVITE_RECEIVED = "sport_club_manager_invite_received"

        private const val MANAGER_INVITE_ACCEPTED = "sport_club_manager_invite_accepted"

        private const val NEW_LOGIN_APPEARED = "new_login_appeared"

        private const val ADDED_TO_FAVORITES = "added_to_favorites"

        /**
         * This string does not follow the constant's name, so match incoming JSON against the
         * string itself, not the name.
         */
        private const val PHONE_CONTACT_ONLINE = "phone_contact_new_in_just"

        private const val SERVICE_EVENT = "service_event"

        private const val NEW_CONTRACT_FOR_SIGNING = "new_contract_for_signing"

        private const val CONTRACT_SIGNED = "contract_signed"

        private const val CONTRACT_TERMINATED = "contract_terminated"

        private const val CONTRACT_DECLINED = "contract_declined"

        private const val CONTRACT_TO_BE_SIGNED_UNTIL_IS_ABOUT_TO_BE_OVER = "contract_to_be_signed_until_is_about_to_be_over"

        private const val CONTRACT_TO_BE_SIGNED_UNTIL_IS_OVER = "contract_to_be_signed_until_is_over"

        private const val CONTRACT_IS_ABOUT_TO_BE_EXPIRED = "contract_is_about_to_be_expired"

        private const val CONTRACT_EXPIRED = "contract_expired"

        private const val CLUB_CANDIDATE_APPROVAL_RECEIVED = "sport_club_candidate_approval_received"

        private const val SPORTSMAN_INVITE_RECEIVED_FROM_CLUB = "sportsman_invite_received_from_sport_club"

        /**
         * Matches the exact string, case-sensitive, because when on a String subject compares with
         * equals. For example, "contract_signed" gives ContractSigned, while "CONTRACT_SIGNED",
         * "ContractSigned" or null give Unsupported. It never returns null or throws. A new entry
         * needs a branch here as well, or this method maps it to Unsupported.
         */
        fun fromString(value: String?): NotificationType {
            return when (value) {
                CONTACT_REQUEST_RECEIVED -> ContactRequestReceived
                CONTACT_REQUEST_ACCEPTED -> ContactRequestAccepted
                MANAGER_INVITE_RECEIVED -> ManagerInviteReceived
                MANAGER_INVITE_ACCEPTED -> ManagerInviteAccepted
                NEW_LOGIN_APPEARED -> NewLoginAppeared
                ADDED_TO_FAVORITES -> AddedToFavorites
                PHONE_CONTACT_ONLINE -> PhoneContactOnline
                SERVICE_EVENT -> ServiceEvent
                NEW_CONTRACT_FOR_SIGNING -> NewContractForSigning
                CONTRACT_SIGNED -> ContractSigned
                CONTRACT_TERMINATED -> ContractTerminated
                CONTRACT_DECLINED -> ContractDeclined
                CONTRACT_TO_BE_SIGNED_UNTIL_IS_ABOUT_TO_BE_OVER -> ContractToBeSignedUnitIsAboutToBeOver
                CONTRACT_TO_BE_SIGNED_UNTIL_IS_OVER -> ContractToBeSignedUnitIsOver
                CONTRACT_IS_ABOUT_TO_BE_EXPIRED -> ContractIsAboutToBeExpired
                CONTRACT_EXPIRED -> ContractExpired
                CLUB_CANDIDATE_APPROVAL_RECEIVED -> ClubCandidateApprovalReceived
                SPORTSMAN_INVITE_RECEIVED_FROM_CLUB -> SportsmanInviteReceivedFromClub
                else -> Unsupported
            }
        }
    }
}
