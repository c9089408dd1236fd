/*
 * Holds typed references to the views of the fragment_edit_club_info layout, so callers never look
 * views up themselves. Either inflate overload inflates the layout and passes its root to bind, or
 * bind can be called on a view that is already inflated. bind looks up each of the twenty-one
 * required child views by id and passes them, with the root, to the private constructor. If any of
 * them is absent, it throws a NullPointerException naming that id. A binding therefore exists only
 * when every field is non-null, and since the fields are final they keep pointing at those same
 * views.
 */
package ooo.just.features.editclubinfo.databinding;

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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.common.platform.ui.ChooserView;
import ooo.just.features.editclubinfo.R;

public final class FragmentEditClubInfoBinding implements ViewBinding {
  /**
   * The layout's top-level ConstraintLayout, returned by getRoot; every public field below is a
   * view found under it.
   */
  private final ConstraintLayout rootView;

  public final ChooserView chooserviewEditclubinfoDescription;

  public final ChooserView chooserviewEdituserprofileCity;

  public final ChooserView chooserviewEdituserprofileCountry;

  public final ChooserView chooserviewEdituserprofileLeague;

  public final EditText edittextEditclubinfoAlias;

  public final EditText edittextEditclubinfoClubName;

  public final EditText edittextEditclubinfoWeb;

  public final Group groupEditclubinfoClubName;

  public final Group groupEditclubinfoLoading;

  public final ImageView imageviewEditclubinfoAlias;

  public final ImageView imageviewEditclubinfoWeb;

  public final ProgressBar progressbarEditclubinfo;

  public final ProgressBar progressbarEditclubinfoAlias;

  public final ProgressBar progressbarEditclubinfoWeb;

  public final RecyclerView recyclerviewSettingsOther;

  public final TextView textviewCeditclubinfoClubName;

  public final TextView textviewEditclubinfoAlias;

  public final TextView textviewEditclubinfoAt;

  public final TextView textviewEditclubinfoWeb;

  public final Toolbar toolbarEditclubinfo;

  public final View viewEditclubinfoSemitransparent;

