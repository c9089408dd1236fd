/*
 * Binds item_favorite_user_shimmer, a placeholder row whose root is a ShimmerFrameLayout from the
 * Facebook Shimmer library. The root holds avatar, date, name and position views. inflate builds
 * the tree and hands it to bind. bind resolves the four children in the order avatar, date, name,
 * position, and either returns a binding with all four or throws naming the first one that is
 * absent. Nothing here starts or stops the shimmer; callers reach the layout through getRoot().
 */
package ooo.just.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ooo.just.common.R;

/**
 * Класс привязки ресурса файла представления item_favorite_user_shimmer.xml.
 */
public final class ItemFavoriteUserShimmerBinding implements ViewBinding {

    /**
     * Declared as plain View rather than ImageView, so any view class under this ID binds, and
     * only View methods are available without a cast.
     */
    public final View imageviewItemfavoriteusershimmerAvatar;
    public final TextView textviewItemfavoriteusershimmerDate;
    public final TextView textviewItemfavoriteusershimmerName;
    public final TextView textviewItemfavoriteusershimmerPosition;
    /**
     * Typed as ShimmerFrameLayout so callers can drive the shimmer effect from getRoot() without
     * casting.
     */
    private final ShimmerFrameLayout rootView;

    private ItemFavoriteUserShimmerBinding(ShimmerFrameLayout rootView, View imageviewItemfavoriteusershimmerAvatar,
                                           TextView textviewItemfavoriteusershimmerDate, TextView textviewItemfavoriteusershimmerName,
                                           TextView textviewItemfavoriteusershimmerPosition) {
        this.rootView = rootView;
        this.imageviewItemfavoriteusershimmerAvatar = imageviewItemfavoriteusershimmerAvatar;
        this.textviewItemfavoriteusershimmerDate = textviewItemfavoriteusershimmerDate;
        this.textviewItemfavoriteusershimmerName = textviewItemfavoriteusershimmerName;
        this.textviewItemfavoriteusershimmerPosition = textviewItemfavoriteusershimmerPosition;
    }

    /**
     * Covariant return: narrower than the View that ViewBinding requires.
     */
    @Override
    public ShimmerFrameLayout getRoot() {
        return rootView;
    }

    public static ItemFavoriteUserShimmerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is passed to the inflater only for layout params. Attaching happens through addView,
     * which needs a non-null parent.
     */
    public static ItemFavoriteUserShimmerBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                         boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_favorite_user_shimmer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemFavoriteUserShimmerBinding bind(View rootView) {
        int id;
        // Each null result breaks out with id still holding the ID just tried. For example, if the
        // avatar and date exist but the name does not, id is
        // R.id.textview_itemfavoriteusershimmer_name when the message is built.
        missingId:
        {
            id = R.id.imageview_itemfavoriteusershimmer_avatar;
            View imageviewItemfavoriteusershimmerAvatar = ViewBindings.findChildViewById(rootView, id);
            if (imageviewItemfavoriteusershimmerAvatar == null) {
                break missingId;
            }

            id = R.id.textview_itemfavoriteusershimmer_date;
            TextView textviewItemfavoriteusershimmerDate = ViewBindings.findChildViewById(rootView, id);
            if (textviewItemfavoriteusershimmerDate == null) {
                break missingId;
            }

            id = R.id.textview_itemfavoriteusershimmer_name;
            TextView textviewItemfavoriteusershimmerName = ViewBindings.findChildViewById(rootView, id);
            if (textviewItemfavoriteusershimmerName == null) {
                break missingId;
            }

            id = R.id.textview_itemfavoriteusershimmer_position;
            TextView textviewItemfavoriteusershimmerPosition = ViewBindings.findChildViewById(rootView, id);
            if (textviewItemfavoriteusershimmerPosition == null) {
                break missingId;
            }

            // Fails with ClassCastException if the layout's root is not a ShimmerFrameLayout.
            return new ItemFavoriteUserShimmerBinding((ShimmerFrameLayout) rootView, imageviewItemfavoriteusershimmerAvatar,
                    textviewItemfavoriteusershimmerDate, textviewItemfavoriteusershimmerName,
                    textviewItemfavoriteusershimmerPosition);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
