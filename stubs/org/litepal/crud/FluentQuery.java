// Stand-in for LitePal's FluentQuery (not the real library).
package org.litepal.crud;

import org.litepal.crud.async.FindMultiExecutor;

import java.util.List;

/**
 * A query built by DataSupport.where(...): order, then find.
 */
public class FluentQuery {
    private final String[] conditions;
    private String orderBy;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return Tables.load(Tables.open(modelClass).query(Tables.tableName(modelClass), null,
                Tables.clause(conditions), Tables.args(conditions), null, null, orderBy), modelClass);
    }

    /** The first row in the query's order (by id when none is given), or null. */
    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = Tables.load(Tables.open(modelClass).query(Tables.tableName(modelClass), null,
                Tables.clause(conditions), Tables.args(conditions), null, null,
                orderBy != null ? orderBy : "id", "1"), modelClass);
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> FindMultiExecutor<T> findAsync(Class<T> modelClass) {
        return new FindMultiExecutor<T>(this, modelClass);
    }
}
