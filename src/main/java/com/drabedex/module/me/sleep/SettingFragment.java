/*
 * A settings screen that binds its rows in onViewCreated and attaches their click handlers in
 * onActivityCreated, so the view fields are always set before any listener uses them. The network
 * row flips a 0/1 flag kept in SpUtils under NETWORK_OPEN_CLOSE and shows it as an icon. The
 * download row passes pathList to SettingDownPathActivity, and onResume refills that same list
 * from DownPathUtils each time the screen returns, which also refreshes the path label. The
 * agreement and privacy rows open the "/me/web" route through ARouter, and the version row opens
 * the platform's app-store link for this package.
 */
package com.drabedex.module.me.sleep;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.drabedex.module.common.base.BaseFragment;
import com.drabedex.module.common.bean.SettingDownPathEntity;
import com.drabedex.module.common.utils.AppUtils;
import com.drabedex.module.common.utils.DownPathUtils;
import com.drabedex.module.common.utils.SpUtils;
import com.drabedex.module.common.utils.ToastUtils;
import com.drabedex.module.me.R;
import com.drabedex.module.me.main.SettingDownPathActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SettingFragment extends BaseFragment {
    private LinearLayout netLayout;
    private LinearLayout downloadLayout;
    private LinearLayout ideaLayout;
    private LinearLayout userAgreementLayout;
    private LinearLayout privacyLayout;
    private LinearLayout contactLayout;
    private LinearLayout versionLayout;
    private ImageView netImage;
    private TextView downloadPathText;
    private TextView versionText;
    /**
     * Filled by onResume and read by the download click; the same instance is cleared and refilled
     * rather than replaced, so the listener always sees the latest entries.
     */
    private List<SettingDownPathEntity> pathList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_uc_setting, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view , savedInstanceState);

        netLayout = (LinearLayout) view.findViewById(R.id.lin_net);
        netImage = (ImageView) view.findViewById(R.id.iv_net);
        downloadLayout = (LinearLayout) view.findViewById(R.id.lin_download);
        downloadPathText = (TextView) view.findViewById(R.id.tv_download_setting);
        ideaLayout = (LinearLayout) view.findViewById(R.id.lin_idea);//意见反馈
        userAgreementLayout = (LinearLayout) view.findViewById(R.id.lin_yhxy);
        privacyLayout = (LinearLayout) view.findViewById(R.id.lin_yszc);//隐私政策
        contactLayout = (LinearLayout) view.findViewById(R.id.lin_zxzh);
        versionLayout = (LinearLayout) view.findViewById(R.id.lin_ver);
        versionText = (TextView) view.findViewById(R.id.tv_ver_setting);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A missing key reads as 0, so a fresh install starts with the closed icon.
        if (SpUtils.getInstance().getInt("NETWORK_OPEN_CLOSE", 0) == 0) {//0 关闭  1 开启
            netImage.setImageResource(R.drawable.icon_uc_net_close);
        } else {
            netImage.setImageResource(R.drawable.icon_uc_net_open);
        }
        netLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored flag, not the icon, decides the new state; each click writes the
                // opposite value (0 becomes 1, 1 becomes 0) and then updates the icon to match.
                if (SpUtils.getInstance().getInt("NETWORK_OPEN_CLOSE", 0) == 0) {
                    SpUtils.getInstance().putInt("NETWORK_OPEN_CLOSE", 1);
                    netImage.setImageResource(R.drawable.icon_uc_net_open);
                } else {
                    SpUtils.getInstance().putInt("NETWORK_OPEN_CLOSE", 0);
                    netImage.setImageResource(R.drawable.icon_uc_net_close);
                }
            }
        });
        downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SettingDownPathActivity.class);
                // The list is serialized into the Intent, so the activity receives a copy, not
                // this field.
                intent.putExtra("list", (Serializable) pathList);
                startActivity(intent);
            }
        });//意见反馈
        ideaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//复制QQ群
                // The text passes through copyToClipboard, which trims it before storing it.
                copyToClipboard("100000001", getContext());
                String msg = "复制成功，QQ群100000001，请打开QQ添加...";
                ToastUtils.show(msg, getActivity());
            }
        }); //用户协议
        userAgreementLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://www.kidsapp.example/info/c/agreement.html";
                String title = "用户协议";
                // Both web rows share this route, and the target reads the URL and title from the
                // loadURL and title extras.
                ARouter.getInstance().build("/me/web")
                        .withString("loadURL", url)
                        .withString("title", title)
                        .navigation();
            }
        });//隐私政策
        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://m.videosite.example/about/c/privacy.html";
                String title = "隐私政策";
                ARouter.getInstance().build("/me/web")
                        .withString("loadURL", url)
                        .withString("title", title)
                        .navigation();
            }
        });
        contactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show("请联系客服...");
            }
        });//最新版本
        // The label is the version name with a "V" prefix, so a version name of 2.1 shows as V2.1.
        versionText.setText("V" + AppUtils.getVersionName(getContext()));
        versionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a market: URI from the package name and a referrer query; if no installed
                // app handles it, startActivity throws, and the catch shows a toast instead of
                // crashing.
                String downloadUrl = "market://details?id=" + getActivity().getPackageName() + "&referrer=" + "utm_source=appstudio&utm_medium=mobile";
                try {
                    Uri uri = Uri.parse(downloadUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);                         //跳转到应用市场
                    getActivity().startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ToastUtils.show("该应用市场搜索不到");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first keeps repeated resumes from stacking duplicate entries.
        pathList.clear();
        pathList.addAll(DownPathUtils.getDownPathList(getContext()));
        // An empty list leaves the label unchanged. A stored settingDownPath of 0, or a list with
        // only one entry, shows the first title; a nonzero value with at least two entries shows
        // the second. For example, two paths with a stored value of 1 display pathList.get(1).
        if (pathList.size() > 0) {
            if (SpUtils.getInstance().getInt("settingDownPath", 0) == 0) {
                downloadPathText.setText(pathList.get(0).getTitle());
            } else {
                if (pathList.size() > 1) {
                    if (SpUtils.getInstance().getInt("settingDownPath", 0) == 0) {
                        downloadPathText.setText(pathList.get(0).getTitle());
                    } else {
                        downloadPathText.setText(pathList.get(1).getTitle());
                    }
                } else {
                    downloadPathText.setText(pathList.get(0).getTitle());
                }
            }
        }
    }

    //复制文本到剪贴板
    public void copyToClipboard(String string, Context context) {
        // Uses the android.content ClipboardManager, whose setText replaces the current clip with
        // plain text.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(string.trim());
    }
}
