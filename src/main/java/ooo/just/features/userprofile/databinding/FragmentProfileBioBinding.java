package ooo.just.features.userprofile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.userprofile.R;

/**
 * A view binding class for the layout {@code fragment_profile_bio.xml}.
 */
public final class FragmentProfileBioBinding implements ViewBinding {
  /** The root view of the layout file. Always non-null. */
  @NonNull
  private final LinearLayout rootView;

  /** The view textview_profile_bio of {@link #rootView}. */
  @NonNull
  public final TextView textviewProfileBio;

  /** The view toolbar_profile_bio of {@link #rootView}. */
  @NonNull
  public final Toolbar toolbarProfileBio;

  private FragmentProfileBioBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textviewProfileBio, @NonNull Toolbar toolbarProfileBio) {
    this.rootView = rootView;
    this.textviewProfileBio = textviewProfileBio;
    this.toolbarProfileBio = toolbarProfileBio;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates FragmentProfileBioBinding from {@code inflater}.
   * See {@link #inflate(LayoutInflater, ViewGroup, boolean)} for more details.
   */
  @NonNull
  public static FragmentProfileBioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates FragmentProfileBioBinding from {@code inflater} and optionally attaches the root view
   * to {@code parent}.
   */
  @NonNull
  public static FragmentProfileBioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the new root, not the parent, is returned and bound. The parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_profile_bio, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds FragmentProfileBioBinding from a {@code rootView}.
   */
  @NonNull
  public static FragmentProfileBioBinding bind(@NonNull View rootView) {
    // The ID of the view being looked up, reported if that view is missing.
    int id;
    // The lookup order decides which ID is reported when more than one view is missing.
    missingId: {
      // View textview_profile_bio:
      id = R.id.textview_profile_bio;
      // A view with this ID but a different class throws ClassCastException on assignment, not the
      // missing-view error.
      TextView textviewProfileBio = ViewBindings.findChildViewById(rootView, id);
      if (textviewProfileBio == null) {
        break missingId;
      }

      // View toolbar_profile_bio:
      id = R.id.toolbar_profile_bio;
      Toolbar toolbarProfileBio = ViewBindings.findChildViewById(rootView, id);
      if (toolbarProfileBio == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other root type throws ClassCastException.
      return new FragmentProfileBioBinding((LinearLayout) rootView, textviewProfileBio,
          toolbarProfileBio);
    }

    // Missing ID:
    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }
}
