/*
 * Base fragment whose view is a ComposeView. onCreateView wraps the subclass's SetContentView in
 * JustTheme. The composition is disposed when the view lifecycle, not the fragment, is destroyed,
 * so it is rebuilt whenever the view is recreated.
 */
package ooo.just.composeui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import ooo.just.composeui.ui.JustTheme

abstract class FragmentComposeCore : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requireContext throws if the fragment is not attached, so this view must be built while
        // the fragment is attached.
        return ComposeView(requireContext()).apply {
            // Dispose of the Composition when the view's LifecycleOwner
            // is destroyed
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
            )
            setContent {
                JustTheme {
                    SetContentView()
                }
            }
        }
    }

    /**
     * Subclasses provide the screen UI here, and it always runs inside JustTheme.
     */
    @Composable
    abstract fun SetContentView()

}
