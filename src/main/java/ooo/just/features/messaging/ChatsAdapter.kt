/*
 * Shows a list of chats in a RecyclerView and reports which chat the user taps. A new list arrives
 * through accept, which replaces the stored list. onBindViewHolder reads from that list by
 * position and fills the inflated item layout. A click pushes the chat at that position into a
 * PublishRelay, and observers reach the relay through subscribe. The relay does not replay, so an
 * observer that subscribes after a click never sees that click.
 */
package ooo.just.features.messaging

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.functions.Consumer
import androidx.recyclerview.widget.RecyclerView
import ooo.just.common.platform.recyclerview.UniversalBindingViewHolder
import ooo.just.domain.entities.ChatEntity
import ooo.just.features.chat.messaging.databinding.ItemChatsBinding

class ChatsAdapter :
    RecyclerView.Adapter<UniversalBindingViewHolder>(),
    ObservableSource<ChatEntity>,
    Consumer<List<ChatEntity>> {

    override fun getItemCount(): Int =
        chats.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): UniversalBindingViewHolder {
        val binding =
            ItemChatsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return UniversalBindingViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: UniversalBindingViewHolder,
        position: Int
    ) {
        // Only ItemChatsBinding holders are filled; a holder with any other binding type is left
        // as it is.
        when (val binding = holder.binding) {
            is ItemChatsBinding -> {
                binding.root.setOnClickListener {
                    // The listener looks up the list when the click happens, using the position
                    // captured at bind time.
                    selectedChats.accept(chats[position])
                }
                with(chats[position]) {
                    binding.avatarviewItemchatsImage.setAvatar(
                        imageUrl,
                        title,
                        16
                    )
                    binding.textviewItemchatsTitle.text = title
                    // An empty description hides the subtitle with GONE, so it also gives up its
                    // space in the layout.
                    binding.textviewItemchatsSubtitle.visibility =
                        if (userDescription.isEmpty()) View.GONE else View.VISIBLE
                    binding.textviewItemchatsSubtitle.text = userDescription
                    binding.textviewItemchatsMessage.text = lastMessage
                    binding.textviewItemchatsOnline.visibility =
                        if (isOnline) View.VISIBLE else View.GONE
                    // With no date the time text is empty; otherwise getTimeDate chooses a format
                    // based on how recent the date is.
                    binding.textviewItemchatsTime.text =
                        lastMessageDate?.let {
                            binding.root.context.getTimeDate(it)
                        } ?: ""
                    // A count of zero or below uses INVISIBLE, which hides the badge but keeps its
                    // space.
                    binding.textviewItemchatsUnreadCount.visibility =
                        if (unreadCount <= 0) View.INVISIBLE else View.VISIBLE
                    binding.textviewItemchatsUnreadCount.text = unreadCount.toString()
                }
            }
        }
    }

    override fun subscribe(observer: Observer<in ChatEntity>) {
        selectedChats.subscribe(observer)
    }

    override fun accept(newChats: List<ChatEntity>) {
        chats = newChats
    }

    private var chats =
        listOf<ChatEntity>()
    /**
     * A PublishRelay emits only to observers subscribed at that moment and never sends complete or
     * error.
     */
    private val selectedChats =
        PublishRelay.create<ChatEntity>()
}
