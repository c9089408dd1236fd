/*
 * Shows a club member status on a checkable text view by choosing a label from string resources
 * and a checked state.
 */
package ooo.just.features.otherclubprofile

import androidx.appcompat.widget.AppCompatCheckedTextView

import ooo.just.domain.common.ClubMemberStatus

internal class RequestToJoinButtonBinder(
    private val view: AppCompatCheckedTextView,
) : (ClubMemberStatus?) -> Unit {

    override fun invoke(status: ClubMemberStatus?) {
        val context = view.context
        // RequestSent and IncomingRequest share one label; null and any status not listed fall to
        // participation_request.
        view.text =
            when (status) {
                ClubMemberStatus.RequestSent,
                ClubMemberStatus.IncomingRequest,
                -> context.getString(ooo.just.common.R.string.request_sent)

                ClubMemberStatus.InMembers -> context.getString(ooo.just.common.R.string.team_member)

                else -> context.getString(ooo.just.common.R.string.participation_request)
            }
        // Only NotInMembers unchecks the view; null and every other status leave it checked.
        view.isChecked = status != ClubMemberStatus.NotInMembers
    }
}
