/*
 * Wraps the dialog_profile_video_presentaion layout, exposing its root LinearLayout, a
 * YouTubePlayerView from the android-youtube-player library, a title TextView and two plain Views.
 * Either inflate overload creates the tree and forwards it to bind, and bind can also be called on
 * a view inflated elsewhere. All four children must be present or bind throws, so every public
 * field is non-null once an instance exists.
 */
package ooo.just.features.userprofile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import ooo.just.features.userprofile.R;

public final class DialogProfileVideoPresentaionBinding implements ViewBinding {
  /**
   * bind assumes the root view is a LinearLayout; the cast throws ClassCastException for any other
   * root type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The generic lookup result is assigned straight to this type, so a view with this ID that is
   * not a YouTubePlayerView fails with ClassCastException at that assignment.
   */
  @NonNull
  public final YouTubePlayerView playerviewDialogprofilevideopresentation;

  @NonNull
  public final TextView textviewDialogprofilevideopresentationTitle;

  @NonNull
  public final View viewDialogprofilevideopresentationDrag;

  @NonNull
  public final View viewDialogprofilevideopresentationSeparatorTitle;

  private DialogProfileVideoPresentaionBinding(@NonNull LinearLayout rootView,
      @NonNull YouTubePlayerView playerviewDialogprofilevideopresentation,
      @NonNull TextView textviewDialogprofilevideopresentationTitle,
      @NonNull View viewDialogprofilevideopresentationDrag,
      @NonNull View viewDialogprofilevideopresentationSeparatorTitle) {
    this.rootView = rootView;
    this.playerviewDialogprofilevideopresentation = playerviewDialogprofilevideopresentation;
    this.textviewDialogprofilevideopresentationTitle = textviewDialogprofilevideopresentationTitle;
    this.viewDialogprofilevideopresentationDrag = viewDialogprofilevideopresentationDrag;
    this.viewDialogprofilevideopresentationSeparatorTitle =
        viewDialogprofilevideopresentationSeparatorTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProfileVideoPresentaionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProfileVideoPresentaionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true the inflater would return the parent
    // instead of this layout's root; attachment, when requested, is done by addView below so bind
    // receives the right view.
    View root = inflater.inflate(R.layout.dialog_profile_video_presentaion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProfileVideoPresentaionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order and stop at the first absent view; id is updated before
    // each search, so it identifies the one that failed.
    missingId: {
      id = R.id.playerview_dialogprofilevideopresentation;
      YouTubePlayerView playerviewDialogprofilevideopresentation =
          ViewBindings.findChildViewById(rootView, id);
      if (playerviewDialogprofilevideopresentation == null) {
        break missingId;
      }

      id = R.id.textview_dialogprofilevideopresentation_title;
      TextView textviewDialogprofilevideopresentationTitle =
          ViewBindings.findChildViewById(rootView, id);
      if (textviewDialogprofilevideopresentationTitle == null) {
        break missingId;
      }

      id = R.id.view_dialogprofilevideopresentation_drag;
      View viewDialogprofilevideopresentationDrag = ViewBindings.findChildViewById(rootView, id);
      if (viewDialogprofilevideopresentationDrag == null) {
        break missingId;
      }

      id = R.id.view_dialogprofilevideopresentation_separator_title;
      View viewDialogprofilevideopresentationSeparatorTitle =
          ViewBindings.findChildViewById(rootView, id);
      if (viewDialogprofilevideopresentationSeparatorTitle == null) {
        break missingId;
      }

      return new DialogProfileVideoPresentaionBinding((LinearLayout) rootView,
          playerviewDialogprofilevideopresentation, textviewDialogprofilevideopresentationTitle,
          viewDialogprofilevideopresentationDrag, viewDialogprofilevideopresentationSeparatorTitle);
    }
    // Example: with only the player view present, the second lookup fails, id holds
    // textview_dialogprofilevideopresentation_title, and getResourceName turns it into the
    // readable name used in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
