/*
 * Adapter item holding only a discipline type, with no other state.
 */
package ooo.just.features.disciplines

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.domain.common.DisciplineType

internal class HintItem(val disciplineType: DisciplineType) : HeterogeneousAdapter.Item
