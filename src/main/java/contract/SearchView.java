package contract;

import com.drabedex.bobo.module.main.model.AgeEntity;

import java.util.List;

/**
 * The view that receives the categories found by a search.
 */
public interface SearchView {
    void showSearchResult(List<AgeEntity> list);
}