  /**
   * Private so that instances come only from bind, which calls this only after every lookup has
   * returned a non-null view.
   */
  private FragmentEditClubInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChooserView chooserviewEditclubinfoDescription,
      @NonNull ChooserView chooserviewEdituserprofileCity,
      @NonNull ChooserView chooserviewEdituserprofileCountry,
      @NonNull ChooserView chooserviewEdituserprofileLeague,
      @NonNull EditText edittextEditclubinfoAlias, @NonNull EditText edittextEditclubinfoClubName,
      @NonNull EditText edittextEditclubinfoWeb, @NonNull Group groupEditclubinfoClubName,
      @NonNull Group groupEditclubinfoLoading, @NonNull ImageView imageviewEditclubinfoAlias,
      @NonNull ImageView imageviewEditclubinfoWeb, @NonNull ProgressBar progressbarEditclubinfo,
      @NonNull ProgressBar progressbarEditclubinfoAlias,
      @NonNull ProgressBar progressbarEditclubinfoWeb,
      @NonNull RecyclerView recyclerviewSettingsOther,
      @NonNull TextView textviewCeditclubinfoClubName, @NonNull TextView textviewEditclubinfoAlias,
      @NonNull TextView textviewEditclubinfoAt, @NonNull TextView textviewEditclubinfoWeb,
      @NonNull Toolbar toolbarEditclubinfo, @NonNull View viewEditclubinfoSemitransparent) {
    this.rootView = rootView;
    this.chooserviewEditclubinfoDescription = chooserviewEditclubinfoDescription;
    this.chooserviewEdituserprofileCity = chooserviewEdituserprofileCity;
    this.chooserviewEdituserprofileCountry = chooserviewEdituserprofileCountry;
    this.chooserviewEdituserprofileLeague = chooserviewEdituserprofileLeague;
    this.edittextEditclubinfoAlias = edittextEditclubinfoAlias;
    this.edittextEditclubinfoClubName = edittextEditclubinfoClubName;
    this.edittextEditclubinfoWeb = edittextEditclubinfoWeb;
    this.groupEditclubinfoClubName = groupEditclubinfoClubName;
    this.groupEditclubinfoLoading = groupEditclubinfoLoading;
    this.imageviewEditclubinfoAlias = imageviewEditclubinfoAlias;
    this.imageviewEditclubinfoWeb = imageviewEditclubinfoWeb;
    this.progressbarEditclubinfo = progressbarEditclubinfo;
    this.progressbarEditclubinfoAlias = progressbarEditclubinfoAlias;
    this.progressbarEditclubinfoWeb = progressbarEditclubinfoWeb;
    this.recyclerviewSettingsOther = recyclerviewSettingsOther;
    this.textviewCeditclubinfoClubName = textviewCeditclubinfoClubName;
    this.textviewEditclubinfoAlias = textviewEditclubinfoAlias;
    this.textviewEditclubinfoAt = textviewEditclubinfoAt;
    this.textviewEditclubinfoWeb = textviewEditclubinfoWeb;
    this.toolbarEditclubinfo = toolbarEditclubinfo;
    this.viewEditclubinfoSemitransparent = viewEditclubinfoSemitransparent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached anywhere;
   * the caller adds it to a hierarchy later.
   */
  @NonNull
  public static FragmentEditClubInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is then called on it
   * directly.
   */
  @NonNull
  public static FragmentEditClubInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because LayoutInflater returns the parent, not the
    // inflated view, when attaching, and bind needs the layout's own root; parent is still passed
    // so the root gets matching layout params.
    View root = inflater.inflate(R.layout.fragment_edit_club_info, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation so that root stays the inflated view and not the
      // container.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view inflated from this layout, so it also serves callers that inflated the
   * layout some other way.
   */
  @NonNull
  public static FragmentEditClubInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching, so a break out of this block leaves id
    // holding the first id, in declaration order, whose view is missing; views after it are never
    // looked up.
    missingId: {
      // For example, if only the toolbar were missing, the twenty lookups before it would succeed,
      // id would be set to R.id.toolbar_editclubinfo, and the break would land at the error path
      // below.
      id = R.id.chooserview_editclubinfo_description;
      // Returns null when no view with this id exists under rootView, which is the only condition
      // that leaves the block early.
      ChooserView chooserviewEditclubinfoDescription = ViewBindings.findChildViewById(rootView, id);
      if (chooserviewEditclubinfoDescription == null) {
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

      id = R.id.chooserview_edituserprofile_league;
      ChooserView chooserviewEdituserprofileLeague = ViewBindings.findChildViewById(rootView, id);
      if (chooserviewEdituserprofileLeague == null) {
        break missingId;
      }

      id = R.id.edittext_editclubinfo_alias;
      EditText edittextEditclubinfoAlias = ViewBindings.findChildViewById(rootView, id);
      if (edittextEditclubinfoAlias == null) {
        break missingId;
      }

      id = R.id.edittext_editclubinfo_club_name;
      EditText edittextEditclubinfoClubName = ViewBindings.findChildViewById(rootView, id);
      if (edittextEditclubinfoClubName == null) {
        break missingId;
      }

      id = R.id.edittext_editclubinfo_web;
      EditText edittextEditclubinfoWeb = ViewBindings.findChildViewById(rootView, id);
      if (edittextEditclubinfoWeb == null) {
        break missingId;
      }

      id = R.id.group_editclubinfo_club_name;
      Group groupEditclubinfoClubName = ViewBindings.findChildViewById(rootView, id);
      if (groupEditclubinfoClubName == null) {
        break missingId;
      }

      id = R.id.group_editclubinfo_loading;
      Group groupEditclubinfoLoading = ViewBindings.findChildViewById(rootView, id);
      if (groupEditclubinfoLoading == null) {
        break missingId;
      }

      id = R.id.imageview_editclubinfo_alias;
      ImageView imageviewEditclubinfoAlias = ViewBindings.findChildViewById(rootView, id);
      if (imageviewEditclubinfoAlias == null) {
        break missingId;
      }

      id = R.id.imageview_editclubinfo_web;
      ImageView imageviewEditclubinfoWeb = ViewBindings.findChildViewById(rootView, id);
      if (imageviewEditclubinfoWeb == null) {
        break missingId;
      }

      id = R.id.progressbar_editclubinfo;
      ProgressBar progressbarEditclubinfo = ViewBindings.findChildViewById(rootView, id);
      if (progressbarEditclubinfo == null) {
        break missingId;
      }

      id = R.id.progressbar_editclubinfo_alias;
      ProgressBar progressbarEditclubinfoAlias = ViewBindings.findChildViewById(rootView, id);
      if (progressbarEditclubinfoAlias == null) {
        break missingId;
      }

      id = R.id.progressbar_editclubinfo_web;
      ProgressBar progressbarEditclubinfoWeb = ViewBindings.findChildViewById(rootView, id);
      if (progressbarEditclubinfoWeb == null) {
        break missingId;
      }

      id = R.id.recyclerview_settings_other;
      RecyclerView recyclerviewSettingsOther = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewSettingsOther == null) {
        break missingId;
      }

      id = R.id.textview_ceditclubinfo_club_name;
      TextView textviewCeditclubinfoClubName = ViewBindings.findChildViewById(rootView, id);
      if (textviewCeditclubinfoClubName == null) {
        break missingId;
      }

      id = R.id.textview_editclubinfo_alias;
      TextView textviewEditclubinfoAlias = ViewBindings.findChildViewById(rootView, id);
      if (textviewEditclubinfoAlias == null) {
        break missingId;
      }

      id = R.id.textview_editclubinfo_at;
      TextView textviewEditclubinfoAt = ViewBindings.findChildViewById(rootView, id);
      if (textviewEditclubinfoAt == null) {
        break missingId;
      }

      id = R.id.textview_editclubinfo_web;
      TextView textviewEditclubinfoWeb = ViewBindings.findChildViewById(rootView, id);
      if (textviewEditclubinfoWeb == null) {
        break missingId;
      }

      id = R.id.toolbar_editclubinfo;
      Toolbar toolbarEditclubinfo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarEditclubinfo == null) {
        break missingId;
      }

      id = R.id.view_editclubinfo_semitransparent;
      View viewEditclubinfoSemitransparent = ViewBindings.findChildViewById(rootView, id);
      if (viewEditclubinfoSemitransparent == null) {
        break missingId;
      }

      // Reached only when all twenty-one views were found; the cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new FragmentEditClubInfoBinding((ConstraintLayout) rootView,
          chooserviewEditclubinfoDescription, chooserviewEdituserprofileCity,
          chooserviewEdituserprofileCountry, chooserviewEdituserprofileLeague,
          edittextEditclubinfoAlias, edittextEditclubinfoClubName, edittextEditclubinfoWeb,
          groupEditclubinfoClubName, groupEditclubinfoLoading, imageviewEditclubinfoAlias,
          imageviewEditclubinfoWeb, progressbarEditclubinfo, progressbarEditclubinfoAlias,
          progressbarEditclubinfoWeb, recyclerviewSettingsOther, textviewCeditclubinfoClubName,
          textviewEditclubinfoAlias, textviewEditclubinfoAt, textviewEditclubinfoWeb,
          toolbarEditclubinfo, viewEditclubinfoSemitransparent);
    }
    // Turns the numeric id into its resource name, in package:type/entry form, so the message
    // reads like ending in id/toolbar_editclubinfo and not a bare hex number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException rather than by returning null, so
    // callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
