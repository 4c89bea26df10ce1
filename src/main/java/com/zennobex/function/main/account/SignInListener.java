package com.zennobex.function.main.account;

/** Told when the signed-in user changes or signs out. */
public interface SignInListener {
    void onUserChanged(SignInUser user);

    void onSignedOut();
}
