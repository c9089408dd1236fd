/*
 * Renders MiningActivityView's Compose content in a Robolectric ComponentActivity and switches the
 * shown model through four button states. Each time it clicks the button found by label in the
 * semantics tree. The view's uiEvents are collected in click order, and IsShowDialog events are
 * reduced to their isShow flag so that the list can be compared with plain values.
 */
package ooo.just.features.miningactivity

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.ext.junit.runners.AndroidJUnit4
import ooo.just.composeui.ui.JustTheme
import ooo.just.domain.common.mining.MiningActivity
import ooo.just.domain.common.mining.UserLevel
import ooo.just.features.miningactivity.MiningActivityView.UiEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

@RunWith(AndroidJUnit4::class)
class MiningActivityViewTest {

    /**
     * Only the button state varies; every other positional field is fixed.
     */
    private fun model(buttonState: ButtonState) = MiningActivityView.ViewModel(
        buttonState, CircleState.Mining, MiningActivity.Walking, "01:00:00", 1f, 1f, UserLevel.Beginner,
        3600, 0, emptyList(), false, false, false, null, false
    )

    /** The mining button sends the event of the state it shows: start, stop, the ad, the finish dialog. */
    @Test
    fun eachButtonStateSendsItsOwnEvent() {
        val view = MiningActivityView()
        val events = mutableListOf<UiEvent>()
        view.uiEvents.subscribe { events += it }
        // Assigning value recomposes the content with the new model.
        val shown = mutableStateOf(model(ButtonState.Start))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            val model by shown
            JustTheme { view.ShowContent(model) }
        }
        // Each state is paired with the label to click: LoadAd's button reads "Start training",
        // while Start and Blocked both read "Start".
        val clicks = listOf(ButtonState.Start to "Start", ButtonState.Stop to "Stop",
            ButtonState.LoadAd to "Start training", ButtonState.Blocked to "Start")
        for ((state, text) in clicks) {
            shown.value = model(state)
            // Lets recomposition run before the tree is searched.
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            // The content's first child holds, as its own first child, the root that exposes the
            // semantics tree.
            val root = (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup)
                .getChildAt(0) as ViewRootForTest
            // Invokes the node's OnClick action directly; !! fails the test if no clickable node
            // with that text is found.
            root.semanticsOwner.rootSemanticsNode.clickable(text)!!.config[SemanticsActions.OnClick].action!!()
        }
        // Blocked is expected to send IsShowDialog with true, which is mapped here to true.
        assertEquals(listOf(UiEvent.StartClick, UiEvent.StopClick, UiEvent.ShowAd, true),
            events.map { (it as? UiEvent.IsShowDialog)?.isShow ?: it })
    }

    /**
     * Depth-first search: returns this node if it has an OnClick action and a text equal to text;
     * otherwise it returns the first match among the children, or null.
     */
    private fun SemanticsNode.clickable(text: String): SemanticsNode? =
        takeIf { SemanticsActions.OnClick in config && config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
            ?: children.firstNotNullOfOrNull { it.clickable(text) }
}
