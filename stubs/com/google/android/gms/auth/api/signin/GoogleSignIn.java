// Stand-in for Google Sign-In's GoogleSignIn (not the real library; signs nobody in by itself).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    /** Extra of the result Intent that carries the signed-in GoogleSignInAccount. */
    private static final String EXTRA_ACCOUNT = "googleSignInAccount";
    /** Status code of a sign-in the user cancelled. */
    private static final int SIGN_IN_CANCELLED = 12501;

    /**
     * The activity and options are ignored here, and a fresh client is returned on every call; the
     * real client is built from the given options.
     */
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /** The account the result Intent carries, else a task failed with status 12501 (cancelled). */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        Object account = data == null ? null : data.getSerializableExtra(EXTRA_ACCOUNT);
        if (account instanceof GoogleSignInAccount) {
            return Task.forResult((GoogleSignInAccount) account);
        }
        return Task.forException(new ApiException(SIGN_IN_CANCELLED));
    }
}
