// Stand-in for Firebase Auth's signed-in user (not served by any registry); the stand-in FirebaseAuth never hands one out.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public abstract class FirebaseUser {
    public abstract Task<GetTokenResult> getIdToken(boolean forceRefresh);
}
