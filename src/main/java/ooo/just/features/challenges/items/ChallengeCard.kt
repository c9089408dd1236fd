/*
 * Renders one challenge as a rounded, elevated card with three parts: an icon-and-title row, a
 * description, and a bottom strip with an action button on the left and the reward points on the
 * right. ChallengeCard takes every visible string and the leading icon from the ChallengeItem's
 * resource ids, keeps no state, and passes the item's challenge to onClick when the button is
 * pressed. The preview wraps a sample item in JustTheme so that theme colors and typography
 * resolve.
 */
package ooo.just.features.challenges.items

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ooo.just.common.R
import ooo.just.composeui.controls.button.BlueButtonAction
import ooo.just.composeui.items.ChallengeItem
import ooo.just.composeui.ui.JustTheme
import ooo.just.composeui.ui.justTypography
import ooo.just.domain.common.mining.Challenge

/**
 * Preview-only sample; its trailing lambda is empty, so pressing the button in the preview does
 * nothing.
 */
@Composable
@Preview
private fun ShowChallengeCard() {
    JustTheme {
        ChallengeCard(
            challengeItem = ChallengeItem(
                challenge = Challenge.Test,
                drawableIconId = R.drawable.ic_pro_icon,
                titleId = R.string.new_year_2024_challenge_title,
                contentId = R.string.new_year_2024_challenge_description,
                point = 123,
                buttonNameId = R.string.new_year_2024_challenge_button_title
            )
        ) {}
    }
}

@Composable
fun ChallengeCard(
    modifier: Modifier = Modifier,
    challengeItem: ChallengeItem,
    onClick: (challenge: Challenge) -> Unit
) {
    // The caller's modifier is applied here and again on the inner Column, so whatever it carries
    // affects both the card and its content.
    Card(
        modifier = modifier
            .padding(10.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(25.dp),
        backgroundColor = JustTheme.colors.primary,
        elevation = 10.dp
    ) {
        Column(
            modifier = modifier.padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The Row wraps its content instead of filling the width, so SpaceBetween has no spare
            // room and the title simply follows the icon after its 16dp start padding.
            Row(
                modifier = Modifier.padding(start = 20.dp, top = 10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The content description is always the fixed pro string, whichever drawable the
                // item supplies.
                Image(
                    painter = painterResource(id = challengeItem.drawableIconId),
                    contentDescription = stringResource(id = R.string.pro),
                    modifier = Modifier.size(26.dp)
                )

                Text(
                    modifier = Modifier.padding(start = 16.dp, end = 10.dp),
                    text = stringResource(challengeItem.titleId),
                    color = JustTheme.colors.onPrimary,
                    fontWeight = FontWeight.Bold,
                    style = justTypography.body2
                )
            }

            Text(
                modifier = Modifier.padding(start = 20.dp, top = 10.dp, end = 10.dp),
                text = stringResource(challengeItem.contentId), color = JustTheme.colors.onPrimary,
                style = justTypography.body2
            )

            // Each child sets its own alignment, which overrides the TopStart default. Box lays
            // children on top of each other, so a wide point value can overlap the button's 70%
            // width.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 0.dp, top = 20.dp, end = 16.dp, bottom = 20.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The click forwards the item's own challenge, so the caller learns which card was
                // pressed without receiving the whole item.
                BlueButtonAction(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .fillMaxWidth(0.7f),
                    text = stringResource(challengeItem.buttonNameId),
                    onClick = { onClick.invoke(challengeItem.challenge) }
                )

                Row(
                    modifier = Modifier
                        .align(Alignment.CenterEnd),
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The point value is inserted as is, with no number formatting: point = 123
                    // shows "+ 123".
                    Text(
                        text = "+ ${challengeItem.point}",
                        color = JustTheme.colors.onPrimary,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        style = justTypography.body1
                    )

                    // Decorative icon with a null description, so accessibility services skip it.
                    Image(
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .size(24.dp),
                        painter = painterResource(id = R.drawable.ic_twig_black),
                        contentDescription = null
                    )
                }
            }
        }
    }
}
