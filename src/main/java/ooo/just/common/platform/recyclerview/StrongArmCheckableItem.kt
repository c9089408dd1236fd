package ooo.just.common.platform.recyclerview

import ooo.just.domain.common.StrongArm

/**
 * @param strongArm сильная рука, из-за которой отображается предмет в адаптере
 * @param text описание данной руки
 * @param [isChecked] отмечен ли предмет в списке
 */
data class StrongArmCheckableItem(
    val strongArm: StrongArm,
    override val text: String,
    override var isChecked: Boolean,
): CheckableTextAdapter.Item
