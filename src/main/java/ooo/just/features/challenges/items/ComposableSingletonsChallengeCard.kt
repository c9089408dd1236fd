/*
 * Keeps one composable lambda in a singleton object that shows ChallengeCard with a fixed Google
 * Play review challenge worth 100 points.
 */
package ooo.just.features.challenges.items

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import ooo.just.common.R
import ooo.just.composeui.items.ChallengeItem
import ooo.just.domain.common.mining.Challenge

/**
 * ComposableSingletons class for [ChallengeCard].
 */
object ComposableSingletonsChallengeCard {
  /**
   * The title and content both point at the same string resource.
   */
  val lambda_1002124740: @Composable () -> Unit = {
    val item: ChallengeItem = ChallengeItem(drawableIconId = R.drawable.ic_google_play, titleId =
        R.string.challenge_review_google, contentId = R.string.challenge_review_google,
        buttonNameId = R.string.execute, point = 100, challenge = Challenge.GooglePlayFeedBack)
    val onClick = remember { { it: Challenge ->
    } }
    ChallengeCard(challengeItem = item, onClick = onClick)
  }


}
