package ooo.just.features.userprofile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.userprofile.R;

/**
 * A view binding class for the layout {@code item_youtube_presentation.xml}.
 */
public final class ItemYoutubePresentationBinding implements ViewBinding {
  /** The root view of the layout file. Always non-null. */
  @NonNull
  private final ConstraintLayout rootView;

  /** The view item_youtube_icon of {@link #rootView}. */
  @NonNull
  public final ImageView itemYoutubeIcon;

  /** The view item_youtube_play of {@link #rootView}. */
  @NonNull
  public final ImageView itemYoutubePlay;

  /** The view item_youtube_preview of {@link #rootView}. */
  @NonNull
  public final ImageView itemYoutubePreview;

  /** The view item_youtube_text_add of {@link #rootView}. */
  @NonNull
  public final TextView itemYoutubeTextAdd;

  private ItemYoutubePresentationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemYoutubeIcon, @NonNull ImageView itemYoutubePlay,
      @NonNull ImageView itemYoutubePreview, @NonNull TextView itemYoutubeTextAdd) {
    this.rootView = rootView;
    this.itemYoutubeIcon = itemYoutubeIcon;
    this.itemYoutubePlay = itemYoutubePlay;
    this.itemYoutubePreview = itemYoutubePreview;
    this.itemYoutubeTextAdd = itemYoutubeTextAdd;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates ItemYoutubePresentationBinding from {@code inflater}.
   * See {@link #inflate(LayoutInflater, ViewGroup, boolean)} for more details.
   */
  @NonNull
  public static ItemYoutubePresentationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates ItemYoutubePresentationBinding from {@code inflater} and optionally attaches the root view
   * to {@code parent}.
   */
  @NonNull
  public static ItemYoutubePresentationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflated root, not the parent, is what bind searches. The parent
    // only provides layout params.
    View root = inflater.inflate(R.layout.item_youtube_presentation, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds ItemYoutubePresentationBinding from a {@code rootView}.
   */
  @NonNull
  public static ItemYoutubePresentationBinding bind(@NonNull View rootView) {
    // The ID of the view being looked up, reported if that view is missing.
    int id;
    // The four views are checked in field order, and the first absent one ends the search. For
    // example, if both play and preview are missing, only item_youtube_play is named.
    missingId: {
      // View item_youtube_icon:
      id = R.id.item_youtube_icon;
      // A view with this ID that is not an ImageView throws ClassCastException here instead of the
      // missing-view error.
      ImageView itemYoutubeIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemYoutubeIcon == null) {
        break missingId;
      }

      // View item_youtube_play:
      id = R.id.item_youtube_play;
      ImageView itemYoutubePlay = ViewBindings.findChildViewById(rootView, id);
      if (itemYoutubePlay == null) {
        break missingId;
      }

      // View item_youtube_preview:
      id = R.id.item_youtube_preview;
      ImageView itemYoutubePreview = ViewBindings.findChildViewById(rootView, id);
      if (itemYoutubePreview == null) {
        break missingId;
      }

      // View item_youtube_text_add:
      id = R.id.item_youtube_text_add;
      TextView itemYoutubeTextAdd = ViewBindings.findChildViewById(rootView, id);
      if (itemYoutubeTextAdd == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this throws ClassCastException.
      return new ItemYoutubePresentationBinding((ConstraintLayout) rootView, itemYoutubeIcon,
          itemYoutubePlay, itemYoutubePreview, itemYoutubeTextAdd);
    }

    // Missing ID:
    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }
}
