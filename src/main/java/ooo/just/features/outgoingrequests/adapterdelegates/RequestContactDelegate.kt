/*
 * Renders outgoing contact-request rows in a heterogeneous RecyclerView list, showing the user's
 * avatar, online dot, name and a label followed by the request date. Click listeners are attached
 * once per view holder, while `bind` refreshes the content each time a new item is bound.
 */
package ooo.just.features.outgoingrequests.adapterdelegates

import android.content.monthDayTimeDateFormat
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.R
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.domain.entities.UserEntity
import ooo.just.features.outgoingrequests.databinding.ItemOutgoingRequestBinding

fun requestContactDelegate(
    profileClickListener: (user: UserEntity) -> Unit,
    cancelClickListener: (user: UserEntity) -> Unit
) = adapterDelegateViewBinding<ContactRequestItem, HeterogeneousAdapter.Item, ItemOutgoingRequestBinding>(
    viewBinding = { layoutInflater, root ->
        ItemOutgoingRequestBinding.inflate(layoutInflater, root, false)
    },
    on = { item, _, _ -> item is ContactRequestItem },
    block = {
        binding.root.setOnClickListener {
            // `item` is read when the click happens, so a recycled holder reports the user it
            // currently shows.
            profileClickListener.invoke(item.userEntity)
        }
        binding.buttonItemoutgoingrequestDecline.setOnClickListener {
            cancelClickListener.invoke(item.userEntity)
        }
        bind {
            with(binding) {
                avatarviewItemoutgoingrequestAvatar.setAvatar(
                    item.userEntity.avatarUrl, item.userEntity.displayName
                )
                // GONE also frees the indicator's space in the layout, not just hides it.
                viewItemoutgoingrequestOnline.visibility =
                    if (item.userEntity.isOnline) View.VISIBLE else View.GONE
                textviewItemoutgoingrequestName.text = item.userEntity.displayName
                val builder = SpannableStringBuilder(root.resources.getString(R.string.request_to_contact))
                // Only the appended date is tinted grey
                val dateStart = builder.length
                // `item.data` is the value formatted as the request date.
                builder.append(root.context.monthDayTimeDateFormat().format(item.data))
                // If the label is 12 characters and the date 10, the span covers 12 to 22.
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncoloured.
                builder.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(root.context, R.color.cool_grey)),
                    dateStart,
                    builder.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                textviewItemoutgoingrequestRole.text = builder
            }
        }
    }
)
