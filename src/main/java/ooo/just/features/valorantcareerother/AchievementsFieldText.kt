/*
 * Lists only achievements flagged true, joined by ", " with each label; e.g.
 * [(A,true),(B,false),(C,true)] gives "A-label, C-label", none flagged gives "".
 */
package ooo.just.features.valorantcareerother

import ooo.just.common.platform.ui.FieldView

class AchievementsFieldText(private val view: FieldView) :
    (ValorantCareerOtherView.ViewModel) -> String by { viewModel ->
        viewModel
            .achievement
            .filter { it.second }
            .joinToString(", ", transform = AchievementsFieldLabel(view))
    }
