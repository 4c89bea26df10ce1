/*
 * Shows a list dialog of the two sign-in providers and passes the tapped one to the listener set
 * through setListener; the Companion only creates a new instance.
 */
package com.zennobex.function.main.account;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/** Asks which provider to sign in with and tells the listener. */
public class LoginDialogFragment extends DialogFragment {
    public static final Companion Companion = new Companion();

    public interface LoginDialogListener {
        void onGoogleSignIn();

        void onFacebookSignIn();
    }

    public static final class Companion {
        public LoginDialogFragment newInstance() {
            return new LoginDialogFragment();
        }
    }

    private LoginDialogListener listener;

    public void setListener(LoginDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Item order follows this array, so index 0 is Google and any other index is Facebook.
        String[] providers = {SignInProvider.Google.name(), SignInProvider.Facebook.name()};
        return new AlertDialog.Builder(requireActivity()).setItems(providers, (dialog, which) -> {
            // With no listener set, a tap only closes the dialog.
            if (listener == null) {
                return;
            }
            if (which == 0) {
                listener.onGoogleSignIn();
            } else {
                listener.onFacebookSignIn();
            }
        }).create();
    }
}
