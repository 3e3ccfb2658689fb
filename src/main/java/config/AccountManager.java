/*
 * Static access to two stored items: the client-version settings, kept as a JSON string in
 * preferences, and the signed-in user, kept in the LitePal database.
 */
package config;

import com.drabedex.bobo.module.main.model.ClientVersion;
import com.drabedex.bobo.module.main.model.UserEntity;
import com.drabedex.module.common.utils.PreferenceUtils;
import com.google.gson.Gson;

import org.litepal.crud.DataSupport;

/**
 * The stored client-version settings and the signed-in account.
 */
public class AccountManager {
    /**
     * Preference key; renaming it makes the stored value unreachable.
     */
    private static final String CLIENT_VERSION = "client_version";

    public static ClientVersion getClientVersion() {
        String json = PreferenceUtils.getInstance().getString(CLIENT_VERSION);
        // An empty stored string gives null without parsing; json.length() needs getString to
        // return a non-null value.
        return json.length() == 0 ? null : new Gson().fromJson(json, ClientVersion.class);
    }

    public static void setClientVersion(ClientVersion clientVersion) {
        // The whole object replaces the previous one; a null argument is stored as "null", which
        // Gson reads back as null in getClientVersion.
        PreferenceUtils.getInstance().putString(CLIENT_VERSION, new Gson().toJson(clientVersion));
    }

    /**
     * The stored user, null when nobody is signed in.
     */
    public static UserEntity getAccount() {
        return DataSupport.findFirst(UserEntity.class);
    }
}
