// Stand-in for Google Sign-In's GoogleSignInAccount (not the real library).
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

import java.io.Serializable;

/** A signed-in account; Serializable so a result Intent can carry it. */
public class GoogleSignInAccount implements Serializable {
    private final String id;
    private final String idToken;
    private final String email;
    private final String displayName;
    private final String givenName;
    private final String photoUrl;

    /**
     * The constructor is public here so that a result can be built by hand; the real class is
     * Parcelable and is built by Play services.
     */
    public GoogleSignInAccount(String id, String idToken, String email, String displayName, String givenName,
                               Uri photoUrl) {
        this.id = id;
        this.idToken = idToken;
        this.email = email;
        this.displayName = displayName;
        this.givenName = givenName;
        this.photoUrl = photoUrl == null ? null : photoUrl.toString();
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getGivenName() {
        return givenName;
    }

    public Uri getPhotoUrl() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }
}
