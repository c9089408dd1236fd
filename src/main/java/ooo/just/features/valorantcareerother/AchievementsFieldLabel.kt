/*
 * Maps one achievement pair to its localized label, looked up through the field's context; the
 * pair's Boolean flag is ignored here.
 */
package ooo.just.features.valorantcareerother

import android.content.getAchievementString
import ooo.just.common.platform.ui.FieldView
import ooo.just.domain.common.Achievement

class AchievementsFieldLabel(private val view: FieldView) :
    (Pair<Achievement, Boolean>) -> CharSequence by {
        getAchievementString(view.context, it.first)
    }
