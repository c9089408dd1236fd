/*
 * Builds a RecyclerView adapter delegate that shows each ManagerItem with its name, position and
 * avatar, and passes taps back to the caller's lambdas with the item's SportClubManagerEntity. The
 * isSelf flag is fixed when the delegate is created and controls both row tapping and whether the
 * options button is shown.
 */
package ooo.just.features.managers

import android.view.View

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.ManagerItem
import ooo.just.domain.entities.SportClubManagerEntity
import ooo.just.features.managers.databinding.ItemManagerBinding

internal fun managersAdapterDelegate(
    isSelf: Boolean,
    showManagerClickListener: (SportClubManagerEntity) -> Unit,
    showOptionsMenuClickListener: (SportClubManagerEntity) -> Unit
) = adapterDelegateViewBinding<ManagerItem, HeterogeneousAdapter.Item, ItemManagerBinding>(
    { layoutInflater, root -> ItemManagerBinding.inflate(layoutInflater, root, false) }
) {

    // A tap on the row opens the manager only when isSelf is true; otherwise it does nothing,
    // while avatar taps always open the manager.
    binding.root.setOnClickListener {
        if (isSelf)
            showManagerClickListener(item.manager)
    }

    binding.managerMenuActions.setOnClickListener {
        showOptionsMenuClickListener(item.manager)
    }

    binding.managerAvatar.setOnClickListener {
        showManagerClickListener(item.manager)
    }

    bind {
        binding.managerName.text = item.manager.name
        binding.managerPosition.text = item.manager.position
        binding.managerAvatar.setAvatar(item.manager.avatarUrl, item.manager.name)
        binding.managerMenuActions.visibility = if (isSelf) View.VISIBLE else View.GONE
    }

}
