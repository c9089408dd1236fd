/*
 * Renders a full-screen page for a text picked by DescriptionType: a title bar with a back action,
 * then a body that fades in after a short delay. DescriptionView chooses the title string for each
 * type and passes the type and the optional text to DescriptionContent. DescriptionContent picks
 * one or two string resources, or the caller's text for ClubProfileDescription, and hands the list
 * to StyledText inside a vertically scrolling area. Three previews render the page inside
 * JustTheme.
 */
package ooo.just.features.description

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import ooo.just.common.R
import ooo.just.composeui.controls.styledtext.StyledText
import ooo.just.composeui.controls.styledtext.textResource
import ooo.just.composeui.controls.topappbar.TitleAppBar
import ooo.just.composeui.ui.JustTheme
import ooo.just.domain.common.DescriptionType

/**
 * Passes null text because PrivacyPolicy reads its body from resources and ignores the text
 * argument.
 */
@Composable
@Preview
fun PreviewPrivacyPolicy() {
	JustTheme {
		DescriptionView(descriptionType = DescriptionType.PrivacyPolicy, text = null, onBackClick = {})
	}
}

@Composable
@Preview
fun PreviewTermOfUse() {
	JustTheme {
		DescriptionView(descriptionType = DescriptionType.TermOfUse, text = null, onBackClick = {})
	}
}

/**
 * ClubProfileDescription is the only type that uses the text argument, so this preview supplies
 * one.
 */
@Composable
@Preview
fun PreviewDescription() {
	JustTheme {
		DescriptionView(
			descriptionType = DescriptionType.ClubProfileDescription,
			text = "Lorem ipsum dolor sit amet",
			onBackClick = {}
		)
	}
}

/**
 * text is read only for ClubProfileDescription, and onBackClick is forwarded unchanged to the app
 * bar.
 */
@Composable
fun DescriptionView(
	descriptionType: DescriptionType,
	text: CharSequence?,
	onBackClick: () -> Unit
) {
	Column(modifier = Modifier.fillMaxSize()) {
		TitleAppBar(
			onBackClick = onBackClick,
			titleContent = {
				val title = when (descriptionType) {
					// This when covers every DescriptionType value, so a new value needs a branch
					// here and another in DescriptionContent.
					DescriptionType.TermOfUse -> stringResource(R.string.term_of_use_title)
					DescriptionType.PrivacyPolicy -> stringResource(R.string.privacy_policy_title)
					DescriptionType.SubscriptionPolicy -> stringResource(R.string.subscription_terms)
					DescriptionType.ClubProfileDescription -> stringResource(R.string.description)
					DescriptionType.Offer -> stringResource(R.string.public_offer_title)
				}
				Text(
					text = title,
					modifier = Modifier.fillMaxWidth(fraction = 0.98f),
					color = JustTheme.colors.primary,
					fontSize = 17.sp,
					overflow = TextOverflow.Ellipsis,
					maxLines = 1
				)
			}
		)
		DescriptionContent(descriptionType, text)
	}
}

@Composable
private fun DescriptionContent(
	descriptionType: DescriptionType,
	text: CharSequence?
) {
	// The flag starts false so the body is hidden on first composition, and remember keeps it
	// across recompositions.
	var visible by remember { mutableStateOf(false) }
	// A constant key runs the effect once each time this enters composition. After 500 ms it sets
	// visible, and the body fades in from alpha 0.3 to 1.
	LaunchedEffect(key1 = true) {
		delay(500)
		visible = true
	}
	AnimatedVisibility(
		visible = visible,
		enter = fadeIn(initialAlpha = 0.3f),
		exit = fadeOut(targetAlpha = 0.3f)
	) {
		// The list is built inside the animated block, so the resources are only read once the
		// content is shown.
		val descriptionItems = when (descriptionType) {
			DescriptionType.TermOfUse -> listOf(
				textResource(id = R.string.term_of_use_content),
				textResource(id = R.string.term_of_use_content_second)
			)

			DescriptionType.PrivacyPolicy -> listOf(
				textResource(id = R.string.privacy_policy_content)
			)

			DescriptionType.SubscriptionPolicy -> listOf(
				textResource(id = R.string.subscription_policy_content)
			)

			// Null text becomes an empty string, so StyledText always gets a one-item list for
			// this type.
			DescriptionType.ClubProfileDescription -> listOf(text ?: "")
			DescriptionType.Offer -> listOf(
				textResource(id = R.string.public_offer_content),
				textResource(id = R.string.public_offer_content_second)
			)
		}
		// Scrolling is applied before the padding, so the padding lies inside the scrolled
		// content.
		StyledText(
			texts = descriptionItems,
			modifier = Modifier
				.verticalScroll(rememberScrollState())
				.fillMaxSize()
				.padding(start = 16.dp, top = 13.dp, end = 16.dp, bottom = 9.dp)
		)
	}
}
