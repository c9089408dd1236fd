/*
 * Builds the list row delegate that renders UserItem entries in a HeterogeneousAdapter. Click
 * listeners are attached once per created row. They read the currently bound item when clicked, so
 * a recycled row reports the user it now shows.
 */
package ooo.just.features.sportsmen

import android.content.getRole
import android.view.View
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.UserItem
import ooo.just.common.utilits.calculateAge
import ooo.just.common.utilits.getTextAge
import ooo.just.domain.entities.UserEntity
import ooo.just.features.sportsmen.databinding.ItemSportsmanBinding

/**
 * isSelf controls whether the options menu is offered. optionClick gets the row's user and
 * userProfileClicked gets that user's alias.
 */
fun sportsmenDelegate(
    isSelf: Boolean,
    optionClick: (UserEntity) -> Unit,
    userProfileClicked: (String) -> Unit
): AdapterDelegate<List<HeterogeneousAdapter.Item>> {
    // The on predicate claims only UserItem entries. Other item types in the list are left for
    // other delegates.
    return adapterDelegateViewBinding<UserItem, HeterogeneousAdapter.Item, ItemSportsmanBinding>(
        { layoutInflater, root -> ItemSportsmanBinding.inflate(layoutInflater, root, false) },
        on = { item, _, _ -> item is UserItem }
    ) {
        if (isSelf) {
            binding.imageviewItemsportsmanMoreOptions.setOnClickListener {
                optionClick(item.user)
            }
        } else {
            // Without options, the icon is made INVISIBLE rather than GONE, so it keeps its space
            // in the row and gets no click listener.
            binding.imageviewItemsportsmanMoreOptions.visibility = View.INVISIBLE
        }

        binding.root.setOnClickListener { userProfileClicked(item.user.alias) }

        // Runs on every bind. Both branches of each if set visibility, so a recycled row does not
        // keep the previous user's state.
        bind {
            binding.avatarviewItemsportsmanAvatar.setAvatar(item.user.avatarUrl, item.user.displayName)
            binding.textviewItemsportsmanName.text = item.user.displayName
            if (item.user.isVerified) {
                binding.imageviewItemsportsmanVerification.visibility = View.VISIBLE
            } else {
                binding.imageviewItemsportsmanVerification.visibility = View.GONE
            }

            // If getRole gives an empty string, the text before the first bullet of
            // userDescription is used instead. "Coach • City" gives "Coach ", and a description
            // without a bullet is shown whole.
            binding.textviewItemsportsmanRole.text = context.getRole(item.user.career).ifEmpty {
                item.user.userDescription.substringBefore("•")
            }

            // When calculateAge returns null, the age text is cleared and the divider next to it
            // is hidden.
            calculateAge(item.user.birthdate)?.let { age ->
                binding.textviewItemsportsmanYears.text = context.getTextAge(age)
                binding.viewItemsportsmanDivider.visibility = View.VISIBLE
            } ?: run {
                binding.textviewItemsportsmanYears.text = ""
                binding.viewItemsportsmanDivider.visibility = View.GONE
            }
        }
    }
}
