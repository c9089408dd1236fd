package ooo.just.composeui.ui

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The Material type scale that JustTheme gives MaterialTheme.
 */
val justTypography = Typography()

/**
 * The app's own styles, read through JustTheme.typography: headings H3 and H4, the small t6 and t13,
 * and the Material body styles.
 */
object JustTypography {
    val H3 = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Bold)
    val H4 = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold)
    val t6 = TextStyle(fontSize = 12.sp)
    val t13 = TextStyle(fontSize = 14.sp)
    val body1 = justTypography.body1
    val body2 = justTypography.body2
}
