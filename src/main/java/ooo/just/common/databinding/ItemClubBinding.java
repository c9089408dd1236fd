/*
 * Binds one inflated item_club layout. The inflate overloads build the view tree and pass it to
 * bind. bind looks up the avatar, discipline and name children by ID, in that order, and wraps
 * them with the root in one holder whose fields are final. Each call returns a new binding over
 * the view it was given, and no state is shared between instances. A missing child stops the
 * lookup at the first gap and raises an exception that names its resource.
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
 * Класс привязки представления для файла item_club.xml.
 */
public final class ItemClubBinding implements ViewBinding {

    public final AvatarView avatarviewItemClubAvatar;
    public final TextView textviewItemClubDiscipline;
    public final TextView textviewItemClubName;
    private final ConstraintLayout rootView;

    private ItemClubBinding(ConstraintLayout rootView, AvatarView avatarviewItemClubAvatar,
                            TextView textviewItemClubDiscipline, TextView textviewItemClubName) {
        this.rootView = rootView;
        this.avatarviewItemClubAvatar = avatarviewItemClubAvatar;
        this.textviewItemClubDiscipline = textviewItemClubDiscipline;
        this.textviewItemClubName = textviewItemClubName;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form with no parent, so the root gets no layout params from a container and is
     * not attached anywhere.
     */
    public static ItemClubBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, if given, only supplies layout params to the inflater. Attaching is done by
     * addView afterwards, so parent must be non-null when attachToParent is true.
     */
    public static ItemClubBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_club, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemClubBinding bind(View rootView) {
        int id;
        // The labelled block lets each failed lookup jump to one shared error path. id keeps the
        // last ID tried, so if the avatar is found but the discipline is not, the message ends
        // with "<package>:id/textview_item_club_discipline".
        missingId:
        {
            id = R.id.avatarview_item_club_avatar;
            AvatarView avatarviewItemClubAvatar = ViewBindings.findChildViewById(rootView, id);
            if (avatarviewItemClubAvatar == null) {
                break missingId;
            }

            id = R.id.textview_item_club_discipline;
            TextView textviewItemClubDiscipline = ViewBindings.findChildViewById(rootView, id);
            if (textviewItemClubDiscipline == null) {
                break missingId;
            }

            id = R.id.textview_item_club_name;
            TextView textviewItemClubName = ViewBindings.findChildViewById(rootView, id);
            if (textviewItemClubName == null) {
                break missingId;
            }

            // Reached only when all three children were found. The cast throws ClassCastException
            // if the root is not a ConstraintLayout.
            return new ItemClubBinding((ConstraintLayout) rootView, avatarviewItemClubAvatar,
                    textviewItemClubDiscipline, textviewItemClubName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
