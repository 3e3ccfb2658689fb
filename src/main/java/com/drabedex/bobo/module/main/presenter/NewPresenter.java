/*
 * Requests the categories under a parentid from /categories and hands them, each holding its own
 * songs, to the attached view's showCategories. Both the response path and the error path end in
 * deliver, so the view always receives a list, empty on any failure. Nothing is delivered after
 * detachView. SearchPresenter reuses parse.
 */
package com.drabedex.bobo.module.main.presenter;

import com.drabedex.bobo.module.main.model.AgeEntity;
import com.drabedex.bobo.module.main.model.AgeEntityParser;
import com.drabedex.module.common.http.HttpClient;
import com.google.gson.Gson;

import contract.NewView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the categories of one parent, each with its songs.
 */
public class NewPresenter {
    private NewView view;

    public void attachView(NewView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public void requestCategories(int parentid) {
        Map<String, String> params = new HashMap<>();
        params.put("parentid", String.valueOf(parentid));
        HttpClient.get("/categories", params, new HttpClient.Callback() {
            @Override
            public void onResponse(String body) {
                deliver(parse(body));
            }

            @Override
            public void onError(String message) {
                deliver(new ArrayList<AgeEntity>());
            }
        });
    }

    /**
     * Returns data from the parsed AgeEntityParser. It returns an empty list when Gson throws on
     * malformed input, when the parse yields null, or when data is absent, so it never returns
     * null.
     */
    static List<AgeEntity> parse(String body) {
        try {
            AgeEntityParser parser = new Gson().fromJson(body, AgeEntityParser.class);
            if (parser != null && parser.getData() != null) {
                return parser.getData();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    private void deliver(List<AgeEntity> list) {
        if (view != null) {
            view.showCategories(list);
        }
    }
}
