/*
 * Reads every CollectionEntity row from the LitePal store in one query.
 */
package com.drabedex.module.common.utils;

import com.drabedex.module.common.bean.CollectionEntity;

import org.litepal.crud.DataSupport;

import java.util.List;

public class CollectionUtils {

    public static List<CollectionEntity> getAllCollections() {
        return DataSupport.findAll(CollectionEntity.class);
    }
}
