/*
 * Serializable holder for one UserEntity, reached through GsonResult.getData().
 */
package com.drabedex.bobo.module.main.model;

import java.io.Serializable;

public class DataResult implements Serializable {

    UserEntity user;

    public UserEntity getUser() {

        return user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }
}
