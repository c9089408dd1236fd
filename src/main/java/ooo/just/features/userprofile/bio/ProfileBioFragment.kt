/*
 * Shows a bio string on a screen whose toolbar back button sends ProfileBioNavigateBack to the
 * injected Coordinator. newInstance sets the text through the argumentNotNull delegate. After
 * setViewBinding has inflated the layout, onViewCreated copies the text into the view.
 */
package ooo.just.features.userprofile.bio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ooo.just.common.navigation.Coordinator
import ooo.just.common.platform.fragment.FragmentCore
import ooo.just.common.platform.argumentNotNull
import ooo.just.features.userprofile.databinding.FragmentProfileBioBinding
import org.koin.android.ext.android.inject

class ProfileBioFragment : FragmentCore<FragmentProfileBioBinding>() {

    private val coordinator: Coordinator by inject()

    private var bio: String by argumentNotNull()

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentProfileBioBinding =
        FragmentProfileBioBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If binding is null here, the back button gets no listener and the bio text is never
        // shown.
        binding?.apply {
            toolbarProfileBio.setNavigationOnClickListener { coordinator.accept(ProfileBioNavigateBack) }
            textviewProfileBio.text = bio
        }
    }

    companion object {

        fun newInstance(bio: String): ProfileBioFragment {
            return ProfileBioFragment().apply {
                this.bio = bio
            }
        }
    }
}
