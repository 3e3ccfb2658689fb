package com.drabedex.module.common.utils;

/**
 * The other versions' name for PreferenceUtils.
 */
public class PreferenceUtil extends PreferenceUtils {
}
