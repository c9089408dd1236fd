/*
 * Gives the edit-profile screen typed access to the sixteen child views of its layout, plus the
 * root itself, so callers can reach form fields and loading indicators without repeated lookups. A
 * binding is made by inflate, which builds the view tree from fragment_edituserprofile and
 * optionally attaches it, and then by bind, which looks up each required child ID in a fixed order
 * and throws on the first one that is absent. Every public field is final and non-null once
 * construction succeeds. rootLayout and getRoot() both refer to the same root ConstraintLayout.
 */
package ooo.just.features.edituserprofile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.common.platform.ui.ChooserView;
import ooo.just.features.edituserprofile.R;

public final class FragmentEdituserprofileBinding implements ViewBinding {
  /**
   * This is the same object as rootLayout; keeping it private leaves getRoot() as the one accessor
   * that ViewBinding requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The seven ChooserView fields use a class from the shared platform UI package, not the Android
   * framework; bind only requires a view of that type to exist under each ID.
   */
  @NonNull
  public final ChooserView chooserviewEdituserprofileBio;

  @NonNull
  public final ChooserView chooserviewEdituserprofileCity;

  @NonNull
  public final ChooserView chooserviewEdituserprofileCountry;

  @NonNull
  public final ChooserView chooserviewEdituserprofileDateOfBirth;

  @NonNull
  public final ChooserView chooserviewEdituserprofileEmail;

  @NonNull
  public final ChooserView chooserviewEdituserprofileGender;

  @NonNull
  public final ChooserView chooserviewEdituserprofilePhone;

  @NonNull
  public final EditText edittextEdituserprofileAlias;

  @NonNull
  public final EditText edittextEdituserprofileDisplayName;

  @NonNull
  public final Group groupEdituserprofileLoading;

  @NonNull
  public final ImageView imageviewEditprofileAlias;

  @NonNull
  public final ProgressBar progressbarEditprofileAlias;

  @NonNull
  public final ProgressBar progressbarEdituserprofile;

