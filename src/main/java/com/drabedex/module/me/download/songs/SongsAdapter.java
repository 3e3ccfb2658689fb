/*
 * Draws rows of downloaded songs, each with a checkbox that is shown only in selection mode.
 * checkedStates, keyed by play url, is the only input for that: with no entry for a url the
 * checkbox is hidden and taps on the row are ignored, and with an entry it is shown with that
 * state. A tap flips the entry, adds the song to selectedSongs or removes it, and redraws the
 * list.
 */
package com.drabedex.module.me.download.songs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.drabedex.module.common.bean.DownSongEntity;
import com.drabedex.module.me.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Downloaded songs. A song has a checkbox while checkedStates holds its play url (edit mode);
 * tapping the row then toggles it in checkedStates and selectedSongs.
 */
public class SongsAdapter extends BaseAdapter {
    /**
     * Keyed by play url rather than by position, so two songs with the same url share one state
     * and one tap toggles both.
     */
    public Map<String, Boolean> checkedStates = new HashMap<>();
    /**
     * This list stays in step with the true values in checkedStates only through row taps;
     * changing checkedStates directly leaves it as it was.
     */
    public List<DownSongEntity> selectedSongs = new ArrayList<>();
    /**
     * The caller's list is held, not copied, so the caller's changes show here after
     * notifyDataSetChanged.
     */
    private List<DownSongEntity> songs;

    public SongsAdapter(List<DownSongEntity> songs) {
        this.songs = songs;
    }

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public DownSongEntity getItem(int position) {
        return songs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still shows its previous song, which is why every widget below is set
        // again on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download_song, parent, false);
        }
        final DownSongEntity song = songs.get(position);
        Boolean checked = checkedStates.get(song.getPlayurl());
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_song);
        // A null state, meaning the url has no entry, hides the checkbox entirely.
        checkBox.setVisibility(checked == null ? View.GONE : View.VISIBLE);
        // Boolean.TRUE.equals treats null as unchecked without unboxing, so there is no
        // NullPointerException for rows with no entry.
        checkBox.setChecked(Boolean.TRUE.equals(checked));
        ((TextView) convertView.findViewById(R.id.tv_song_title)).setText(song.getTitle());
        // A new listener is set on each bind, so a recycled row always acts on the song it now
        // shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read again at click time, because it may have changed since the row
                // was bound.
                Boolean now = checkedStates.get(song.getPlayurl());
                if (now == null) {
                    return;
                }
                checkedStates.put(song.getPlayurl(), !now);
                // now == true means the song was selected and is being cleared; the removal relies
                // on DownSongEntity.equals.
                if (now) {
                    selectedSongs.remove(song);
                } else {
                    selectedSongs.add(song);
                }
                // The redraw makes the checkbox show the flipped state.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
