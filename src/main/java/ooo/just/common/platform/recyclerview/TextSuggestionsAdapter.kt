/*
 * Shows text search suggestions in a RecyclerView and publishes the tapped suggestion to observers
 * attached through subscribe. updateSuggestions replaces the list that the item count, binding and
 * view types all read from. Each row is an inflated view binding held in
 * UniversalBindingViewHolder. Binding sets the row text and loads an icon with Glide: a history
 * icon for previous searches, the avatar for user entities, and a magnifier otherwise.
 */
package ooo.just.common.platform.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jakewharton.rxrelay2.PublishRelay

import io.reactivex.ObservableSource
import io.reactivex.Observer

import ooo.just.common.R
import ooo.just.common.databinding.ItemTextSearchSuggestionBinding
import ooo.just.domain.common.Suggestion
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.entities.search.TextSearchSuggestionEntity

class TextSuggestionsAdapter
    : RecyclerView.Adapter<UniversalBindingViewHolder>(), ObservableSource<TextSearchSuggestionEntity> {
    // The relay is created on first access, which is either the first subscribe or the first
    // click.
    private val itemClicks: PublishRelay<TextSearchSuggestionEntity> by lazy {
        PublishRelay.create()
    }

    private var textSuggestions: List<TextSearchSuggestionEntity> = emptyList()

    // Only swaps the list reference; this method makes no notify call on the adapter.
    fun updateSuggestions(newSuggestions: List<TextSearchSuggestionEntity>) {
        textSuggestions = newSuggestions
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UniversalBindingViewHolder {
        val binding = ItemTextSearchSuggestionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return UniversalBindingViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return textSuggestions.size
    }

    override fun onBindViewHolder(holder: UniversalBindingViewHolder, position: Int) {
        // A holder whose binding is some other type is left unbound.
        val binding = holder.binding as? ItemTextSearchSuggestionBinding ?: return

        val suggestion = textSuggestions[position]

        with(binding) {
            // The listener captures this position's suggestion. Rebinding a recycled holder sets a
            // new listener in its place.
            root.setOnClickListener {
                itemClicks.accept(suggestion)
            }

            textTextsearchsuggestions.text = suggestion.text
            // Checks run in order, so a previous search that is also a user entity still shows the
            // history icon rather than the avatar.
            with(
                when {
                    suggestion.isPreviousSearch -> {
                        Glide.with(root).load(R.drawable.ic_history)
                    }
                    suggestion.entity is UserEntity -> {
                        Glide.with(root).load(suggestion.entity.avatarUrl)
                    }
                    else -> {
                        Glide.with(root).load(R.drawable.ic_magnifier_gray)
                    }
                }
            ) {
                into(imageviewTextsearchsuggestions)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val suggestion = textSuggestions[position]

        // Uses the same priority as the icon choice, with the Suggestion ordinal as the view type.
        // onCreateViewHolder ignores viewType and inflates the same layout for each type.
        return when {
            suggestion.isPreviousSearch -> Suggestion.Recent
            suggestion.entity is UserEntity -> Suggestion.Sportsman
            else -> Suggestion.Regular
        }.ordinal
    }

    override fun subscribe(observer: Observer<in TextSearchSuggestionEntity>) {
        itemClicks.subscribe(observer)
    }
}
