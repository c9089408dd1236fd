/*
 * Shows a number next to a small icon inside a rounded pill, on one line, with an ellipsis when
 * the value does not fit. The end padding comes before the background, so it leaves a 10dp gap
 * outside the pill rather than inside it.
 */
package ooo.just.features.nfthub.items

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import ooo.just.common.R
import ooo.just.composeui.ui.JustTheme
import ooo.just.composeui.ui.justTypography

@Composable
private fun SapDisplayPreview() {
    JustTheme {
        SapDisplay(sap = 0F)
    }
}

@Composable
fun SapDisplay(
    sap: Float,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .padding(end = 10.dp)
            .background(
                color = JustTheme.colors.text,
                shape = RoundedCornerShape(25.dp)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon's 14dp start padding matches the text's 14dp end padding, which gives equal
        // inner margins at both ends of the pill.
        Image(
            painter = painterResource(id = R.drawable.ic_sap_small),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 14.dp, end = 8.dp)
                .size(15.dp)
        )
        // Float.toString always prints a decimal part and switches to scientific notation for
        // large magnitudes. For example, 0F shows as "0.0", 2.5F as "2.5" and 10000000F as
        // "1.0E7".
        Text(
            text = sap.toString(),
            modifier = Modifier.padding(top = 8.dp, end = 14.dp, bottom = 8.dp),
            color = JustTheme.colors.cardOutline,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = justTypography.body2
        )
    }
}
