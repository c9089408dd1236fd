/*
 * Shows every AmateurClubBase value as a text row and forwards row clicks through a relay, so the
 * adapter is also an observable source of the chosen club base that other code can subscribe to.
 */
package ooo.just.features.createclubprofile

import android.content.getClubBasedOnString
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxrelay2.PublishRelay

import io.reactivex.ObservableSource
import io.reactivex.Observer

import ooo.just.common.databinding.ItemSimpleTextBinding
import ooo.just.common.platform.recyclerview.UniversalBindingViewHolder
import ooo.just.domain.common.AmateurClubBase

class ClubBaseAdapter : RecyclerView.Adapter<UniversalBindingViewHolder>(), ObservableSource<AmateurClubBase> {

    /**
     * A PublishRelay keeps no value and never terminates, so only observers subscribed when a row
     * is clicked receive that choice.
     */
    private val items = PublishRelay.create<AmateurClubBase>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UniversalBindingViewHolder {
        return UniversalBindingViewHolder(
            ItemSimpleTextBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        // The row count follows the enum, so a position is an index into AmateurClubBase.values();
        // for example, position 2 is the third constant.
        return AmateurClubBase.values().size
    }

    override fun onBindViewHolder(holder: UniversalBindingViewHolder, position: Int) {
        (holder.binding as? ItemSimpleTextBinding)?.apply {
            root.setOnClickListener { items.accept(AmateurClubBase.values()[position]) }
            textviewItemsimpletext.text =
                root.context.getClubBasedOnString(AmateurClubBase.values()[position])
        }
    }

    override fun subscribe(observer: Observer<in AmateurClubBase>) {
        items.subscribe(observer)
    }
}
