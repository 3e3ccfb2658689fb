package com.drabedex.module.common.bean;

import com.drabedex.bobo.module.main.model.SongEntity;

/**
 * A downloaded song, kept in its own table.
 */
public class DownSongEntity extends SongEntity {
}
