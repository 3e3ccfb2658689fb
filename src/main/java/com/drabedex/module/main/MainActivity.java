/*
 * Home screen that wires three link rows, a play button, an album-list button and a user-center
 * button to ARouter routes, and puts a privacy dialog in front of first use. onCreate binds the
 * views first, then adjusts the appTjLayout row, then attaches listeners; the later steps rely on
 * fields the first one sets. The play button picks a playback route from four ints kept in SpUtils
 * and falls back to a fixed category. Agreeing to the privacy text records consent and starts
 * Umeng analytics, while declining ends the process. Back must be pressed twice within two seconds
 * to exit.
 */
package com.drabedex.module.main;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.drabedex.bobo.module.main.model.SongEntity;
import com.drabedex.module.common.banner.BannerManager;
import com.drabedex.module.common.base.AppManager;
import com.drabedex.module.common.base.BaseActivity;
import com.drabedex.module.common.bean.CollectionEntity;
import com.drabedex.module.common.bean.DownSongEntity;
import com.drabedex.module.common.utils.ChannelUtils;
import com.drabedex.module.common.utils.CollectionUtils;
import com.drabedex.module.common.utils.PreferenceUtils;
import com.drabedex.module.common.utils.SpUtils;
import com.umeng.commonsdk.UMConfigure;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

public class MainActivity extends BaseActivity {

