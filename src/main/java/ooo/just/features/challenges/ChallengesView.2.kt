package ooo.just.features.challenges

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import ooo.just.common.R
import ooo.just.composeui.items.ChallengeItem
import ooo.just.composeui.ui.JustTheme
import ooo.just.domain.common.mining.Challenge

/**
 * Preview only: private, so it is reachable from the IDE preview and not from app code.
 */
@Composable
@Preview
private fun ChallengesPreview() {
    // JustTheme must wrap the content, since the view reads its colors and typography from
    // JustTheme.
    JustTheme {
        // Calls ViewContent directly with a hand-built ViewModel, so the preview shows a filled
        // list and a non-null Throwable at the same time.
        ChallengesView().ViewContent(
            ChallengesView.ViewModel(
                100f,
                true,
                listOf(
                    ChallengeItem(
                        logId = R.drawable.ic_google_play,
                        taskName = R.string.challenge_review_google,
                        taskDescription = R.string.challenge_review_google,
                        taskButtonText = R.string.execute,
                        points = 100,
                        job = Challenge.GooglePlayFeedBack
                    ),
                    ChallengeItem(
                        logId = R.drawable.ic_invite_user,
                        taskName = R.string.challenge_invite_contact_title,
                        taskDescription = R.string.challenge_invite_contact_description,
                        taskButtonText = R.string.execute,
                        points = 30,
                        job = Challenge.InviteUser
                    ),
                    ChallengeItem(
                        logId = R.drawable.ic_upload_photo,
                        taskName = R.string.challenge_upload_avatar_title,
                        taskDescription = R.string.challenge_upload_avatar_description,
                        taskButtonText = R.string.execute,
                        points = 50,
                        job = Challenge.UploadUserAvatar
                    ),
                    ChallengeItem(
                        logId = R.drawable.ic_edit_career,
                        taskName = R.string.challenge_fill_carrer_title,
                        taskDescription = R.string.challenge_fill_carrer_description,
                        taskButtonText = R.string.execute,
                        points = 50,
                        job = Challenge.UploadUserAvatar
                    )
                ),
                Throwable(" Test "),
                true
            )
        )
    }
}
