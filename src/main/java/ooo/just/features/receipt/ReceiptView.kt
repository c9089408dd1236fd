/*
 * Renders a withdrawal receipt screen in Jetpack Compose from plain parameters, holding no state
 * of its own and reading only theme colors, typography and resources. ReceiptView fills the screen
 * with a Box whose centered Column stacks two cards: WithdrawalSapCard shows the sap balance
 * before and after the withdrawal plus the amount taken, and WithdrawalTWGCard shows the receiving
 * account's avatar and label with the twigs credited. A transfer icon is drawn at the box center
 * and a done button is pinned to the bottom. The preview feeds fixed sample values so the layout
 * can be checked without app data.
 */
package ooo.just.features.receipt

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import ooo.just.common.R
import ooo.just.composeui.controls.button.JustButton
import ooo.just.composeui.ui.JustTheme
import ooo.just.composeui.ui.justTypography

/**
 * Preview-only entry point that renders ReceiptView inside JustTheme with sample numbers and no-op
 * callbacks. Its sample withdrawal exceeds the balance, which also shows the negative result case
 * in the first card.
 */
@Composable
@Preview(
    showBackground = true,
    device = Devices.PIXEL_7_PRO
)
private fun ComposablePreview() {

    JustTheme(false) {
        ReceiptView(
            sap = 1234.33f,
            sapWithdrawal = 4321.22f,
            twigs = 1234.3123f,
            twigseInfo = "twgs.test",
            imageUrl = "https://app.example/img/emptyAvatar.png",
            onBackClick = {  },
            onButtonClick = {  }
        )
    }
}

/**
 * sap is the balance before the withdrawal and sapWithdrawal the amount removed; the remaining
 * balance is derived inside WithdrawalSapCard, not passed in. A null imageUrl or twigseInfo is
 * handled in WithdrawalTWGCard.
 */
@Composable
fun ReceiptView(
    sap: Float,
    sapWithdrawal: Float,
    twigs: Float,
    imageUrl:String?,
    twigseInfo:String?,
    onBackClick: () -> Unit,
    onButtonClick: () -> Unit
) {

    // Children of this Box are drawn in declaration order, so the icon and button declared after
    // the Column paint on top of it. Each child positions itself with align, overriding the
    // TopStart default.
    Box(
        Modifier
            .fillMaxSize()
            .background(JustTheme.colors.cardOutline),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            WithdrawalSapCard(sap, sapWithdrawal)
            WithdrawalTWGCard(twigs,imageUrl,twigseInfo)
        }
        // Centered in the same Box as the Column, so the 50dp icon overlaps the cards rather than
        // taking space between them. Its content description reuses the withdraw string.
        Image(
            painterResource(R.drawable.ic_receipt_to_twg),
            contentDescription = stringResource(R.string.withdraw),
            modifier = Modifier
                .align(Alignment.Center)
                .size(50.dp)
        )
        // Aligned to the bottom of the Box, not placed after the cards, so tall cards on a short
        // screen can run under the button. Pressing it invokes onBackClick.
        JustButton(
            Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 20.dp),
            stringResource(R.string.button_done),
            JustTheme.colors.onPrimary,
            onClick = onBackClick
        )
    }
}

/**
 * Shows the old balance struck through, an arrow, the remaining balance, then a large row with the
 * withdrawn amount prefixed by a separate minus sign.
 */
