/*
 * Copies the "loadURL" string extra into LikeWebActivity.url when ARouter injects the activity. A
 * missing extra sets url to null, replacing its empty-string default.
 */
package com.drabedex.module.like;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LikeWebActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        LikeWebActivity substitute = (LikeWebActivity)target;
        substitute.url = substitute.getIntent().getStringExtra("loadURL");
    }
}
