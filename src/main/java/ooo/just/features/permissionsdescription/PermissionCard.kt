/*
 * Draws one permission explanation card: a 40 dp icon beside a bold title, a descriptive line and,
 * for battery economy only, a settings button. The icon, title and description are each picked
 * from the item's Permissions value by a separate `when`. Each `when` lists four cases with no
 * `else`, so adding a Permissions entry forces updating all three. The caller's onClick is only
 * reached through that button.
 */
package ooo.just.features.permissionsdescription

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ooo.just.common.R
import ooo.just.composeui.controls.button.JustButton
import ooo.just.composeui.items.PermissionItem
import ooo.just.composeui.ui.JustTheme
import ooo.just.composeui.ui.justTypography
import ooo.just.domain.common.Permissions

/**
 * Renders one preview for each PermissionItem that PermissionParams yields, inside JustTheme,
 * using the default no-op onClick.
 */
@Preview
@Composable
private fun ShowCardPermissions(
    @PreviewParameter(PermissionParams::class)
    permissionItem: PermissionItem
) {
    JustTheme {
        PermissionCard(
            permissionItem = permissionItem
        )
    }
}

/**
 * The caller's modifier is applied to the outer Row before the fixed 20/14 dp padding, so caller
 * sizing and placement wrap the padded content.
 */
@Composable
fun PermissionCard(
    modifier: Modifier = Modifier,
    permissionItem: PermissionItem,
    onClick: (Permissions) -> Unit = {}
) {
    Row(
        modifier = modifier
            .padding(horizontal = 20.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The icon is decorative: contentDescription is null, so accessibility services read only
        // the title and description texts.
        Image(
            modifier = Modifier
                .padding(end = 20.dp)
                .size(40.dp),
            painter = painterResource(
                when (permissionItem.permissions) {
                    Permissions.BatteryEconomy -> R.drawable.ic_permissions_economy
                    Permissions.Location -> R.drawable.ic_permission_arrow
                    Permissions.BodySensor -> R.drawable.ic_permission_heart
                    Permissions.PhysicalActivity -> R.drawable.ic_permission_men
                }
            ),
            contentDescription = null
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Bold body1 title; the wording comes from the same permission-to-resource mapping
            // pattern as the icon.
            Text(
                text = stringResource(
                    when (permissionItem.permissions) {
                        Permissions.BatteryEconomy -> R.string.background_activity_monitoring
                        Permissions.Location -> R.string.access_to_location
                        Permissions.BodySensor -> R.string.state_of_the_body
                        Permissions.PhysicalActivity -> R.string.physical_activity
                    }
                ),
                fontWeight = FontWeight.Bold,
                style = justTypography.body1
            )
            Text(
                modifier = Modifier
                    .padding(top = 6.dp, bottom = 10.dp),
                text = stringResource(
                    when (permissionItem.permissions) {
                        Permissions.BatteryEconomy -> R.string.in_system_settings
                        Permissions.Location -> R.string.access_to_device_location
                        Permissions.BodySensor -> R.string.for_correct_accrual_of_activity_points
                        Permissions.PhysicalActivity -> R.string.access_to_physical_activity_data
                    }
                ),

                fontWeight = FontWeight.Medium,
                style = justTypography.body2
            )
            // Only the BatteryEconomy card has an action, so onClick can only ever receive
            // Permissions.BatteryEconomy. Location, BodySensor and PhysicalActivity cards ignore
            // onClick entirely.
            if (permissionItem.permissions == Permissions.BatteryEconomy) {
                JustButton(
                    modifier = Modifier
                        .padding(end = 30.dp),
                    text = stringResource(R.string.go_to_settings),
                    background = JustTheme.colors.cardOutline,
                    contentColor = JustTheme.colors.onPrimary,
                    fontSize = 18.sp
                ) {
                    // Hands the card's permission back so one shared handler can tell which card
                    // was tapped.
                    onClick.invoke(permissionItem.permissions)
                }
            }

        }
    }

}
