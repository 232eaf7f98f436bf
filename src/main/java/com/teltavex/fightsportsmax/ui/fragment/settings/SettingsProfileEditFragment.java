/*
 * Shows the signed-in user's profile in an editable layout. onCreateView inflates the view, binds
 * its widgets through getViews, and fills name, email and status from the ProfileDetails that
 * UserSession returns. The status reads "Active" only when the active flag equals "Y" in any case.
 * Tapping the change-password label opens ChangePasswordProfileDialogFragment and passes the
 * profile email as its "email" argument.
 */
package com.teltavex.fightsportsmax.ui.fragment.settings;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.model.profile.ProfileDetails;
import com.teltavex.fightsportsmax.session.UserSession;
import com.teltavex.fightsportsmax.ui.fragment.BaseFragment;
import com.teltavex.fightsportsmax.ui.fragment.ChangePasswordProfileDialogFragment;
import com.teltavex.fightsportsmax.widget.CustomEditText;
import com.teltavex.fightsportsmax.widget.CustomTextView;

public class SettingsProfileEditFragment extends BaseFragment {

    private CustomEditText profileName, profileEmail;
    private CustomTextView profileStatus, changePassword;
    private ProfileDetails profileDetails;

    /**
     * The fragment gets an empty argument bundle and takes no input. All of its data comes from
     * UserSession when the view is built.
     */
    public static SettingsProfileEditFragment newInstance() {
        SettingsProfileEditFragment settingsProfileEditFragment = new SettingsProfileEditFragment();
        settingsProfileEditFragment.setArguments(new Bundle());
        return settingsProfileEditFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_new_profile_edit_fragment, container, false);
        // getViews must run before any setText call below, because until then the widget fields
        // are still null.
        getViews(view);
        profileDetails = UserSession.getProfileObj(getActivity());
        // Java string concatenation turns a null first or last name into the text "null", so a
        // missing last name shows as "first null".
        profileName.setText(profileDetails.getCnsmrFirstName() + " " + profileDetails.getCnsmrLastName());
        profileEmail.setText(profileDetails.getCnsmrEmail());
        // The literal is the receiver, so a null flag returns false and shows "Deactivated"
        // instead of throwing.
        if ("Y".equalsIgnoreCase(profileDetails.getActiveFlag())) {
            profileStatus.setText("Active");
        } else {
            profileStatus.setText("Deactivated");
        }

        changePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                // A dialog still registered under this tag is removed before the new one is shown
                // under the same tag.
                Fragment forgotFragmentTransaction = fragmentManager.findFragmentByTag("fragment_forgot_pwd");
                if (null != forgotFragmentTransaction) {
                    fragmentManager.beginTransaction().remove(forgotFragmentTransaction).commit();
                }

                ChangePasswordProfileDialogFragment changePasswordDialogFragment = new ChangePasswordProfileDialogFragment();
                Bundle args = new Bundle();
                // The email comes from the profile loaded in onCreateView, not from the email
                // field, so edits in that field are not passed on.
                args.putString("email", profileDetails.getCnsmrEmail());
                changePasswordDialogFragment.setArguments(args);
                changePasswordDialogFragment.show(fragmentManager, "fragment_forgot_pwd");
            }
        });

        return view;
    }

    private void getViews(View view) {
        // The name field is bound to the id textViewSettingBillingCardNumber. That view must be a
        // CustomEditText in this layout, or the cast throws.
        profileName = (CustomEditText) view.findViewById(R.id.textViewSettingBillingCardNumber);
        profileEmail = (CustomEditText) view.findViewById(R.id.profile_email);
        profileStatus = (CustomTextView) view.findViewById(R.id.profile_status);
        changePassword = (CustomTextView) view.findViewById(R.id.change_password_label);
    }
}
