// Stand-in for Google Mobile Ads' LoadAdError (not the real library).
package com.google.android.gms.ads;

public class LoadAdError {
    private int code;

    /**
     * Always 0 here, as nothing ever sets code; a real LoadAdError carries the code of the failed
     * load.
     */
    public int getCode() {
        return code;
    }
}
