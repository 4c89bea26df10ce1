// Stand-in for the Google / Facebook / Firebase sign-in helper (those services are not rebuilt): it reports nobody signed in.
package com.zennobex.function.main.account;

import android.app.Activity;
import android.content.Intent;

public class SignInHelper {
    public static final Companion Companion = new Companion();

    private final SignInListener listener;

    SignInHelper(SignInListener listener) {
        this.listener = listener;
    }

    public static final class Companion {
        public SignInHelper create(Activity activity, SignInListener listener) {
            return new SignInHelper(listener);
        }

        /** No provider's sign-in is available here. */
        public SignInHelper createForProvider(SignInProvider provider, Activity activity, SignInListener listener) {
            return null;
        }
    }

    public void signIn() {
    }

    public void signOut() {
        listener.onSignedOut();
    }

    public void onStart() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
