/*
 * Supplies onboarding pages to a RecyclerView: a list arrives through the RxJava Consumer's accept
 * and replaces the stored items, each row inflates an ItemOnboardingBinding, and binding copies
 * one page's background, title and message into its views.
 */
package ooo.just.features.onboarding

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import io.reactivex.functions.Consumer

import ooo.just.common.platform.recyclerview.UniversalBindingViewHolder
import ooo.just.features.onboarding.databinding.ItemOnboardingBinding

class OnboardingPagerAdapter : RecyclerView.Adapter<UniversalBindingViewHolder>(), Consumer<List<OnboardingPage>> {

    private var items = listOf<OnboardingPage>()

    override fun accept(newItems: List<OnboardingPage>) {
        items = newItems
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UniversalBindingViewHolder {
        val binding =
            ItemOnboardingBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return UniversalBindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: UniversalBindingViewHolder, position: Int) {
        (holder.binding as? ItemOnboardingBinding)?.run {
            // The position indexes the list most recently given to accept, and getItemCount
            // reports that list's size.
            val item = items[position]

            // A null background leaves the image view with no background.
            imageviewItemonboardingBackground.background = item.background
            textviewOnboardingTitle.text = item.title
            textviewOnboardingMessage.text = item.message
        }
    }

    override fun getItemCount() = items.size
}
