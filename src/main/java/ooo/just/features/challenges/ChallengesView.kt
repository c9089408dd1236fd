/*
 * Shows a list of challenges as a Compose screen on top of MviCoreViewCompose, which supplies a
 * `states` stream to read and a `uiEvents` consumer to write to. SetFragmentView turns the latest
 * state into a ViewModel and passes it to ViewContent. ViewContent draws an app bar, one card per
 * challenge and a snackbar for errors. Back presses, card clicks and the lifecycle pause are each
 * sent out as a UiEvent, so this view keeps no state of its own beyond what the stream delivers.
 */
package ooo.just.features.challenges

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rxjava2.subscribeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.LifecycleOwner
import ooo.just.common.R
import ooo.just.composeui.controls.snackbar.BoxBlackSnackbar
import ooo.just.composeui.controls.topappbar.TitleAppBar
import ooo.just.composeui.items.ChallengeItem
import ooo.just.composeui.mvicore.MviCoreViewCompose
import ooo.just.composeui.ui.JustTheme
import ooo.just.domain.common.mining.Challenge
import ooo.just.features.challenges.items.ChallengeCard
import androidx.compose.ui.tooling.preview.Preview

class ChallengesView : MviCoreViewCompose<ChallengesView.UiEvent, ChallengesView.ViewModel>() {

    // ----------------------------- View Model & Events -----------------------------

    class ViewModel(
        val twigs: Float,
        val isUpdateTwigs: Boolean,

        val challenges: List<ChallengeItem>,

        val error: Throwable?,
        val showInternetConnectionLoss: Boolean
    )

    /**
     * Every user or lifecycle action leaves the view as one of these through `uiEvents`;
     * ChallengeSelected carries the Challenge taken from the clicked card.
     */
    sealed class UiEvent {
        data object OnPause : UiEvent()

        data object BackClicked : UiEvent()

        class ChallengeSelected(val challenge: Challenge) : UiEvent()
    }

    // ----------------------------- Lyficcyle -----------------------------

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Runs after the base class has handled the pause, then reports it as an event alongside
        // the user actions.
        uiEvents.accept(UiEvent.OnPause)
    }


    // ----------------------------- UI -----------------------------

    @Composable
    override fun SetFragmentView() {
        // The initial value is rendered until `states` first emits: an empty list, no error and
        // the connection flag off, so nothing is listed and the snackbar stays hidden.
        val viewModel = states.subscribeAsState(
            ViewModel(
                twigs = 0F,
                isUpdateTwigs = false,

                challenges = listOf(),

                error = null,
                showInternetConnectionLoss = false
            )
        ).value
        ViewContent(viewModel)
    }

    /**
     * Takes the ViewModel as a parameter rather than reading `states`, so the preview can render
     * it from a hand-built model.
     */
    @Composable
    fun ViewContent(viewModel: ViewModel) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(JustTheme.colors.primary),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TitleAppBar(
                onBackClick = { uiEvents.accept(UiEvent.BackClicked) }
            ) {}
            LazyColumn(
                modifier = Modifier.fillMaxSize()
            ) {
                // Each card's click callback passes back its Challenge, which is wrapped in
                // ChallengeSelected; the list order is the order of `challenges`.
                items(viewModel.challenges) { item ->
                    ChallengeCard(
                        challengeItem = item,
                        onClick = { uiEvents.accept(UiEvent.ChallengeSelected(it)) }
                    )
                }
            }
        }
        // The order of the cases matters: connection loss overrides any error, and a missing error
        // or a null or empty message falls back to the generic text. For example, error
        // Throwable(" Test ") with the flag false shows " Test " with its spaces kept, but with
        // the flag true it shows the no-connection string.
        val errorMessage: String = when {
            viewModel.showInternetConnectionLoss -> stringResource(R.string.no_internet_connection)
            viewModel.error == null -> stringResource(R.string.unknown_error)
            viewModel.error.message.isNullOrEmpty() -> stringResource(R.string.unknown_error)
            else -> viewModel.error.message.orEmpty()
        }
        // The text is computed even when the snackbar is hidden; it is shown only if there is an
        // error or the connection flag is set.
        BoxBlackSnackbar(
            text = errorMessage,
            isShow = viewModel.error != null || viewModel.showInternetConnectionLoss
        ) {}
    }

}

@Composable
@Preview
private fun ChallengesPreview() {
    JustTheme {
        // The preview sets both an error and the connection flag, so it renders the no-connection
        // message, not " Test ".
        ChallengesView().ViewContent(
            ChallengesView.ViewModel(
                100f,
                true,
                listOf(
                    ChallengeItem(
                        drawableIconId = R.drawable.ic_google_play,
                        titleId = R.string.challenge_review_google,
                        contentId = R.string.challenge_review_google,
                        buttonNameId = R.string.execute,
                        point = 100,
                        challenge = Challenge.GooglePlayFeedBack
                    ),
                    ChallengeItem(
                        drawableIconId = R.drawable.ic_invite_user,
                        titleId = R.string.challenge_invite_contact_title,
                        contentId = R.string.challenge_invite_contact_description,
                        buttonNameId = R.string.execute,
                        point = 30,
                        challenge = Challenge.InviteUser
                    ),
                    ChallengeItem(
                        drawableIconId = R.drawable.ic_upload_photo,
                        titleId = R.string.challenge_upload_avatar_title,
                        contentId = R.string.challenge_upload_avatar_description,
                        buttonNameId = R.string.execute,
                        point = 50,
                        challenge = Challenge.UploadUserAvatar
                    ),
                    ChallengeItem(
                        drawableIconId = R.drawable.ic_edit_career,
                        titleId = R.string.challenge_fill_carrer_title,
                        contentId = R.string.challenge_fill_carrer_description,
                        buttonNameId = R.string.execute,
                        point = 50,
                        challenge = Challenge.UploadUserAvatar
                    )
                ),
                Throwable(" Test "),
                true
            )
        )
    }
}
