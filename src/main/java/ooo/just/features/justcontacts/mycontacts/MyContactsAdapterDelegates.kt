/*
 * Builds the RecyclerView adapter delegates for the contacts screen, each rendering one
 * HeterogeneousAdapter.Item subtype with its own view-binding layout. The adapterdelegates DSL
 * picks a delegate by its first type argument, inflates the layout once per view holder, runs
 * block once at creation and runs any bind lambda on every rebind. Click callbacks come from the
 * caller, so the delegates hold no state. The contact and global-search rows share one layout and
 * differ only in which item field supplies the user.
 */
package ooo.just.features.justcontacts.mycontacts

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.domain.entities.UserEntity
import ooo.just.features.justcontacts.databinding.ItemMyContactsContactBinding
import ooo.just.features.justcontacts.databinding.ItemMyContactsGlobalSearchHeaderBinding
import ooo.just.features.justcontacts.databinding.ItemMyContactsInviteBinding
import ooo.just.features.justcontacts.databinding.ItemMyContactsShimmerBinding
import ooo.just.features.justcontacts.databinding.ItemMyContactsSuggestedBinding
import ooo.just.features.justcontacts.databinding.ItemSuggestedContactsShimmerBinding

/**
 * The layout is inflated without attaching to parent because RecyclerView attaches rows itself.
 * The click is wired once per holder, and since the callback takes no arguments, a recycled row
 * needs no rebinding.
 */
fun inviteContactsDelegate(
    clickListener: () -> Unit
): AdapterDelegate<List<HeterogeneousAdapter.Item>> =
    adapterDelegateViewBinding<InviteItem, HeterogeneousAdapter.Item, ItemMyContactsInviteBinding>(
        viewBinding = { inflater: LayoutInflater, parent: ViewGroup ->
            ItemMyContactsInviteBinding.inflate(inflater, parent, false)
        },
        block = {
            binding.root.setOnClickListener { clickListener.invoke() }
        }
    )

/**
 * Same pattern as the invite row: a static layout whose whole surface fires the no-argument
 * callback.
 */
fun suggestedContactsDelegate(
    clickListener: () -> Unit
): AdapterDelegate<List<HeterogeneousAdapter.Item>> =
    adapterDelegateViewBinding<SuggestedContactsItem, HeterogeneousAdapter.Item, ItemMyContactsSuggestedBinding>(
        viewBinding = { inflater: LayoutInflater, parent: ViewGroup ->
            ItemMyContactsSuggestedBinding.inflate(inflater, parent, false)
        },
        block = {
            binding.root.setOnClickListener { clickListener.invoke() }
        }
    )

/**
 * The listener is set once at holder creation but reads item only when tapped, so a recycled row
 * reports the contact bound to it now, not the one it first showed.
 */
fun myContactDelegate(
    clickListener: (contact: UserEntity) -> Unit,
): AdapterDelegate<List<HeterogeneousAdapter.Item>> =
    adapterDelegateViewBinding<MyContactItem, HeterogeneousAdapter.Item, ItemMyContactsContactBinding>(
        viewBinding = { inflater: LayoutInflater, parent: ViewGroup ->
            ItemMyContactsContactBinding.inflate(inflater, parent, false)
        },
        block = {
            binding.root.setOnClickListener { clickListener(item.contact) }
            bind {
                with(binding) {
                    avatarviewItemmycontactsAvatar.setAvatar(
                        item.contact.avatarUrl,
                        item.contact.displayName,
                    )
                    // Every view is reassigned on each bind because holders are reused; skipping
                    // one would leave the previous contact's value, for example an offline contact
                    // still showing an online contact's dot.
                    viewItemmycontactsOnline.isVisible = item.contact.isOnline
                    textviewItemmycontactsName.text = item.contact.displayName
                    textviewItemmycontactsRole.text = item.contact.userDescription
                }
            }
        }
    )

/**
 * Reuses the contact-row layout but matches GlobalSearchItem and reads its user field instead of
 * contact, so search results render like saved contacts.
 */
fun globalSearchPeopleDelegate(
    clickListener: (user: UserEntity) -> Unit,
): AdapterDelegate<List<HeterogeneousAdapter.Item>> =
    adapterDelegateViewBinding<GlobalSearchItem, HeterogeneousAdapter.Item, ItemMyContactsContactBinding>(
        viewBinding = { inflater: LayoutInflater, parent: ViewGroup ->
            ItemMyContactsContactBinding.inflate(inflater, parent, false)
        },
        block = {
            binding.root.setOnClickListener { clickListener(item.user) }
            bind {
                with(binding) {
                    avatarviewItemmycontactsAvatar.setAvatar(
                        item.user.avatarUrl,
                        item.user.displayName,
                    )
                    viewItemmycontactsOnline.isVisible = item.user.isOnline
                    textviewItemmycontactsName.text = item.user.displayName
                    textviewItemmycontactsRole.text = item.user.userDescription
                }
            }
        }
    )

/**
 * No bind lambda or listener: the layout is static, and the empty block only satisfies the DSL.
 */
fun globalSearchHeaderDelegate(): AdapterDelegate<List<HeterogeneousAdapter.Item>> =
    adapterDelegateViewBinding<GlobalSearchHeaderItem, HeterogeneousAdapter.Item, ItemMyContactsGlobalSearchHeaderBinding>(
        viewBinding = { inflater: LayoutInflater, parent: ViewGroup ->
            ItemMyContactsGlobalSearchHeaderBinding.inflate(inflater, parent, false)
        },
        block = {
        }
    )

/**
 * Binds nothing; whatever this row displays comes from its layout alone.
 */
fun suggestedContactsShimmerDelegate(): AdapterDelegate<List<HeterogeneousAdapter.Item>> =
    adapterDelegateViewBinding<SuggestedContactsShimmerItem, HeterogeneousAdapter.Item, ItemSuggestedContactsShimmerBinding>(
        viewBinding = { inflater: LayoutInflater, parent: ViewGroup ->
            ItemSuggestedContactsShimmerBinding.inflate(inflater, parent, false)
        },
        block = {
        }
    )

/**
 * Matches ContactShimmerItem and, like the other static rows, does no per-item binding.
 */
fun myContactsShimmerDelegate(): AdapterDelegate<List<HeterogeneousAdapter.Item>> =
    adapterDelegateViewBinding<ContactShimmerItem, HeterogeneousAdapter.Item, ItemMyContactsShimmerBinding>(
        viewBinding = { inflater: LayoutInflater, parent: ViewGroup ->
            ItemMyContactsShimmerBinding.inflate(inflater, parent, false)
        },
        block = {
        }
    )