@Composable
private fun WithdrawalSapCard(sap: Float, sapWithdrawal: Float) {
    var shape = RoundedCornerShape(15.dp)
    // The 10dp bottom padding is the only gap between this card and the twigs card below, which
    // has none of its own.
    Card(
        modifier = Modifier
            .padding(start = 14.dp, end = 14.dp, bottom = 10.dp)
            .fillMaxWidth(),
        shape,
        backgroundColor = JustTheme.colors.primary
    ) {
        Column(
            modifier = Modifier.padding(14.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                stringResource(R.string.my_wallet),
                color = JustTheme.colors.gray,
                style = justTypography.body2,
                modifier = Modifier
                    .fillMaxWidth(),
                textAlign = TextAlign.Center
            )
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center,
                modifier = Modifier
                    .padding(top = 14.dp)
                    .fillMaxWidth()
            ) {
                Image(
                    painterResource(R.drawable.ic_sap_dark),
                    contentDescription = stringResource(R.string.withdraw),
                    modifier = Modifier
                        .size(36.dp)
                )
                // Float.toString prints the raw value with no rounding or grouping, and switches
                // to exponent notation at 10^7 or more, so large balances would show as, for
                // example, 1.0E7.
                Text(
                    sap.toString(),
                    color = JustTheme.colors.onPrimary,
                    style = justTypography.body2,
                    fontWeight = FontWeight.Bold,
                    textDecoration = TextDecoration.LineThrough,
                    modifier = Modifier
                        .padding(start = 12.dp))
                Text(
                    stringResource(R.string.sap),
                    color = JustTheme.colors.gray,
                    style = justTypography.body2,
                    fontWeight = FontWeight.Light,
                    modifier = Modifier
                        .padding(start = 8.dp)
                )
                Text(
                    "→",
                    color = JustTheme.colors.onPrimary,
                    fontSize = 18.sp,
                    style = justTypography.body2,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier
                        .padding(start = 8.dp, bottom = 4.dp)
                )
                // Computed in Float with no clamping. With the preview's 1234.33 and 4321.22 this
                // gives about -3086.89, so a withdrawal larger than the balance shows a negative
                // remainder. Float subtraction can also print extra trailing digits.
                Text(
                    (sap - sapWithdrawal).toString(),
                    color = JustTheme.colors.onPrimary,
                    style = justTypography.body2,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier
                        .padding(start = 12.dp)
                )
                Text(
                    stringResource(R.string.sap),
                    color = JustTheme.colors.gray,
                    style = justTypography.body2,
                    fontWeight = FontWeight.Light,
                    modifier = Modifier
                        .padding(start = 8.dp)
                )
            }
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center,
                modifier = Modifier
                    .padding(top = 14.dp, bottom = 24.dp)
                    .fillMaxWidth()
            ) {
                // The sign is drawn as its own Text, so the amount after it is expected unsigned;
                // a negative sapWithdrawal would show two minus signs.
                Text(
                    "-",
                    fontSize = 24.sp,
                    color = JustTheme.colors.onPrimary,
                    style = justTypography.body1,
                    fontWeight = FontWeight.Bold,
                )
                Text(
                    sapWithdrawal.toString(),
                    fontSize = 24.sp,
                    color = JustTheme.colors.onPrimary,
                    style = justTypography.body1,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(start = 4.dp)
                )
                Text(
                    stringResource(R.string.sap),
                    fontSize = 20.sp,
                    color = JustTheme.colors.gray,
                    style = justTypography.body1,
                    fontWeight = FontWeight.Light,
                    modifier = Modifier.padding(start = 8.dp)
                )
            }
        }
    }
}

/**
 * Shows where the withdrawal went: the recipient's avatar and label, then the credited twigs
 * amount in the green text color.
 */
@Composable
private fun WithdrawalTWGCard(
    twigs: Float,
    imageUrl: String?,
    twigseInfo:String?
) {
    var shape = RoundedCornerShape(15.dp)
    Card(
        modifier = Modifier
            .padding(start = 14.dp, end = 14.dp)
            .fillMaxWidth(),
        shape,
        backgroundColor = JustTheme.colors.primary
    ) {
        Column(
            modifier = Modifier.padding(14.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                stringResource(R.string.sent_to_account),
                color = JustTheme.colors.gray,
                style = justTypography.body2,
                modifier = Modifier
                    .padding(top = 24.dp)
                    .fillMaxWidth(),
                textAlign = TextAlign.Center
            )
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center,
                modifier = Modifier
                    .padding(top = 14.dp)
                    .fillMaxWidth()
            ) {
                // Coil loads imageUrl asynchronously, showing the placeholder drawable while
                // loading and crossfading to the result. A failed load shows the error drawable.
                // The clip before size-based cropping keeps the avatar a 36dp circle whatever the
                // source aspect ratio.
                AsyncImage(
                    modifier = Modifier
                        .size(36.dp)
                        .clip(CircleShape),
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(imageUrl)
                        .crossfade(true)
                        .build(),
                    contentDescription = twigseInfo,
                    error = painterResource(R.drawable.ic_sap_dark),
                    placeholder = painterResource(R.drawable.ic_sap_dark),
                    contentScale = ContentScale.Crop
                )
                // A null label renders as empty text. The avatar above then also gets a null
                // content description, so accessibility services get no label for it.
                Text(
                    twigseInfo ?: "",
                    color = JustTheme.colors.onPrimary,
                    style = justTypography.body2,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier
                        .padding(start = 12.dp)
                )
            }
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center,
                modifier = Modifier
                    .padding(top = 14.dp)
                    .fillMaxWidth()
            ) {
                // Unlike the minus row in the first card, no padding separates this sign from the
                // amount, so the two Texts touch.
                Text(
                    "+",
                    fontSize = 24.sp,
                    color = JustTheme.colors.greenText,
                    style = justTypography.body1,
                    fontWeight = FontWeight.Bold
                )
                // Shown via Float.toString like the sap values, so the same formatting limits
                // apply; the preview's 1234.3123f carries more decimals than the other amounts.
                Text(
                    twigs.toString(),
                    color = JustTheme.colors.greenText,
                    fontSize = 24.sp,
                    style = justTypography.body1,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    stringResource(R.string.speed),
                    color = JustTheme.colors.gray,
                    fontSize = 20.sp,
                    style = justTypography.body1,
                    fontWeight = FontWeight.Light,
                    modifier = Modifier
                        .padding(start = 8.dp)
                )
            }
        }
    }
}
