package com.zennobex.function.main.account;

import android.net.Uri;

/** The signed-in user as the home screen shows it. */
public class SignInUser {
    private final String name;
    private final Uri photoUri;

    public SignInUser(String name, Uri photoUri) {
        this.name = name;
        this.photoUri = photoUri;
    }

    public String getName() {
        return name;
    }

    public Uri getPhotoUri() {
        return photoUri;
    }
}
