/*
 * Binds one row of the item_non_just_contact layout: an avatar, a checked text view used as the
 * selection mark, and name and phone texts. inflate creates the row and passes it to bind, which
 * resolves the four children in a fixed order. It either returns a holder with all of them set or
 * throws, naming the first id it could not find. The public fields can then be read and written
 * directly for each row.
 */
package ooo.just.features.nonjustcontacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.common.platform.ui.AvatarView;
import ooo.just.features.nonjustcontacts.R;

public final class ItemNonJustContactBinding implements ViewBinding {
    /**
     * Row root, exposed by getRoot; it comes from casting the view given to bind, so the row
     * layout must have a ConstraintLayout at its top.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AvatarView avatarviewItemNonJustContactAvatar;

    @NonNull
    public final AppCompatCheckedTextView checkboxNonjustcontact;

    @NonNull
    public final TextView textviewItemNonJustContactName;

    @NonNull
    public final TextView textviewItemNonJustContactPhone;

    /**
     * Reached only from bind, once all four children are known to be non-null.
     */
    private ItemNonJustContactBinding(@NonNull ConstraintLayout rootView,
            @NonNull AvatarView avatarviewItemNonJustContactAvatar,
            @NonNull AppCompatCheckedTextView checkboxNonjustcontact,
            @NonNull TextView textviewItemNonJustContactName,
            @NonNull TextView textviewItemNonJustContactPhone) {
        this.rootView = rootView;
        this.avatarviewItemNonJustContactAvatar = avatarviewItemNonJustContactAvatar;
        this.checkboxNonjustcontact = checkboxNonjustcontact;
        this.textviewItemNonJustContactName = textviewItemNonJustContactName;
        this.textviewItemNonJustContactPhone = textviewItemNonJustContactPhone;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Uses no parent, so the row gets no layout params from a container; list rows are usually
     * inflated with the parent overload instead.
     */
    @NonNull
    public static ItemNonJustContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNonJustContactBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The row is never attached by the inflater itself; parent only shapes its layout params,
        // and the attach below is done by hand.
        View root = inflater.inflate(R.layout.item_non_just_contact, parent, false);
        // A true attachToParent with a null parent fails in addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view inflated from this layout, for example one handed back for reuse.
     */
    @NonNull
    public static ItemNonJustContactBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the first missing one is reported below.
        int id;
        missingId: {
            id = R.id.avatarview_item_non_just_contact_avatar;
            AvatarView avatarviewItemNonJustContactAvatar = ViewBindings.findChildViewById(rootView, id);
            // Lookup order sets which id is reported: with both name and phone missing, only the
            // name id appears in the message.
            if (avatarviewItemNonJustContactAvatar == null) {
                break missingId;
            }
            id = R.id.checkbox_nonjustcontact;
            AppCompatCheckedTextView checkboxNonjustcontact = ViewBindings.findChildViewById(rootView, id);
            if (checkboxNonjustcontact == null) {
                break missingId;
            }
            id = R.id.textview_item_non_just_contact_name;
            TextView textviewItemNonJustContactName = ViewBindings.findChildViewById(rootView, id);
            if (textviewItemNonJustContactName == null) {
                break missingId;
            }
            id = R.id.textview_item_non_just_contact_phone;
            TextView textviewItemNonJustContactPhone = ViewBindings.findChildViewById(rootView, id);
            if (textviewItemNonJustContactPhone == null) {
                break missingId;
            }
            return new ItemNonJustContactBinding((ConstraintLayout) rootView, avatarviewItemNonJustContactAvatar, checkboxNonjustcontact, textviewItemNonJustContactName, textviewItemNonJustContactPhone);
        }
        // The message uses the resource name of id rather than its number, so the missing view is
        // easy to find in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
