/*
 * Wraps an inflated item_club_member layout so callers reach its avatar, name and position views
 * through final fields instead of repeated lookups. Both inflate overloads build the tree and pass
 * it to bind. bind checks the three children in declaration order and only then builds the holder
 * around the ConstraintLayout root. A binding holds only these references and keeps no other
 * state.
 */
package ooo.just.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.common.R;
import ooo.just.common.platform.ui.AvatarView;

/**
 * Класс привязки представления для файла item_club_member.xml.
 */
public final class ItemClubMemberBinding implements ViewBinding {

    /**
     * Set once in bind and never null, because bind throws instead of building a binding with a
     * missing child.
     */
    public final AvatarView avatarviewItemclubmemberAvatar;
    public final TextView textviewItemclubmemberName;
    public final TextView textviewItemclubmemberPosition;
    private final ConstraintLayout rootView;

    private ItemClubMemberBinding(ConstraintLayout rootView, AvatarView avatarviewItemclubmemberAvatar,
                                  TextView textviewItemclubmemberName, TextView textviewItemclubmemberPosition) {
        this.rootView = rootView;
        this.avatarviewItemclubmemberAvatar = avatarviewItemclubmemberAvatar;
        this.textviewItemclubmemberName = textviewItemclubmemberName;
        this.textviewItemclubmemberPosition = textviewItemclubmemberPosition;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so layout params declared on the root element are not applied and
     * the view is left unattached.
     */
    public static ItemClubMemberBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing false to the inflater and calling addView separately means the returned root is
     * always the inflated item itself, never the parent.
     */
    public static ItemClubMemberBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_club_member, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemClubMemberBinding bind(View rootView) {
        int id;
        // Lookups run in the order avatar, name, position and stop at the first null. The break
        // leaves id set to the ID that failed.
        missingId:
        {
            id = R.id.avatarview_itemclubmember_avatar;
            AvatarView avatarviewItemclubmemberAvatar = ViewBindings.findChildViewById(rootView, id);
            if (avatarviewItemclubmemberAvatar == null) {
                break missingId;
            }

            id = R.id.textview_itemclubmember_name;
            TextView textviewItemclubmemberName = ViewBindings.findChildViewById(rootView, id);
            if (textviewItemclubmemberName == null) {
                break missingId;
            }

            id = R.id.textview_itemclubmember_position;
            TextView textviewItemclubmemberPosition = ViewBindings.findChildViewById(rootView, id);
            if (textviewItemclubmemberPosition == null) {
                break missingId;
            }

            return new ItemClubMemberBinding((ConstraintLayout) rootView, avatarviewItemclubmemberAvatar,
                    textviewItemclubmemberName, textviewItemclubmemberPosition);
        }
        // getResourceName turns the integer ID into a readable "package:id/name" string for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
