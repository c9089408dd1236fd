/*
 * Shows a candidate's message screen, with the avatar, name and role in the toolbar and the
 * message text in the body. newInstance stores the user and the message through argumentNotNull
 * delegates, and onViewCreated reads them back to fill the bound views. The toolbar's back arrow
 * hands CandidateDescriptionNavigateBack to the injected Coordinator. Each delegated property must
 * be written before it is read, or its getter throws.
 */
package ooo.just.features.candidatdescription

import android.content.getRole
import android.os.Build
import android.os.Bundle
import android.os.put
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.entities.User
import ooo.just.common.navigation.Coordinator
import ooo.just.common.platform.fragment.FragmentCore
import ooo.just.common.vendor.glide.into
import ooo.just.domain.entities.UserEntity
import ooo.just.features.candidatdescription.databinding.FragmentCandidateMessageBinding
import org.koin.android.ext.android.inject

class CandidateDescriptionFragment : FragmentCore<FragmentCandidateMessageBinding>() {

    /**
     * Each access reads the arguments bundle again rather than caching, so these must be set
     * through newInstance before onViewCreated runs.
     */
    private var user: User by argumentNotNull()
    private var message: String by argumentNotNull()

    private val coordinator by inject<Coordinator>()

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCandidateMessageBinding {
        return FragmentCandidateMessageBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            toolbarCandidateDescription.apply {

                setNavigationOnClickListener {
                    coordinator.accept(CandidateDescriptionNavigateBack)
                }
                // A null or empty URL becomes null, so Glide shows the gray icon instead of
                // loading; the image is decoded at the toolbar avatar size and cropped to a
                // circle.
                Glide.with(this)
                    .load(user.avatarUrl.takeUnless { it.isNullOrEmpty() })
                    .apply(
                        RequestOptions.placeholderOf(ooo.just.common.R.drawable.ic_icon_just_gray)
                            .error(ooo.just.common.R.drawable.ic_icon_just_gray)
                            .override(resources.getDimensionPixelSize(R.dimen.toolbar_avatar_size))
                            .circleCrop()
                    )
                    .into(this)
                this.title = user.displayName
                val role = context.getRole(user.entity.career)
                // Fall back to the part of the description before the bullet when no role is known
                this.subtitle =
                    if (role.isEmpty()) {
                        // For example, "Designer • Paris" gives "Designer " with its trailing
                        // space; a description with no bullet is used whole.
                        user.entity.userDescription.substringBefore("•")
                    } else {
                        role
                    }
            }

            textviewCandidateDescription.text = message
        }
    }

    companion object {
        /**
         * The user entity is wrapped in User before it is stored, and the first write creates the
         * arguments bundle.
         */
        fun newInstance(user: UserEntity, message: String): CandidateDescriptionFragment {
            return CandidateDescriptionFragment().apply {
                this.user = User(user)
                this.message = message
            }
        }
    }

}

// Stores the value in the fragment arguments under the property name; reading a missing value throws.
private inline fun <reified T : Any> argumentNotNull(): ReadWriteProperty<Fragment, T> =
    object : ReadWriteProperty<Fragment, T> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            // On API 33 and up the value is read with the typed getParcelable; below that, the
            // untyped get with a safe cast turns a value of another type into null, which
            // requireNotNull rejects.
            if (Build.VERSION.SDK_INT >= 33) {
                return requireNotNull(thisRef.arguments?.getParcelable(property.name, T::class.java))
            }
            return requireNotNull(thisRef.arguments?.get(property.name) as? T)
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
            // An existing bundle is reused so that values already stored stay, and a new one is
            // attached only on the first write.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }
