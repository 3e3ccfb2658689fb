// Stand-in for LitePal's FindMultiCallback (not the real library).
package org.litepal.crud.callback;

import java.util.List;

public interface FindMultiCallback {
    <T> void onFinish(List<T> list);
}
