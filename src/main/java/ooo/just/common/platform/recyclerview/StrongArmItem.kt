package ooo.just.common.platform.recyclerview

import ooo.just.domain.common.StrongArm

/**
 * @param strongArm сильная рука, из-за которой отображается предмет в адаптере
 * @param text описание данной руки
 */
data class StrongArmItem(
    val strongArm: StrongArm,
    override val text: String,
): SimpleTextAdapter.Item
