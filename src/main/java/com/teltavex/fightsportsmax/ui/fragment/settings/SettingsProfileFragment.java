/*
 * Shows a read-only view of the signed-in user's profile. onCreateView binds the widgets, sets the
 * title, change-password and status labels through LanguageParser from string resources, then
 * fills the name, email and membership status from the ProfileDetails held by UserSession. The
 * profile object is kept in a field so the click listener can use it later. Tapping the
 * change-password label replaces any dialog under the "fragment_forgot_pwd" tag with a new
 * ChangePasswordProfileDialogFragment and passes the email as its "email" argument.
 */
package com.teltavex.fightsportsmax.ui.fragment.settings;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.model.profile.ProfileDetails;
import com.teltavex.fightsportsmax.parser.LanguageParser;
import com.teltavex.fightsportsmax.session.UserSession;
import com.teltavex.fightsportsmax.ui.fragment.BaseFragment;
import com.teltavex.fightsportsmax.ui.fragment.ChangePasswordProfileDialogFragment;
import com.teltavex.fightsportsmax.widget.CustomTextView;

public class SettingsProfileFragment extends BaseFragment {
    private CustomTextView profileNameTv, profileEmailTv, profile_status_label;
    private CustomTextView changePassword, profileStatus, profileTitle;
    private ProfileDetails profileDetails;

    /**
     * Arguments are an empty bundle. The fragment reads all of its state from UserSession, not
     * from its arguments.
     */
    public static SettingsProfileFragment newInstance() {
        SettingsProfileFragment settingsProfileFragment = new SettingsProfileFragment();
        settingsProfileFragment.setArguments(new Bundle());
        return settingsProfileFragment;
    }

    /**
     * The lint suppression covers the name text built by concatenation instead of a formatted
     * resource.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_new_profile_fragment, container, false);

        // Widgets must be bound before the labels and profile values below are written.
        getViews(view);

        // Each fixed label passes its string resource value through LanguageParser, and the
        // returned text is what is displayed.
        profileTitle.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.settings_tab_profile)));
        changePassword.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.Change_Password)));
        profile_status_label.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.membership_status)));

        profileDetails = UserSession.getProfileObj(getActivity());

        // A null first or last name is written as the text "null" by Java string concatenation.
        profileNameTv.setText(profileDetails.getCnsmrFirstName() + " " + profileDetails.getCnsmrLastName());
        profileEmailTv.setText(profileDetails.getCnsmrEmail());

        // If the flag is null, the status view keeps whatever text the layout gives it. Any
        // non-null value other than "Y" (ignoring case) shows the deactivated label.
        if (profileDetails.getActiveFlag() != null) {
            if (profileDetails.getActiveFlag().equalsIgnoreCase("Y")) {
                profileStatus.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.active)));
            } else {
                profileStatus.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.deactivated)));
            }
        }

        changePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                // Removing an existing fragment under the tag first means the new dialog is the
                // one left registered under "fragment_forgot_pwd".
                Fragment forgotFragmentTransaction = fragmentManager.findFragmentByTag("fragment_forgot_pwd");
                if (null != forgotFragmentTransaction) {
                    fragmentManager.beginTransaction().remove(forgotFragmentTransaction).commit();
                }

                ChangePasswordProfileDialogFragment changePasswordDialogFragment = new ChangePasswordProfileDialogFragment();
                Bundle args = new Bundle();
                // The email is read from the profile fetched in onCreateView at the moment of the
                // tap.
                args.putString("email", profileDetails.getCnsmrEmail());
                changePasswordDialogFragment.setArguments(args);
                changePasswordDialogFragment.show(fragmentManager, "fragment_forgot_pwd");
            }
        });

        return view;
    }

    private void getViews(View view) {
        profileTitle = (CustomTextView) view.findViewById(R.id.settings_profile_title);
        profileNameTv = (CustomTextView) view.findViewById(R.id.profile_name_tv);
        profileEmailTv = (CustomTextView) view.findViewById(R.id.profile_email_tv);
        profileStatus = (CustomTextView) view.findViewById(R.id.profile_status);
        changePassword = (CustomTextView) view.findViewById(R.id.change_password_label);
        profile_status_label = (CustomTextView) view.findViewById(R.id.profile_status_label);
    }
}
