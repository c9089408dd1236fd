/*
 * Sets the video presentation link's text, color, icon and click action from each view model. One
 * of three branches is picked from isSelf and the URL list. Each branch drops the previous click
 * subscription from the profile view's disposeBag before subscribing anew, so at most one click
 * subscription stays live, and it maps clicks into profileView.uiEvents. If no branch matches, for
 * example another user with no URLs, the text, color and old click subscription stay as they were.
 */
package ooo.just.features.userprofile.profile

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import ooo.just.common.R

internal class VideoPresentationLinkBinder(
    private val view: TextView,
    private val profileView: ProfileView
) : (ProfileView.ViewModel) -> Unit {
    /**
     * Click subscription from the last matching invoke; it is removed from the disposeBag before a
     * new one replaces it.
     */
    private var clickSubscription: Disposable? = null
    override fun invoke(vm: ProfileView.ViewModel) {
        // The gray video icon is set on every call, even when no branch below matches.
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(
            ContextCompat.getDrawable(view.context, R.drawable.ic_video_gray),
            null, null, null
        )

        // Own profile with no non-empty URL, which covers an empty list or only "" entries: clicks
        // ask to add a video and send index 0.
        if (vm.isSelf && vm.videoPresentationUrls.none { it.isNotEmpty() }) {
            with(view) {
                text = resources.getString(R.string.add_video_presentation)
                setTextColor(ContextCompat.getColor(context, R.color.dark_sky_blue))
            }

            clickSubscription?.let { profileView.disposeBag.remove(it) }
            clickSubscription = view.clicks()
                .map { ProfileView.UiEvent.VideoPresentationClicked(0) }
                .subscribe(profileView.uiEvents)
                .addTo(profileView.disposeBag)
        } else if (vm.isSelf && vm.videoPresentationUrls.isNotEmpty()) {
            with(view) {
                text = resources.getString(R.string.my_video_presentation)
                setTextColor(ContextCompat.getColor(context, R.color.just_black))
            }

            clickSubscription?.let { profileView.disposeBag.remove(it) }
            clickSubscription = view.clicks()
                .map { ProfileView.UiEvent.VideoPresentationPreviewClicked }
                .subscribe(profileView.uiEvents)
                .addTo(profileView.disposeBag)
        } else if (!vm.isSelf && vm.videoPresentationUrls.isNotEmpty()) {
            with(view) {
                text = resources.getString(R.string.watch_video_presentation)
                setTextColor(ContextCompat.getColor(context, R.color.just_black))
            }

            clickSubscription?.let { profileView.disposeBag.remove(it) }
            clickSubscription = view.clicks()
                .map { ProfileView.UiEvent.VideoPresentationPreviewClicked }
                .subscribe(profileView.uiEvents)
                .addTo(profileView.disposeBag)
        }
    }
}
