package com.drabedex.module.common.utils;

/**
 * The other versions' name for PreferenceUtils.
 */
public class SpUtils extends PreferenceUtils {
}
