/*
 * Hosts the single chat screen in a Koin-scoped fragment. The chat is stored in the fragment
 * arguments through a property delegate, and the bindings are resolved with that chat's entity.
 * The bindings are connected to the view in onCreate, before the view is inflated. The view also
 * observes the fragment lifecycle and provides the activity menu.
 */
package ooo.just.features.singlechat

import android.os.Build
import android.os.Bundle
import android.os.put
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.entities.Chat
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.domain.entities.ChatEntity
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class SingleChatFragment : ScopeFragment() {

    private val mviView: SingleChatView by inject { parametersOf(requireActivity(), childFragmentManager) }
    /**
     * Resolving the bindings reads chat, so the arguments must already hold it; newInstance makes
     * sure of that.
     */
    private val bindings: FeatureDisposeAndroidBindings<SingleChatView, SingleChatFeature> by inject { parametersOf(this, chat.entity) }
    private var chat: Chat by ChatArgument()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = mviView.createView(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The menu provider is tied to the view lifecycle and is active only while it is resumed.
        requireActivity().addMenuProvider(mviView, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }

    companion object {
        fun newInstance(chat: ChatEntity) = SingleChatFragment().apply { this.chat = Chat(chat) }
    }
}

// Stores the chat in the fragment arguments under the property name.
private class ChatArgument : ReadWriteProperty<Fragment, Chat> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): Chat {
        val value = if (Build.VERSION.SDK_INT >= 33) {
            thisRef.arguments?.getParcelable(property.name, Chat::class.java)
        } else {
            // Before API 33 the typed getParcelable overload is unavailable, so an untyped get
            // with a safe cast is used.
            @Suppress("DEPRECATION")
            thisRef.arguments?.get(property.name) as? Chat
        }
        // Throws IllegalArgumentException if the argument is missing or of another type.
        return requireNotNull(value)
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Chat) {
        // Creates and attaches a bundle when the fragment has no arguments yet.
        val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        arguments.put(property.name, value)
    }
}
