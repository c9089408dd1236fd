/*
 * Data-free singleton entry that RequestsBindings places first in the loaded list.
 */
package ooo.just.features.justcontacts.requests

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter

object OutgoingRequestsItem : HeterogeneousAdapter.Item
