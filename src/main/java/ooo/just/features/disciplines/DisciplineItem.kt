/*
 * Wraps a discipline entity as a plain-row list entry.
 */
package ooo.just.features.disciplines

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.domain.entities.JustDisciplineEntity

internal class DisciplineItem(val discipline: JustDisciplineEntity): HeterogeneousAdapter.Item
