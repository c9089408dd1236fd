/*
 * Binds one contract list row: the club image and user details come from the contract, the status
 * icon and status text are chosen by ContractStatus, and a progress bar and date labels are filled
 * from three ISO date strings. The click listener is set once when the row is created, while bind
 * re-runs for each item shown. The dates are parsed first, then turned into whole-day counts that
 * drive both the progress bar and the status text.
 */
package ooo.just.features.contracts

import android.data.dateFormat
import android.data.isoDateFormat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import ooo.just.common.R
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.ContractItem
import ooo.just.domain.common.ContractStatus
import ooo.just.domain.entities.ContractEntity
import ooo.just.features.contracts.databinding.ItemContractBinding

/**
 * Milliseconds in one day; the day counts below divide by it, so any part of a day is dropped.
 */
private val millisInDay: Long = TimeUnit.DAYS.toMillis(1)
/**
 * Milliseconds in one hour, used to turn the leftover of a day into whole hours.
 */
private val hoursInHour: Long = TimeUnit.HOURS.toMillis(1)

internal fun contractsAdapterDelegate(
    itemClickListener: (entity: ContractEntity) -> Unit
) = adapterDelegateViewBinding<ContractItem, HeterogeneousAdapter.Item, ItemContractBinding>(
    { layoutInflater, root -> ItemContractBinding.inflate(layoutInflater, root, false) }
) {

    // Set once per view holder but reads item when clicked, so it always reports the contract
    // bound at that moment.
    binding.root.setOnClickListener { itemClickListener.invoke(item.contract) }

    bind {
        val item = this.item

        with(binding) {
            val glide = Glide.with(root)

            // An empty avatar URL becomes null, so it is handled like a missing one and the
            // placeholder drawable shows.
            glide
                .load(
                    item.contract.club?.avatarUrl?.takeIf { it.isNotEmpty() }
                )
                .apply(RequestOptions
                    .placeholderOf(R.drawable.avatar_placeholder)
                    .error(R.drawable.avatar_placeholder)
                    .circleCrop()
                )
                .into(imageviewItemcontractClubImage)

            imageviewItemcontractUserAvatar.setAvatar(item.contract.user.avatarUrl, item.contract.user.displayName)
            textviewItemcontractUserName.text = item.contract.user.displayName
            textviewItemcontractUserAlias.text = "@${item.contract.user.alias}"

            imageviewItemcontractStatusIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    root.context,
                    when (item.contract.status) {
                        ContractStatus.Initiated -> R.drawable.ic_awaiting_signature
                        ContractStatus.Signed -> R.drawable.ic_active_contract
                        ContractStatus.Expired -> R.drawable.ic_contract_completed
                    }
                )
            )

            val now = Date()

            val expiredDate = item.contract.expiredDate?.let { isoDateFormat.parse(it) } // end date
            val initiatedDate = item.contract.initiatedDate?.let { isoDateFormat.parse(it) } // begin date
            val signedDate = item.contract.signedDate?.let { isoDateFormat.parse(it) }

            // Whole days between the begin and end dates, or 0 if either date is missing. Example:
            // dates 30 days apart give 30.
            val totalDays = expiredDate?.let { endDate ->
                initiatedDate?.let { beginDate ->
                    (abs(beginDate.time - endDate.time) / millisInDay).toInt()
                }
            } ?: 0

            // abs counts days on either side of the end date, so once the end date has passed this
            // is the number of days since it. It is 0 with no end date.
            val daysLeft = expiredDate?.let { endDate ->
                (abs(now.time - endDate.time) / millisInDay).toInt()
            } ?: 0

            progressbarItemcontractStatusDate.max = totalDays
            // Example: totalDays 30 and now 9.5 days before the end gives daysLeft 9 and progress
            // 21 of 30.
            progressbarItemcontractStatusDate.progress = totalDays - daysLeft

            // The bar and the long day count are shown only for signed contracts. The values above
            // are still set in the other states.
            progressbarItemcontractStatusDate.isVisible = item.contract.status == ContractStatus.Signed

            textviewItemcontractStatusDateLong.isVisible = item.contract.status == ContractStatus.Signed

            textviewItemcontractStatusDate.text = when (item.contract.status) {
                // The days and the leftover hours are passed as format arguments. In the example
                // above the hours are 0.5 day, so 12. The hours are null if there is no end date.
                ContractStatus.Initiated -> itemView.resources.getString(
                    R.string.contract_awaiting_signing,
                    daysLeft,
                    expiredDate?.let {
                        (abs(now.time - it.time) % millisInDay) / hoursInHour
                    }
                )
                // daysLeft is used both to choose the plural form and as its format argument.
                ContractStatus.Signed -> itemView.resources.getQuantityString(
                    R.plurals.contract_days_left,
                    daysLeft,
                    daysLeft,
                )
                ContractStatus.Expired -> itemView.resources.getString(
                    R.string.contract_expired_at,
                    expiredDate?.let { dateFormat.format(it) }.orEmpty()
                )
            }

            textviewItemcontractStatusDateLong.text = itemView.resources.getQuantityString(
                R.plurals.contract_days_count,
                totalDays,
                totalDays
            )
            textviewItemcontractInitiatedDate.text = initiatedDate?.let { dateFormat.format(it) }
            // An unsigned contract shows a dash. The other two dates leave the text null if
            // missing.
            textviewItemcontractSignedDate.text = signedDate?.let{ dateFormat.format(it) } ?: "—"
            textviewItemcontractExpiredDate.text = expiredDate?.let { dateFormat.format(it) }
        }
    }
}
