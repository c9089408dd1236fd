/*
 * Stores the constructor's Pair of PhoneContactEntity and Boolean whole, exposing first as contact
 * and second as isSelected through read-only getters.
 */
package ooo.just.common.platform.recyclerview.items

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.domain.entities.PhoneContactEntity

class NonJustContactItem(contact: Pair<PhoneContactEntity, Boolean>) :
    HeterogeneousAdapter.Item {

    private val contactWithSelection = contact

    val contact get() = contactWithSelection.first
    val isSelected get() = contactWithSelection.second
}
