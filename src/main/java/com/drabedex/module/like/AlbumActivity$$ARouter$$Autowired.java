/*
 * Copies the "catid" int extra from the launching intent into an AlbumActivity's categoryId when
 * ARouter injects it; if the extra is absent, the field keeps its current value.
 */
package com.drabedex.module.like;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AlbumActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target must be an AlbumActivity, or this cast throws ClassCastException.
        AlbumActivity substitute = (AlbumActivity)target;
        substitute.categoryId = substitute.getIntent().getIntExtra("catid", substitute.categoryId);
    }
}
