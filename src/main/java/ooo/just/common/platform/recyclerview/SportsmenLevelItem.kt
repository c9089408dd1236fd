package ooo.just.common.platform.recyclerview

import ooo.just.domain.common.ExperienceLevel

/**
 * @param experienceLevel уровень, из-за которого отображается предмет в адаптере
 * @param text описание данного уровня
 */
data class SportsmenLevelItem(
    val experienceLevel: ExperienceLevel,
    override val text: String,
): SimpleTextAdapter.Item
