/*
 * Shows a full-screen confirmation after a profile is created: a congratulation image near the top
 * of a primary-coloured box, and at the bottom a title, a description and a done button.
 * ProfileCreatedView builds the layout and hands the text to two private composables.
 * SetDescriptionText picks one string resource from the role and discipline pair. The screen holds
 * no state; it redraws only from its parameters, and the button press goes straight to the
 * caller's callback.
 */
package ooo.just.features.profilecreated

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ooo.just.common.R
import ooo.just.composeui.controls.button.ColorBGButton
import ooo.just.composeui.ui.JustTheme
import ooo.just.composeui.ui.justTypography
import ooo.just.domain.common.DisciplineType
import ooo.just.domain.common.Role

/**
 * Renders the screen in the theme as a Manager with no discipline, which lands on the club message
 * branch.
 */
@Composable
private fun ComposablePreview() {
    JustTheme {
        ProfileCreatedView(Role.Manager, null) {}
    }
}

@Composable
fun ProfileCreatedView(
    userRole: Role,
    disciplineType: DisciplineType?,
    onButtonClick: () -> Unit
) {

    // Box stacks both columns on top of each other; each is aligned on its own, so their heights
    // are not coordinated.
    Box(
        Modifier
            .fillMaxSize()
            .background(JustTheme.colors.primary)) {
        Column(Modifier.align(Alignment.TopCenter)) {
            // Pushes the 300dp image 70dp below the top edge.
            Spacer(modifier = Modifier.height(70.dp))
            Image(
                painter = painterResource(R.drawable.congratulations_image),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(300.dp)
            )
        }

        Column(Modifier
            .align(Alignment.BottomCenter)
            .padding(bottom = 24.dp)) {

            SetCongratulationText()
            SetDescriptionText(userRole, disciplineType)

            ColorBGButton(
                text = stringResource(id = R.string.button_done),
                onClick = onButtonClick
            )
        }
    }
}

@Composable
private fun SetCongratulationText() {
    val congratulationText = stringResource(R.string.congratulations)

    // fillMaxWidth followed by wrapContentWidth centres the text inside the full width; the
    // explicit size and weight take precedence over the values in h4.
    Text(
        text = congratulationText,
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentWidth(Alignment.CenterHorizontally)
            .padding(bottom = 8.dp),
        fontSize = 28.sp,
        fontWeight = FontWeight.Bold,
        style = justTypography.h4
    )
}

@Composable
private fun SetDescriptionText(userRole: Role, disciplineType: DisciplineType?) {
    // A null discipline always reaches the inner else branches, and Agency ignores the discipline
    // entirely. For example, Manager with Esports gives create_own_team, and any other role with
    // null gives sportsman_created_message.
    val descriptionText = when (userRole) {
        Role.Manager ->
            when (disciplineType) {
                DisciplineType.Mmo ->
                    stringResource(R.string.create_own_guild)
                DisciplineType.Esports ->
                    stringResource(R.string.create_own_team)
                else ->
                    stringResource(R.string.club_created_message)
            }
        Role.Agency ->
            stringResource(R.string.create_own_agency)
        else ->
            when (disciplineType) {
                DisciplineType.Mmo ->
                    stringResource(R.string.gamer_created_message)
                DisciplineType.Esports ->
                    stringResource(R.string.cyber_sportsman_created_message)
                else ->
                    stringResource(R.string.sportsman_created_message)
            }
    }

    // textAlign centres each wrapped line, while wrapContentWidth only centres the text block as a
    // whole.
    Text(
        text = descriptionText,
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentWidth(Alignment.CenterHorizontally)
            .padding(start = 32.dp, end = 32.dp, bottom = 8.dp),
        color = JustTheme.colors.textLight,
        fontSize = 13.sp,
        style = justTypography.body2,
        textAlign = TextAlign.Center
    )
}
