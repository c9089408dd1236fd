/*
 * Welcome screen with a start button and a looping video. A click sends StartClicked to the
 * coordinator. The video view plays the common module's raw welcome clip.
 */
package ooo.just.features.welcome

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import org.koin.android.ext.android.inject

import ooo.just.common.navigation.Coordinator
import ooo.just.common.platform.fragment.FragmentCore
import ooo.just.features.welcome.databinding.FragmentWelcomeBinding

class WelcomeFragment : FragmentCore<FragmentWelcomeBinding>() {

    private val coordinator: Coordinator by inject()

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentWelcomeBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If binding is null, neither the button nor the video is set up.
        binding?.let {
            it.buttonWelcomeStart.setOnClickListener {
                coordinator.accept(StartClicked)
            }
            with(it.videoviewWelcomeStart) {
                setVideoURI(
                    Uri.parse(
                        "android.resource://" + requireContext().packageName
                                + "/" + ooo.just.common.R.raw.welcome
                    )
                )
                // Playback starts only once the player is prepared, and looping makes the clip
                // restart by itself.
                setOnPreparedListener { mp ->
                    mp.isLooping = true
                    mp.start()
                }
            }
        }
    }
}
