/*
 * Wraps the inflated edit-bio layout so callers get typed references to its seven child views
 * instead of looking each one up. A binding is made by inflate, which builds the view tree from
 * fragment_edit_bio and optionally attaches it, and then by bind, which searches that tree for
 * each required ID in a fixed order. bind either returns a fully populated binding or throws,
 * naming the first ID it could not find.
 */
package ooo.just.features.edituserbio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.edituserbio.R;

public final class FragmentEditBioBinding implements ViewBinding {
  /**
   * Exposed only through getRoot(), and typed as CoordinatorLayout because bind casts the layout
   * root to that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EditText editBioEditText;

  @NonNull
  public final ScrollView editBioScrollContainer;

  @NonNull
  public final Group groupEditBioLoading;

  @NonNull
  public final ProgressBar progressbarEditBio;

  @NonNull
  public final TextView textviewBioLength;

  @NonNull
  public final Toolbar toolbarEditBio;

  @NonNull
  public final View viewEditBioSemitransparent;

  private FragmentEditBioBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EditText editBioEditText, @NonNull ScrollView editBioScrollContainer,
      @NonNull Group groupEditBioLoading, @NonNull ProgressBar progressbarEditBio,
      @NonNull TextView textviewBioLength, @NonNull Toolbar toolbarEditBio,
      @NonNull View viewEditBioSemitransparent) {
    this.rootView = rootView;
    this.editBioEditText = editBioEditText;
    this.editBioScrollContainer = editBioScrollContainer;
    this.groupEditBioLoading = groupEditBioLoading;
    this.progressbarEditBio = progressbarEditBio;
    this.textviewBioLength = textviewBioLength;
    this.toolbarEditBio = toolbarEditBio;
    this.viewEditBioSemitransparent = viewEditBioSemitransparent;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditBioBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and its own layout attributes are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditBioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself, which bind needs. The parent, if
    // given, still supplies layout params, and the view is added to it by hand below. Parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_edit_bio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditBioBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup breaks out of this block on the first null and skips the rest, leaving id at
    // the failed ID. For example, if progressbar_edit_bio is absent, id stays
    // R.id.progressbar_edit_bio and the three later views are never searched.
    missingId: {
      id = R.id.edit_bio_edit_text;
      EditText editBioEditText = ViewBindings.findChildViewById(rootView, id);
      if (editBioEditText == null) {
        break missingId;
      }

      id = R.id.edit_bio_scroll_container;
      ScrollView editBioScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (editBioScrollContainer == null) {
        break missingId;
      }

      id = R.id.group_edit_bio_loading;
      Group groupEditBioLoading = ViewBindings.findChildViewById(rootView, id);
      if (groupEditBioLoading == null) {
        break missingId;
      }

      id = R.id.progressbar_edit_bio;
      ProgressBar progressbarEditBio = ViewBindings.findChildViewById(rootView, id);
      if (progressbarEditBio == null) {
        break missingId;
      }

      id = R.id.textview_bio_length;
      TextView textviewBioLength = ViewBindings.findChildViewById(rootView, id);
      if (textviewBioLength == null) {
        break missingId;
      }

      id = R.id.toolbar_edit_bio;
      Toolbar toolbarEditBio = ViewBindings.findChildViewById(rootView, id);
      if (toolbarEditBio == null) {
        break missingId;
      }

      id = R.id.view_edit_bio_semitransparent;
      View viewEditBioSemitransparent = ViewBindings.findChildViewById(rootView, id);
      if (viewEditBioSemitransparent == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast throws ClassCastException if the
      // layout root is not a CoordinatorLayout.
      return new FragmentEditBioBinding((CoordinatorLayout) rootView, editBioEditText,
          editBioScrollContainer, groupEditBioLoading, progressbarEditBio, textviewBioLength,
          toolbarEditBio, viewEditBioSemitransparent);
    }
    // getResourceName gives the full package:type/entry name, so the message points straight at
    // the missing layout ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
