/*
 * Holds no state of its own; each isEnabled call reads the stored int afresh through SpUtils, so a
 * change takes effect on the next call.
 */
package com.drabedex.module.common.banner;

import com.drabedex.module.common.utils.SpUtils;

/**
 * Whether the promotion row is shown: a stored flag, off unless set to 1.
 */
public class BannerManager {

    public static final String KEY_ENABLED = "banner_enabled";

    private static final BannerManager INSTANCE = new BannerManager();

    public static BannerManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return SpUtils.getInstance().getInt(KEY_ENABLED, 0) == 1;
    }
}