  /**
   * This is not a separate child. bind sets it to the root view cast to ConstraintLayout, so it is
   * the very object getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView textviewEdituserprofileAt;

  @NonNull
  public final Toolbar toolbarEdituserprofile;

  @NonNull
  public final View viewEdituserprofileSemitransparent;

  /**
   * Only bind calls this, and only after every lookup has succeeded, which is what allows all
   * fields to be declared non-null.
   */
  private FragmentEdituserprofileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChooserView chooserviewEdituserprofileBio,
      @NonNull ChooserView chooserviewEdituserprofileCity,
      @NonNull ChooserView chooserviewEdituserprofileCountry,
      @NonNull ChooserView chooserviewEdituserprofileDateOfBirth,
      @NonNull ChooserView chooserviewEdituserprofileEmail,
      @NonNull ChooserView chooserviewEdituserprofileGender,
      @NonNull ChooserView chooserviewEdituserprofilePhone,
      @NonNull EditText edittextEdituserprofileAlias,
      @NonNull EditText edittextEdituserprofileDisplayName,
      @NonNull Group groupEdituserprofileLoading, @NonNull ImageView imageviewEditprofileAlias,
      @NonNull ProgressBar progressbarEditprofileAlias,
      @NonNull ProgressBar progressbarEdituserprofile, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView textviewEdituserprofileAt, @NonNull Toolbar toolbarEdituserprofile,
      @NonNull View viewEdituserprofileSemitransparent) {
    this.rootView = rootView;
    this.chooserviewEdituserprofileBio = chooserviewEdituserprofileBio;
    this.chooserviewEdituserprofileCity = chooserviewEdituserprofileCity;
    this.chooserviewEdituserprofileCountry = chooserviewEdituserprofileCountry;
    this.chooserviewEdituserprofileDateOfBirth = chooserviewEdituserprofileDateOfBirth;
    this.chooserviewEdituserprofileEmail = chooserviewEdituserprofileEmail;
    this.chooserviewEdituserprofileGender = chooserviewEdituserprofileGender;
    this.chooserviewEdituserprofilePhone = chooserviewEdituserprofilePhone;
    this.edittextEdituserprofileAlias = edittextEdituserprofileAlias;
    this.edittextEdituserprofileDisplayName = edittextEdituserprofileDisplayName;
    this.groupEdituserprofileLoading = groupEdituserprofileLoading;
    this.imageviewEditprofileAlias = imageviewEditprofileAlias;
    this.progressbarEditprofileAlias = progressbarEditprofileAlias;
    this.progressbarEdituserprofile = progressbarEdituserprofile;
    this.rootLayout = rootLayout;
    this.textviewEdituserprofileAt = textviewEdituserprofileAt;
    this.toolbarEdituserprofile = toolbarEdituserprofile;
    this.viewEdituserprofileSemitransparent = viewEdituserprofileSemitransparent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEdituserprofileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and its own layout attributes are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEdituserprofileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself, which bind needs. The parent, if
    // given, still supplies layout params, and the view is added to it by hand afterwards. Parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_edituserprofile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEdituserprofileBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break the error message names the first
    // missing view.
    int id;
    // Any failed lookup breaks out of this block and skips all later ones. For instance, a layout
    // lacking edittext_edituserprofile_alias leaves id at that value, and the remaining eight
    // views are never searched.
    missingId: {
      id = R.id.chooserview_edituserprofile_bio;
      // findChildViewById searches the root's children and their descendants, but never the root
      // itself. Its generic result is cast to the declared type here, so a view that has this ID
      // but another type fails with ClassCastException rather than returning null.
      ChooserView chooserviewEdituserprofileBio = ViewBindings.findChildViewById(rootView, id);
      if (chooserviewEdituserprofileBio == null) {
        break missingId;
      }

      id = R.id.chooserview_edituserprofile_city;
      ChooserView chooserviewEdituserprofileCity = ViewBindings.findChildViewById(rootView, id);
      if (chooserviewEdituserprofileCity == null) {
        break missingId;
      }

      id = R.id.chooserview_edituserprofile_country;
      ChooserView chooserviewEdituserprofileCountry = ViewBindings.findChildViewById(rootView, id);
      if (chooserviewEdituserprofileCountry == null) {
        break missingId;
      }

      id = R.id.chooserview_edituserprofile_date_of_birth;
      ChooserView chooserviewEdituserprofileDateOfBirth = ViewBindings.findChildViewById(rootView, id);
      if (chooserviewEdituserprofileDateOfBirth == null) {
        break missingId;
      }

      id = R.id.chooserview_edituserprofile_email;
      ChooserView chooserviewEdituserprofileEmail = ViewBindings.findChildViewById(rootView, id);
      if (chooserviewEdituserprofileEmail == null) {
        break missingId;
      }

      id = R.id.chooserview_edituserprofile_gender;
      ChooserView chooserviewEdituserprofileGender = ViewBindings.findChildViewById(rootView, id);
      if (chooserviewEdituserprofileGender == null) {
        break missingId;
      }

      id = R.id.chooserview_edituserprofile_phone;
      ChooserView chooserviewEdituserprofilePhone = ViewBindings.findChildViewById(rootView, id);
      if (chooserviewEdituserprofilePhone == null) {
        break missingId;
      }

      id = R.id.edittext_edituserprofile_alias;
      EditText edittextEdituserprofileAlias = ViewBindings.findChildViewById(rootView, id);
      if (edittextEdituserprofileAlias == null) {
        break missingId;
      }

      id = R.id.edittext_edituserprofile_display_name;
      EditText edittextEdituserprofileDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (edittextEdituserprofileDisplayName == null) {
        break missingId;
      }

      id = R.id.group_edituserprofile_loading;
      Group groupEdituserprofileLoading = ViewBindings.findChildViewById(rootView, id);
      if (groupEdituserprofileLoading == null) {
        break missingId;
      }

      id = R.id.imageview_editprofile_alias;
      ImageView imageviewEditprofileAlias = ViewBindings.findChildViewById(rootView, id);
      if (imageviewEditprofileAlias == null) {
        break missingId;
      }

      id = R.id.progressbar_editprofile_alias;
      ProgressBar progressbarEditprofileAlias = ViewBindings.findChildViewById(rootView, id);
      if (progressbarEditprofileAlias == null) {
        break missingId;
      }

      id = R.id.progressbar_edituserprofile;
      ProgressBar progressbarEdituserprofile = ViewBindings.findChildViewById(rootView, id);
      if (progressbarEdituserprofile == null) {
        break missingId;
      }

      // The root needs no lookup, since findChildViewById would never match it. This cast runs
      // before the last three lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException even if those views are also missing.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.textview_edituserprofile_at;
      TextView textviewEdituserprofileAt = ViewBindings.findChildViewById(rootView, id);
      if (textviewEdituserprofileAt == null) {
        break missingId;
      }

      id = R.id.toolbar_edituserprofile;
      Toolbar toolbarEdituserprofile = ViewBindings.findChildViewById(rootView, id);
      if (toolbarEdituserprofile == null) {
        break missingId;
      }

      id = R.id.view_edituserprofile_semitransparent;
      View viewEdituserprofileSemitransparent = ViewBindings.findChildViewById(rootView, id);
      if (viewEdituserprofileSemitransparent == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups have returned views; rootView and rootLayout are
      // passed in as the same instance.
      return new FragmentEdituserprofileBinding((ConstraintLayout) rootView,
          chooserviewEdituserprofileBio, chooserviewEdituserprofileCity,
          chooserviewEdituserprofileCountry, chooserviewEdituserprofileDateOfBirth,
          chooserviewEdituserprofileEmail, chooserviewEdituserprofileGender,
          chooserviewEdituserprofilePhone, edittextEdituserprofileAlias,
          edittextEdituserprofileDisplayName, groupEdituserprofileLoading,
          imageviewEditprofileAlias, progressbarEditprofileAlias, progressbarEdituserprofile,
          rootLayout, textviewEdituserprofileAt, toolbarEdituserprofile,
          viewEdituserprofileSemitransparent);
    }
    // getResourceName gives the full package:type/entry form of the ID, so the exception message
    // identifies exactly which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
