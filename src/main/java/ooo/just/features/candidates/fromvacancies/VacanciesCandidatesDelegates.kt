/*
 * Builds a recycler-view delegate that draws CandidateItem rows of a heterogeneous list through
 * view binding. Clicks go to three callbacks from the caller: the options icon and the message
 * text pass the whole request, and the row itself passes only the user alias. The bind block fills
 * in the avatar, name, verification badge, role or description, job status and optional message.
 */
package ooo.just.features.candidates.fromvacancies

import android.content.getJobStatusString
import android.content.getRole
import android.view.View

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.CandidateItem
import ooo.just.common.platform.ui.AvatarView
import ooo.just.domain.entities.SportClubSportsmanRequestEntity
import ooo.just.features.candidates.databinding.ItemVacanciesCandidateBinding

fun vacanciesCandidateDelegate(
    optionMenuClick: (SportClubSportsmanRequestEntity) -> Unit,
    userProfileClick: (String) -> Unit,
    messageClick: (SportClubSportsmanRequestEntity) -> Unit
): AdapterDelegate<List<HeterogeneousAdapter.Item>> = adapterDelegateViewBinding<CandidateItem, HeterogeneousAdapter.Item, ItemVacanciesCandidateBinding>(
    { inflater, parent -> ItemVacanciesCandidateBinding.inflate(inflater, parent, false) }
) {
    // The listeners are set once per created holder and read item only when clicked, so they act
    // on whichever candidate is bound at that moment.
    binding.imageviewItemcandidateMoreOptions.setOnClickListener {
        optionMenuClick(item.candidate)
    }
    binding.root.setOnClickListener {
        val user = item.candidate.user
        // A candidate with no user still fires the callback, with an empty alias.
        userProfileClick(user?.alias ?: "")
    }
    binding.textviewItemcandidateMessage.setOnClickListener {
        messageClick(item.candidate)
    }
    // This runs on every bind, so each view is set in both branches to clear state left by a
    // recycled holder.
    bind {
        val user = item.candidate.user
        binding.avatarviewItemcandidateAvatar
            .setAvatar(user?.avatarUrl, user?.displayName ?: "")
        binding.textviewItemcandidateName.text = user?.displayName ?: ""
        // A null isVerified counts as false and hides the badge.
        if (user?.isVerified == true) {
            binding.imageviewItemcandidateVerification.visibility = View.VISIBLE
        } else {
            binding.imageviewItemcandidateVerification.visibility = View.GONE
        }
        // Fall back to the first part of the user description when no role is known
        var desc: CharSequence = context.getRole(user?.career)
        // substringBefore returns the whole text when there is no '•', so "Coach • Moscow" gives
        // "Coach " with its trailing space, and "Coach" stays "Coach".
        if (desc.isEmpty()) desc = user?.userDescription?.substringBefore("•") ?: ""
        binding.textviewItemcandidateDescription.text = desc
        val sportsman = user?.sportsmanProfile
        // The status is empty when there is no sportsman profile or no job status.
        binding.textviewItemcandidateStatus.text = sportsman?.jobStatus?.let { context.getJobStatusString(it) } ?: ""

        val message = item.candidate.accompanyingText
        // Null or empty text hides the message view, which also takes away its click target.
        if (!message.isNullOrEmpty()) {
            binding.textviewItemcandidateMessage.text = message
            binding.textviewItemcandidateMessage.visibility = View.VISIBLE
        } else {
            binding.textviewItemcandidateMessage.visibility = View.GONE
        }
    }
}
