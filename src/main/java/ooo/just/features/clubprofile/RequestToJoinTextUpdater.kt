/*
 * Renders a nullable ClubMemberStatus onto a checked text view by choosing a string resource and a
 * checked state.
 */
package ooo.just.features.clubprofile

import androidx.appcompat.widget.AppCompatCheckedTextView

import ooo.just.common.R
import ooo.just.domain.common.ClubMemberStatus

class RequestToJoinTextUpdater(private val view: AppCompatCheckedTextView) : (ClubMemberStatus?) -> Unit {
    override fun invoke(status: ClubMemberStatus?) {
        // RequestSent and IncomingRequest share the request_sent text, while NotInMembers and null
        // fall to participation_request.
        val textRes = when (status) {
            ClubMemberStatus.RequestSent -> R.string.request_sent
            ClubMemberStatus.IncomingRequest -> R.string.request_sent
            ClubMemberStatus.InMembers -> R.string.team_member
            else -> R.string.participation_request
        }

        // A null status gets the default text yet ends up checked, since null differs from
        // NotInMembers.
        view.text = view.context.getString(textRes)
        // Unchecked only for a club the user has no relation to yet
        view.isChecked = status != ClubMemberStatus.NotInMembers
    }
}
