/*
 * Singleton marker item that outgoingRequestsShimmerDelegate renders as a placeholder row.
 */
package ooo.just.features.outgoingrequests.adapterdelegates

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter

object OutgoingRequestShimmerDelegate : HeterogeneousAdapter.Item
