/*
 * Wraps a user and a date as one list item for the heterogeneous adapter.
 */
package ooo.just.features.outgoingrequests.adapterdelegates

import java.util.Date
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.domain.entities.UserEntity

class ContactRequestItem(val userEntity: UserEntity, val data: Date) : HeterogeneousAdapter.Item
