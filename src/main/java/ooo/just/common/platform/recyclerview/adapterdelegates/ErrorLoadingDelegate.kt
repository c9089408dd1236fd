/*
 * Creates an adapter delegate that shows a loading-error row with a retry button for each
 * ErrorLoadingItem in a HeterogeneousAdapter item list.
 */
package ooo.just.common.platform.recyclerview.adapterdelegates

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.databinding.ItemLoadingErrorBinding
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.ErrorLoadingItem

fun errorLoadingAdapterDelegate(
    retryClickListener: () -> Unit
) : AdapterDelegate<List<HeterogeneousAdapter.Item>>
    = adapterDelegateViewBinding<ErrorLoadingItem, HeterogeneousAdapter.Item, ItemLoadingErrorBinding>(
            { layoutInflater, root -> ItemLoadingErrorBinding.inflate(layoutInflater, root, false) }
        ) {
                // Set once when the holder is created, so every tap calls the same
                // retryClickListener, whichever item the recycled row shows.
                binding.buttonItemloadingRetry.setOnClickListener { retryClickListener() }
        }
