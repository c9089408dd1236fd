/*
 * Builds a list-row delegate that shows one club sportsman request as a candidate card and passes
 * taps to the caller's callbacks. The click listeners are set once per created row, but they read
 * the row's current item when tapped. The bind block refills the avatar, name, badge, description
 * and age each time the row is reused.
 */
package ooo.just.features.candidates.fromclub

import android.content.getRole
import android.view.View
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.CandidateItem
import ooo.just.common.utilits.calculateAge
import ooo.just.common.utilits.getTextAge
import ooo.just.domain.entities.SportClubSportsmanRequestEntity
import ooo.just.features.candidates.databinding.ItemRequestCandidateBinding

fun requestCandidateDelegate(
    optionMenuClick: (item: SportClubSportsmanRequestEntity) -> Unit,
    userProfileClick: (alias: String) -> Unit,
): AdapterDelegate<List<HeterogeneousAdapter.Item>> =
    adapterDelegateViewBinding<CandidateItem, HeterogeneousAdapter.Item, ItemRequestCandidateBinding>(
        { layoutInflater, root -> ItemRequestCandidateBinding.inflate(layoutInflater, root, false) }
    ) {

        binding.imageviewItemcandidateMoreOptions.setOnClickListener {
            optionMenuClick(item.candidate)
        }

        binding.root.setOnClickListener {
            // A request with no user sends an empty alias, so the callback must handle an empty
            // string.
            userProfileClick(item.candidate.user?.alias ?: "")
        }

        bind {
           with(binding){
               avatarviewItemcandidateAvatar.setAvatar(
                   avatarUrl = item.candidate.user?.avatarUrl,
                   fullName = item.candidate.user?.displayName ?: "",
               )
               textviewItemcandidateName.text = item.candidate.user?.displayName ?: ""
               imageviewItemcandidateVerification.visibility =
                   if (item.candidate.user?.isVerified == true) View.VISIBLE else View.GONE

               // The role from the career wins; if it is empty, the text before the first "•" in
               // the description is used, so "Coach • Moscow" gives "Coach ", and text without "•"
               // is kept whole.
               textviewItemcandidateDescription.text =
                   context.getRole(item.candidate.user?.career).ifEmpty {
                       item.candidate.user?.userDescription?.substringBefore("•") ?: ""
                   }
               val age = calculateAge(item.candidate.user?.birthdate)
               // Both branches set the text and the divider, so a reused row never keeps the last
               // row's age.
               if (age != null) {
                   textviewItemcandidateYears.text = context.getTextAge(age)
                   viewItemcandidateDivider.visibility = View.VISIBLE
               } else {
                   textviewItemcandidateYears.text = ""
                   viewItemcandidateDivider.visibility = View.GONE
               }
           }
        }
    }
