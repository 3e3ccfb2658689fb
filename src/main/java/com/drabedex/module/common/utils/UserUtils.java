/*
 * Each call queries the database. The first UserEntity row counts as the logged-in user, and
 * logout deletes every row.
 */
package com.drabedex.module.common.utils;

import com.drabedex.bobo.module.main.model.UserEntity;

import org.litepal.crud.DataSupport;

/**
 * The logged-in user is the one UserEntity row stored through LitePal.
 */
public class UserUtils {

    public static UserEntity getUser() {
        return DataSupport.findFirst(UserEntity.class);
    }

    public static boolean isLogin() {
        // Runs a query on every call; no result is cached.
        return getUser() != null;
    }

    public static void logout() {
        DataSupport.deleteAll(UserEntity.class);
    }
}
