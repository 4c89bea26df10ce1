// Stand-in for the Google / Facebook sign-in through Firebase (those services are not rebuilt): picking a provider signs in a local stand-in account of that provider.
package com.zennobex.function.main.account;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.Locale;

public class SignInHelper {
    public static final Companion Companion = new Companion();

    private final SignInProvider provider;
    private final SignInListener listener;

    SignInHelper(SignInProvider provider, SignInListener listener) {
        this.provider = provider;
        this.listener = listener;
    }

    public static final class Companion {
        /** A helper that reports the user already signed in, and signs out. */
        public SignInHelper create(Activity activity, SignInListener listener) {
            return new SignInHelper(null, listener);
        }

        public SignInHelper createForProvider(SignInProvider provider, Activity activity, SignInListener listener) {
            return new SignInHelper(provider, listener);
        }
    }

    /** Signs in the provider's local stand-in account, as if the user had picked it in the provider's screen. */
    public void signIn() {
        FirebaseAuth.getInstance().signIn(new FirebaseUser(provider.name().toLowerCase(Locale.ROOT) + "-local", provider.name() + " user"));
        onStart();
    }

    public void signOut() {
        FirebaseAuth.getInstance().signOut();
        listener.onSignedOut();
    }

    /** Reports the signed-in user, if any. */
    public void onStart() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            listener.onUserChanged(new SignInUser(user.getDisplayName(), null));
        }
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
