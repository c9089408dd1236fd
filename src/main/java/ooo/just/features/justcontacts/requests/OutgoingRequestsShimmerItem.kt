/*
 * Data-free placeholder that takes OutgoingRequestsItem's slot while requests are loading.
 */
package ooo.just.features.justcontacts.requests

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter

object OutgoingRequestsShimmerItem : HeterogeneousAdapter.Item
