package com.drabedex.module.common.bean;

import com.drabedex.bobo.module.main.model.SongEntity;

/**
 * A collected (favourite) song, kept in its own table.
 */
public class CollectionEntity extends SongEntity {
}
