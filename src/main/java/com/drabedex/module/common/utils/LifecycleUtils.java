/*
 * Each call overwrites the single static timestamp, so only the most recent resume is kept.
 */
package com.drabedex.module.common.utils;

/**
 * Hook the screens call when they come to the front; it keeps the time of the last resume.
 */
public class LifecycleUtils {
    private static long lastResumeTime;

    public static void onResume() {
        lastResumeTime = System.currentTimeMillis();
    }
}
