/*
 * Wraps a single ContractEntity, read-only, so it can sit in a HeterogeneousAdapter.
 */
package ooo.just.common.platform.recyclerview.items

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.domain.entities.ContractEntity

class ContractItem(
    val contract: ContractEntity
) : HeterogeneousAdapter.Item
