/*
 * Renders the body of a bottom sheet where the user picks one payment type and confirms it.
 * PayChooseBottomSheetContent owns a single remembered PaymentType and passes it to each private
 * row composable, along with a lambda that overwrites it. Each row shows its radio icon as on only
 * when that value equals its own type. The card row appears only when isShowCardPayment is true,
 * the crypto row appears always, and the SAP row appears only for a positive sapCost. Nothing
 * leaves the sheet until the button hands the current selection to onPayClick.
 */
package ooo.just.features.payment.subscriptionpay.items

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ooo.just.common.R
import ooo.just.composeui.controls.button.JustButton
import ooo.just.composeui.ui.JustTheme
import ooo.just.composeui.ui.justTypography
import ooo.just.domain.entities.mining.PaymentType
import ooo.just.features.payment.subscriptionpay.R as PayR

/**
 * Callers control which rows show through isShowCardPayment and sapCost. They receive the chosen
 * PaymentType only through onPayClick when the continue button is pressed, never on a row tap.
 */
@Composable
fun PayChooseBottomSheetContent(
    isShowCardPayment: Boolean,
    sapCost: Float,
    onPayClick: (PaymentType) -> Unit,
) {
    // Fills the width with the primary colour and centres children horizontally; the rows use
    // fillMaxWidth, so the centring visibly affects only the bar, the title and the button.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(JustTheme.colors.primary),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Draws a short 46 by 4 dp rounded bar, centred above the title by the column's alignment
        // and made only from a Spacer with a background.
        Spacer(
            modifier = Modifier
                .padding(top = 16.dp)
                .width(46.dp)
                .height(4.dp)
                .background(
                    JustTheme.colors.buttonGray,
                    RoundedCornerShape(15.dp)
                )
        )
        Text(
            text = stringResource(id = R.string.choose_payment_method),
            modifier = Modifier.padding(top = 16.dp),
            style = justTypography.body2,
            fontWeight = FontWeight.Bold
        )
        // remember has no key, so the initial choice is computed once on first composition: Atmos
        // when the card row is shown, otherwise CryptoCloud, which is always shown. A later change
        // of isShowCardPayment does not reset the value, and the value is lost if the sheet leaves
        // composition.
        var paymentType by remember {
            mutableStateOf(
                if (isShowCardPayment) PaymentType.Atmos
                else PaymentType.CryptoCloud
            )
        }

        // Rows only report a tap, and these lambdas write the new value into paymentType. That
        // recomposes every row against the same value, so at most one radio is on at a time.
        if (isShowCardPayment)
            RussianPayItem(
                type = paymentType,
                onChooseItem = { paymentType = PaymentType.Atmos })
        CryptoItem(
            type = paymentType,
            onChooseItem = { paymentType = PaymentType.CryptoCloud })
        // The check is strictly greater than zero, so with a sapCost of 0f or a negative value the
        // SAP row is skipped and JustFunds cannot be selected.
        if (sapCost > 0f) {
            SapItem(
                type = paymentType,
                sapCost = sapCost,
                onChooseItem = { paymentType = PaymentType.JustFunds })
        }
        // The lambda reads paymentType when clicked, not when composed, so it passes the latest
        // selection. For example, tapping the crypto row and then the button calls
        // onPayClick(PaymentType.CryptoCloud). The colour is passed positionally between named
        // arguments, so it must keep matching the position of the corresponding JustButton
        // parameter.
        JustButton(
            modifier = Modifier.padding(top = 10.dp, bottom = 10.dp),
            text = stringResource(id = R.string.value_continue),
            JustTheme.colors.onPrimary,
            onClick = {
                onPayClick(paymentType)
            },
        )
    }
}

/**
 * This is the card row bound to PaymentType.Atmos: a radio icon, the rubles label and two card
 * logos, followed by a thin divider. It holds no state, and its look depends only on type.
 */
@Composable
private fun RussianPayItem(
    type: PaymentType,
    onChooseItem: () -> Unit,
) {
    // clickable comes before padding, so the tap target covers the padded area as well as the
    // contents.
    Row(
        modifier = Modifier
            .clickable {
                onChooseItem()
            }
            .padding(top = 24.dp, bottom = 20.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The on icon comes from this module's resources and the off icon from the common R, so
        // each icon must stay in its own resource set.
        Image(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .size(24.dp)
                .clip(CircleShape),
            painter = painterResource(if (type == PaymentType.Atmos) PayR.drawable.ic_radio_on else R.drawable.ic_radio_off),
            contentDescription = ""
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.payment_in_rubles),
                style = justTypography.body2
            )
            Row(
                modifier = Modifier.padding(top = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    modifier = Modifier.padding(end = 8.dp),
                    painter = painterResource(PayR.drawable.visa_icon),
                    contentDescription = ""
                )
                Image(
                    modifier = Modifier.padding(end = 8.dp),
                    painter = painterResource(PayR.drawable.mastercard_icon),
                    contentDescription = ""
                )
            }
        }
    }
    // This divider follows the row and is inset 55 dp at the start, close to the 56 dp taken by
    // the radio (16 dp padding, 24 dp icon, 16 dp padding), so it starts near the text column.
    Spacer(
        modifier = Modifier
            .padding(start = 55.dp, end = 20.dp)
            .fillMaxWidth()
            .height(2.dp)
            .background(
                JustTheme.colors.buttonGray,
                RoundedCornerShape(15.dp)
            )
    )
}

