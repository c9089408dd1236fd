/*
 * Turns an achievement-and-flag pair into display text through the view's context, ignoring the
 * flag; AchievementsText uses it as the join transform.
 */
package ooo.just.features.lolcareerother

import android.content.getAchievementString
import ooo.just.common.platform.ui.FieldView
import ooo.just.domain.common.Achievement

internal class AchievementLabel(
    private val view: FieldView
) : (Pair<Achievement, Boolean>) -> CharSequence {

    override fun invoke(data: Pair<Achievement, Boolean>): CharSequence {
        val (achievement) = data
        return view.context.getAchievementString(achievement)
    }
}
