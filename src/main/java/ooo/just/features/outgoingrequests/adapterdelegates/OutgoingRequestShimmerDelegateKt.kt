/*
 * Builds the adapter delegate that turns each OutgoingRequestShimmerDelegate item in the list into
 * a row inflated from the shimmer layout. The match is a plain type test on the singleton, and the
 * empty block means these rows get no listeners and no per-item binding.
 */
@file:JvmName("OutgoingRequestShimmerDelegateKt")

package ooo.just.features.outgoingrequests.adapterdelegates

import android.view.LayoutInflater
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.features.outgoingrequests.databinding.ItemOutgoingRequestShimmerBinding

fun outgoingRequestsShimmerDelegate(): AdapterDelegate<List<HeterogeneousAdapter.Item>> {
    return adapterDelegateViewBinding<OutgoingRequestShimmerDelegate, HeterogeneousAdapter.Item, ItemOutgoingRequestShimmerBinding>({ layoutInflater, root -> ItemOutgoingRequestShimmerBinding.inflate(layoutInflater, root, false) }, { item, _, _ -> item is OutgoingRequestShimmerDelegate }, block = {}, layoutInflater = { LayoutInflater.from(it.context) })
}
