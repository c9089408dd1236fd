/*
 * Adapter item wrapping a single discipline entity for the heterogeneous list.
 */
package ooo.just.features.disciplines

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.domain.entities.JustDisciplineEntity

internal class IconedDisciplineItem(val discipline: JustDisciplineEntity) : HeterogeneousAdapter.Item
