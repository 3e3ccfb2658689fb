package contract;

import com.drabedex.bobo.module.main.model.AgeEntity;

import java.util.List;

/**
 * The view that receives the list of categories to show.
 */
public interface NewView {
    void showCategories(List<AgeEntity> list);
}
