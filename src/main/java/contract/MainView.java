package contract;

import com.drabedex.bobo.module.main.model.SongEntity;

import java.util.List;

/**
 * The view that receives the song list to show.
 */
public interface MainView {
    void showSongs(List<SongEntity> list);
}
