/*
 * Holds one challenge entry: drawable and string resource ids for its icon, title, content and
 * button name, plus its point value and the Challenge itself.
 */
package ooo.just.composeui.items

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ooo.just.domain.common.mining.Challenge
import ooo.just.domain.items.ComposeItem

class ChallengeItem(
    @DrawableRes
    val drawableIconId: Int,
    @StringRes
    val titleId: Int,
    @StringRes
    val contentId: Int,
    @StringRes
    val buttonNameId: Int,
    val point: Int,
    val challenge: Challenge,
) : ComposeItem
