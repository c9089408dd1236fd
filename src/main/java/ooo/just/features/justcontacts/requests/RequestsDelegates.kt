/*
 * Builds the adapter delegates that render a heterogeneous list of contact requests, one factory
 * per item type. Each delegate inflates its view binding without attaching it to the parent, and
 * the adapter uses the delegate whose item type matches the list entry. Click handlers are
 * registered once, when the view is created, and forward to callbacks that the caller supplies.
 * The shimmer factories only inflate placeholder layouts and bind no data.
 */
package ooo.just.features.justcontacts.requests

import android.data.zoneDateFormat
import android.view.View
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import java.text.SimpleDateFormat
import java.util.Locale
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.domain.entities.UserEntity
import ooo.just.features.justcontacts.databinding.ItemManagersRequestsShimmerBinding
import ooo.just.features.justcontacts.databinding.ItemOutgoingRequestsShimmerBinding
import ooo.just.features.justcontacts.databinding.ItemRequestShimmerBinding
import ooo.just.features.justcontacts.databinding.ItemRequestsBinding
import ooo.just.features.justcontacts.databinding.ItemRequestsManagersRequestsBinding
import ooo.just.features.justcontacts.databinding.ItemRequestsOutgoingBinding

/**
 * Tapping anywhere on the row calls clickListener, which receives no item data.
 */
fun outgoingRequestsDelegate(
    clickListener: () -> Unit,
): AdapterDelegate<List<HeterogeneousAdapter.Item>> =
    adapterDelegateViewBinding<OutgoingRequestsItem, HeterogeneousAdapter.Item, ItemRequestsOutgoingBinding>(
        {layoutInflater, root -> ItemRequestsOutgoingBinding.inflate(layoutInflater, root, false)},
    ) {
        binding.root
            .setOnClickListener {
                clickListener.invoke()
            }
    }

/**
 * Works like outgoingRequestsDelegate, but for the managers-requests entry and its own layout.
 */
fun managersRequestsDelegate(
    clickListener: () -> Unit,
): AdapterDelegate<List<HeterogeneousAdapter.Item>> =
    adapterDelegateViewBinding<ManagersRequestsItem, HeterogeneousAdapter.Item, ItemRequestsManagersRequestsBinding>(
        {layoutInflater, root -> ItemRequestsManagersRequestsBinding.inflate(layoutInflater, root, false)},
    ) {
        binding.root
            .setOnClickListener {
                clickListener.invoke()
            }
    }



fun requestDelegate(
    profileClickListener: (user: UserEntity) -> Unit,
    addToContactClickListener: (user: UserEntity) -> Unit,
): AdapterDelegate<List<HeterogeneousAdapter.Item>> =
    adapterDelegateViewBinding<IncomingRequestItem, HeterogeneousAdapter.Item, ItemRequestsBinding>(
        {layoutInflater, root -> ItemRequestsBinding.inflate(layoutInflater, root, false)},
    ) {
        // These listeners are set once per view holder, not on each bind, so they read item.user
        // at click time and report whichever user is bound to the view then.
        binding.root
            .setOnClickListener {
                profileClickListener.invoke(item.user)
            }
        binding.buttonItemrequestsAccept
            .setOnClickListener {
                addToContactClickListener.invoke(item.user)
            }

        // Declared outside bind so the format object persists across binds, but bind rebuilds it
        // each time from the date_time_pattern resource and the default locale.
        var cardDateFormat: SimpleDateFormat? = null
        bind {
            cardDateFormat = SimpleDateFormat(
                itemView.resources.getString(ooo.just.common.R.string.date_time_pattern),
                Locale.getDefault(),
            )

            binding.avatarviewItemrequestsAvatar.setAvatar(item.user.avatarUrl, item.user.displayName)
            // GONE removes the online indicator from the layout instead of leaving an empty gap.
            binding.viewItemrequestsOnline.visibility = if (item.user.isOnline) View.VISIBLE else View.GONE
            binding.textviewItemrequestsName.text = context.resources.getString(ooo.just.common.R.string.user_followed_you, item.user.displayName)
            binding.textviewItemrequestsRole.text = item.user.userDescription

            // A null or empty addedDate, or a date that zoneDateFormat.parse returns null for,
            // leaves the text empty. Any other date is reformatted with cardDateFormat.
            binding.textviewItemrequestsDateAdded.text = item.user.addedDate.takeIf{!it.isNullOrEmpty()}?.let {
                zoneDateFormat.parse(it)?.let { parsedDate ->
                    cardDateFormat?.format(parsedDate)
                } ?: ""
            } ?: ""

        }
    }

/**
 * Shimmer delegates have empty bodies: each shows a static loading placeholder with no data and no
 * click handling.
 */
fun outgoingRequestsShimmerDelegate(): AdapterDelegate<List<HeterogeneousAdapter.Item>> =
    adapterDelegateViewBinding<OutgoingRequestsShimmerItem, HeterogeneousAdapter.Item, ItemOutgoingRequestsShimmerBinding>(
        {layoutInflater, root -> ItemOutgoingRequestsShimmerBinding.inflate(layoutInflater, root, false)},
    ) {
    }

fun managersRequestsShimmerDelegate(): AdapterDelegate<List<HeterogeneousAdapter.Item>> =
    adapterDelegateViewBinding<ManagersRequestsShimmerItem, HeterogeneousAdapter.Item, ItemManagersRequestsShimmerBinding>(
        {layoutInflater, root -> ItemManagersRequestsShimmerBinding.inflate(layoutInflater, root, false)},
    ) {
    }

fun requestShimmerDelegate(): AdapterDelegate<List<HeterogeneousAdapter.Item>> =
    adapterDelegateViewBinding<RequestShimmerItem, HeterogeneousAdapter.Item, ItemRequestShimmerBinding>(
        {layoutInflater, root -> ItemRequestShimmerBinding.inflate(layoutInflater, root, false)},
    ) {
    }
