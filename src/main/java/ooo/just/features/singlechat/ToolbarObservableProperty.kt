/*
 * Binds a Toolbar assigned through property delegation to the single chat screen. Assigning it
 * makes it the activity's support action bar. Menu, toolbar and navigation clicks are forwarded
 * into chatView.uiEvents as UiEvent values, while avatar, title and subtitle are rendered from
 * chatView.states. All subscriptions are kept in chatView.disposeBag.
 */
package ooo.just.features.singlechat

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding3.appcompat.itemClicks
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.rxkotlin.addTo
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.utilits.createAvatarBitmap
import ooo.just.common.vendor.glide.into
import ooo.just.features.chat.singlechat.R
import ooo.just.features.singlechat.SingleChatView.UiEvent

/**
 * Setup Toolbar UI
 */
class ToolbarObservableProperty(
    private val activity: AppCompatActivity,
    private val chatView: SingleChatView
) : ReadWriteProperty<Any, Toolbar> {

    /**
     * Stays null until setValue runs, and reading the property before then throws.
     */
    private var value: Toolbar? = null

    override fun getValue(thisRef: Any, property: KProperty<*>): Toolbar {
        return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
    }

    /**
     * The avatar stream pairs imageUrl with title, so Glide reloads only when either one changes.
     * When imageUrl is empty, the image is a bitmap from createAvatarBitmap built from the title;
     * either way it is sized to toolbar_avatar_size and circle-cropped. For example, a state with
     * imageUrl "" and title "Team" shows an avatar generated from "Team". The subtitle updates
     * only when ToolbarStateComparator reports a change. Each call adds a new set of subscriptions
     * to the bag.
     */
    override fun setValue(thisRef: Any, property: KProperty<*>, value: Toolbar) {
        this.value = value

        // Setups
        activity.setSupportActionBar(value)
        val supportActionBar = activity.supportActionBar
        // When the activity reports no support action bar, the up button and title display
        // settings are not applied.
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowTitleEnabled(false)
        }

        // Menu item clicks
        value.itemClicks()
            .map { UiEvent.OptionsClicked }
            .subscribe(chatView.uiEvents)
            .addTo(chatView.disposeBag)

        // Show avatar, falling back to a generated one from the title
        chatView.states
            .map { it.imageUrl to it.title }
            .distinctUntilChanged()
            .subscribe { (imageUrl, title) ->
                Glide.with(value)
                    .load(imageUrl.takeIf { it.isNotEmpty() } ?: createAvatarBitmap(value.context, title))
                    .override(value.resources.getDimensionPixelSize(R.dimen.toolbar_avatar_size))
                    .circleCrop()
                    .into(value)
            }
            .addTo(chatView.disposeBag)

        // Toolbar clicks
        value.clicks()
            .map { UiEvent.ToolbarClicked }
            .subscribe(chatView.uiEvents)
            .addTo(chatView.disposeBag)

        // Show Title
        chatView.states
            .map { it.title }
            .distinctUntilChanged()
            .subscribe(value::setTitle)
            .addTo(chatView.disposeBag)

        // Custom optional menu items
        chatView.states
            .distinctUntilChanged(ToolbarStateComparator)
            .map(ToolbarSubtitleProvider(value))
            .subscribe(ToolbarSubtitleSetter(value))
            .addTo(chatView.disposeBag)

        // Back clicks
        value.navigationClicks()
            .map { UiEvent.BackClicked }
            .subscribe(chatView.uiEvents)
            .addTo(chatView.disposeBag)
    }
}
