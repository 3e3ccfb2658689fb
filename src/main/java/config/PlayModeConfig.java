/*
 * Static getters and setters over two integer preferences: the play mode and a flag recording that
 * the privacy terms were agreed.
 */
package config;

import com.drabedex.module.common.utils.PreferenceUtils;

/**
 * Play mode (0 list loop, 1 single loop) and whether the privacy terms were agreed.
 */
public class PlayModeConfig {
    private static final String PLAY_MODE = "play_mode";
    private static final String PRIVACY_AGREED = "privacy_agreed";

    public static int getPlayMode() {
        return PreferenceUtils.getInstance().getInt(PLAY_MODE);
    }

    public static void setPlayMode(int mode) {
        PreferenceUtils.getInstance().putInt(PLAY_MODE, mode);
    }

    public static boolean isFirstLaunch() {
        // Any stored value other than 0 counts as agreed; this class only ever writes 1.
        return PreferenceUtils.getInstance().getInt(PRIVACY_AGREED) == 0;
    }

    public static void setPrivacyAgreed() {
        // Nothing in this class sets the flag back to 0.
        PreferenceUtils.getInstance().putInt(PRIVACY_AGREED, 1);
    }
}