/**
 * This is the crypto row bound to PaymentType.CryptoCloud. It has the same layout as the card row,
 * but with four coin logos and 16 dp bottom padding instead of 20 dp, and it also ends with a
 * divider.
 */
@Composable
private fun CryptoItem(
    type: PaymentType,
    onChooseItem: () -> Unit
) {
    Row(
        modifier = Modifier
            .clickable {
                onChooseItem()
            }
            .padding(top = 24.dp, bottom = 16.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // This radio is on by default whenever the card row is hidden, because the initial
        // selection then falls to CryptoCloud.
        Image(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .size(24.dp)
                .clip(CircleShape),
            painter = painterResource(if (type == PaymentType.CryptoCloud) PayR.drawable.ic_radio_on else R.drawable.ic_radio_off),
            contentDescription = ""
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.cryptocurrency_worldwide),
                style = justTypography.body2
            )
            Row(
                modifier = Modifier.padding(top = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    modifier = Modifier.padding(end = 8.dp),
                    painter = painterResource(PayR.drawable.btc_icon),
                    contentDescription = ""
                )
                Image(
                    modifier = Modifier.padding(end = 8.dp),
                    painter = painterResource(PayR.drawable.eth_icon),
                    contentDescription = ""
                )
                Image(
                    modifier = Modifier.padding(end = 8.dp),
                    painter = painterResource(PayR.drawable.sol_icon),
                    contentDescription = ""
                )
                Image(
                    modifier = Modifier.padding(end = 8.dp),
                    painter = painterResource(PayR.drawable.usdt_icon),
                    contentDescription = ""
                )
            }
        }
    }
    Spacer(
        modifier = Modifier
            .padding(start = 55.dp, end = 20.dp)
            .fillMaxWidth()
            .height(2.dp)
            .background(
                JustTheme.colors.buttonGray,
                RoundedCornerShape(15.dp)
            )
    )
}

/**
 * This row is bound to PaymentType.JustFunds and shows sapCost next to a small icon. Unlike the
 * other two rows it draws no divider, so it ends the list right above the button.
 */
@Composable
private fun SapItem(
    type: PaymentType,
    sapCost: Float,
    onChooseItem: () -> Unit,
) {
    Row(
        modifier = Modifier
            .clickable {
                onChooseItem()
            }
            .padding(top = 24.dp, bottom = 16.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Image(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .size(24.dp)
                .clip(CircleShape),
            painter = painterResource(if (type == PaymentType.JustFunds) PayR.drawable.ic_radio_on else R.drawable.ic_radio_off),
            contentDescription = ""
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.payment_sap),
                style = justTypography.body2
            )
            Row(
                modifier = Modifier.padding(top = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // toInt truncates toward zero, so the preview's 13.7f shows as 13, and a cost such
                // as 0.5f passes the caller's check above zero yet displays 0.
                Text(
                    modifier = Modifier.padding(end = 8.dp),
                    text = sapCost.toInt().toString(),
                    style = justTypography.body2,
                    fontWeight = FontWeight.Bold,
                    fontSize = 18.sp,
                )
                // The icon is fixed at 20 dp so it stays small next to the 18 sp amount.
                Image(
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(20.dp),
                    painter = painterResource(id = R.drawable.ic_sap_small_black),
                    contentDescription = ""
                )
            }
        }
    }
}

/**
 * This row is bound to PaymentType.BetaFiat and uses the same card logos as the rubles row. Its
 * divider is drawn before the row rather than after it.
 */
@Composable
private fun CISCountryItem(
    type: PaymentType,
    onChooseItem: () -> Unit,
) {
    Spacer(
        modifier = Modifier
            .padding(start = 55.dp, end = 20.dp)
            .fillMaxWidth()
            .height(2.dp)
            .background(
                JustTheme.colors.buttonGray,
                RoundedCornerShape(15.dp)
            )
    )
    // The row uses 20 dp bottom padding, matching the rubles row.
    Row(
        modifier = Modifier
            .clickable {
                onChooseItem()
            }
            .padding(top = 24.dp, bottom = 20.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Image(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .size(24.dp)
                .clip(CircleShape),
            painter = painterResource(if (type == PaymentType.BetaFiat) PayR.drawable.ic_radio_on else R.drawable.ic_radio_off),
            contentDescription = ""
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.payment_for_cis_countries),
                style = justTypography.body2
            )
            Row(
                modifier = Modifier.padding(top = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    modifier = Modifier.padding(end = 8.dp),
                    painter = painterResource(PayR.drawable.visa_icon),
                    contentDescription = ""
                )
                Image(
                    modifier = Modifier.padding(end = 8.dp),
                    painter = painterResource(PayR.drawable.mastercard_icon),
                    contentDescription = ""
                )
            }
        }
    }
}

/**
 * Renders all three rows; sapCost 13.7f makes the SAP row show 13, and the card radio starts on.
 */
@Composable
@Preview
private fun BottomSheetContentPreview() {
    JustTheme {
        PayChooseBottomSheetContent(
            isShowCardPayment = true,
            sapCost = 13.7f,
            onPayClick = {}
        )
    }
}

/**
 * Renders the same sheet with sapCost 0f, so only the card and crypto rows appear.
 */
@Composable
@Preview
private fun BottomSheetContentFullPreview() {
    JustTheme {
        PayChooseBottomSheetContent(
            isShowCardPayment = true,
            sapCost = 0f,
            onPayClick = {}
        )
    }
}
