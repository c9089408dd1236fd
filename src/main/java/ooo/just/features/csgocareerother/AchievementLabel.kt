/*
 * Turns an achievement pair into display text through the view's context, ignoring the pair's
 * Boolean flag.
 */
package ooo.just.features.csgocareerother

import android.content.getAchievementString
import ooo.just.common.platform.ui.FieldView
import ooo.just.domain.common.Achievement

class AchievementLabel(private val view: FieldView) : (Pair<Achievement, Boolean>) -> CharSequence {
    override fun invoke(value: Pair<Achievement, Boolean>): CharSequence = view.context.getAchievementString(value.first)
}
