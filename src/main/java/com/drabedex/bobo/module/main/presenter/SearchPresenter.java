/*
 * Sends the name to /search and passes the parsed groups to the attached view's showSearchResult.
 */
package com.drabedex.bobo.module.main.presenter;

import com.drabedex.bobo.module.main.model.AgeEntity;
import com.drabedex.module.common.http.HttpClient;

import contract.SearchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Searches songs by name; the result comes grouped by category. A failure gives an empty list.
 */
public class SearchPresenter {
    private SearchView view;

    public void attachView(SearchView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public void search(String name) {
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        HttpClient.get("/search", params, new HttpClient.Callback() {
            @Override
            public void onResponse(String body) {
                // Reuses NewPresenter.parse, so the search response must have the same shape as
                // the category response, with its groups under data as AgeEntity objects.
                deliver(NewPresenter.parse(body));
            }

            @Override
            public void onError(String message) {
                deliver(new ArrayList<AgeEntity>());
            }
        });
    }

    private void deliver(List<AgeEntity> list) {
        // The view is null after detachView, so a response that arrives once the screen is gone is
        // dropped.
        if (view != null) {
            view.showSearchResult(list);
        }
    }
}
