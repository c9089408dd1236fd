/*
 * List entry that wraps one UserEntity so a HeterogeneousAdapter can show it.
 */
package ooo.just.features.justcontacts.requests

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.domain.entities.UserEntity

class IncomingRequestItem(val user: UserEntity) : HeterogeneousAdapter.Item
