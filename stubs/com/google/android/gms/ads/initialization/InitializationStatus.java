// Stand-in for Google Mobile Ads' InitializationStatus (not the real library).
package com.google.android.gms.ads.initialization;

/** Handed to OnInitializationCompleteListener; the stand-in has no adapters to report. */
public interface InitializationStatus {
}