    private LinearLayout linear1, linear2, linear3, appTjLayout;
    private ImageView playButton, albumListButton, userCenterButton;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_main);

        context = this;

        initViews();
        initBanner();
        initListeners();

        int yszc_ver = PreferenceUtils.getInt(this, "yszc_ver");
        // The dialog appears while the stored consent value is 0; agreeing writes 1, so it is not
        // shown again.
        if (yszc_ver == 0) {
            showPrivacyDialog();
        }
    }

    @Override
    protected void initViews() {
        playButton = (ImageView) findViewById(R.id.iv_btn_album_play);
        albumListButton = (ImageView) findViewById(R.id.iv_btn_album_list);
        userCenterButton = (ImageView) findViewById(R.id.iv_btn_user_center);
        linear1 = (LinearLayout) findViewById(R.id.lin_1);
        linear2 = (LinearLayout) findViewById(R.id.lin_2);
        linear3 = (LinearLayout) findViewById(R.id.lin_3);
        appTjLayout = (LinearLayout) findViewById(R.id.lin_app_tj);
    }

    @Override
    protected void initBanner() {
        if (!BannerManager.getInstance().isEnabled()) {
            // INVISIBLE hides the row but keeps its space, so the surrounding layout does not
            // shift.
            appTjLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initListeners() {
        linear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail("https://a.app.qq.com/o/simple.jsp?pkgname=com.drabedex.android.songs");
            }
        });

        linear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail("https://a.app.qq.com/o/simple.jsp?pkgname=com.drabedex.android.songsbedtimestory");
            }
        });

        linear3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail("https://a.app.qq.com/o/simple.jsp?pkgname=com.drabedex.android.songsspeak");
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These four ints are written outside this class and select the playback route.
                // They are read on each click, so the current values are used.
                int type = SpUtils.getInstance().getInt("video_type");
                int isCategoryData = SpUtils.getInstance().getInt("video_isCategoryData");
                int conid = SpUtils.getInstance().getInt("video_conid");
                int catid = SpUtils.getInstance().getInt("video_catid");

                Log.e("====tag==", "====type==" + type);
                Log.e("====tag==", "====isCategoryData==" + isCategoryData);
                Log.e("====tag==", "====conid==" + conid);
                Log.e("====tag==", "====catid==" + catid);
                // For example, type 1 with conid 12 and catid 40 opens that item in its category.
                // Type 3 with conid 12 opens it inside a local list chosen by isCategoryData. Type
                // 1 with catid 0, or type 3 with conid 0, falls through to the default category
                // 3510.
                if (type == 1
                        && conid > 0 && catid > 0) {
                    ARouter.getInstance().build("/video/play")
                            .withInt("type", 1)
                            .withInt("conid", conid)
                            .withInt("catid", catid)
                            .navigation();
                } else if (type == 3
                        && conid > 0) {

                    // When type is 3 and isCategoryData is anything other than 2 or 3, the click
                    // opens nothing.
                    if (isCategoryData == 2) {
                        // Keeps only finished downloads (progress 100, complete status, songType
                        // 0), newest download first and then by star.
                        List<DownSongEntity> songs = DataSupport.where("progress = ? and status = ? and songType = ?", String.valueOf(100), String.valueOf(SongEntity.STATUS_COMPLETE), String.valueOf(0)).order("down_time desc, star desc").find(DownSongEntity.class);
                        Bundle bundle = new Bundle();
                        // The cast to Serializable throws ClassCastException if the returned List
                        // implementation is not serializable.
                        bundle.putSerializable("songList", (Serializable) songs);
                        ARouter.getInstance().build("/video/play")
                                .withInt("type", 3)
                                .withInt("isCategoryData", 2)
                                .withInt("conid", conid)
                                .withBundle("videoBundle", bundle)
                                .navigation();
                    } else if (isCategoryData == 3) {
                        List<CollectionEntity> songs = CollectionUtils.getAllCollections();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("songList", (Serializable) songs);
                        ARouter.getInstance().build("/video/play")
                                .withInt("type", 3)
                                .withInt("isCategoryData", 3)
                                .withInt("conid", conid)
                                .withBundle("videoBundle", bundle)
                                .navigation();
                    }
                } else {
                    // This default route passes category 3510 and no conid.
                    ARouter.getInstance().build("/video/play")
                            .withInt("type", 1)
                            .withInt("catid", 3510)
                            .navigation();
                }
            }
        });

        userCenterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/user/center").navigation();
            }
        });

        albumListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/album/list")
                        .withInt("type", 1)
                        .withInt("catid", 3508)
                        .navigation();
            }
        });
    }


    private void showPrivacyDialog() {
        // The dialog is shown before its window content is set, because AlertDialog installs its
        // own layout on first show and would replace a view set earlier.
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.dialogTheme).create();
        dialog.show();
        // Neither back nor an outside tap closes it, so the user must press one of the two
        // buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_yszc_view);
        WebView webView = (WebView) window.findViewById(R.id.webView);
        webView.loadUrl("file:///android_asset/www/privacy.html");
        Button agreeButton = (Button) window.findViewById(R.id.btn_ty);
        Button declineButton = (Button) window.findViewById(R.id.btn_bty);
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // PreferenceUtils.putInt takes the value before the key. Storing 1 keeps the
                // dialog from returning on later launches.
                PreferenceUtils.putInt(context, 1, "yszc_ver");
                PreferenceUtils.putInt(context, 100, "is_first_um_init");
                //友盟的初始化
                String umeng_channel = ChannelUtils.getChannel(context);
                // Analytics start only after consent, using the channel reported by ChannelUtils.
                // The 1 is the device type argument, and null leaves the push secret unset.
                UMConfigure.init(context, "YOUR_UMENG_APPKEY", umeng_channel, 1, null);
            }
        });

        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // System.exit ends the whole process. Consent stays 0, so the dialog returns on
                // the next launch.
                System.exit(0);
            }
        });
    }

    /**
     * Opens the given address in the /me/webTbs route, passing a title and the URL as string
     * extras.
     */
    private void openDetail(String url) {
        //打开企鹅软件介绍页面
        ARouter.getInstance().build("/me/webTbs")
                .withString("title", "详情")
                .withString("loadURL", url)
                .navigation();
    }

    /**
     * Time of the last back press that showed the toast. It starts at 0, so the first press is
     * always more than 2000 ms later.
     */
    private long lastBackPressed;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // getRepeatCount() == 0 ignores auto-repeat events from a held key, so holding back cannot
        // count as a double press.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {

            // For example, a press at 10000 ms with lastBackPressed 0 shows the toast and stores
            // 10000. A second press at 11500 gives a gap of 1500, not over 2000, so the app exits
            // through AppManager.
            if (System.currentTimeMillis() - lastBackPressed > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressed = System.currentTimeMillis();
                return true;
            } else {
                AppManager.getInstance().exitApp(this);
            }
            // Back is consumed in both branches, so the default handling never finishes the
            // activity on its own.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
