/*
 * Home screen that shows a two-row, horizontally scrolling grid of songs loaded through
 * MainPresenter and sends taps to playback, the new-content list, search and web pages. Setup is
 * split: initView and initListener bind the widgets and handlers, then onCreate builds the sign-in
 * client, attaches the adapter and presenter and requests songs. Those songs come back through
 * showSongs into the shared songs list, which both the grid and the random-play button read. A
 * banner ad is requested again on each resume when a server version threshold allows it. On first
 * launch a privacy dialog must be accepted, which restarts the app, or declined, which ends the
 * process.
 */
package com.drabedex.bobo.module.main.ui;

import androidx.annotation.NonNull;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.drabedex.bobo.module.main.R;
import com.drabedex.bobo.module.main.adapter.MainAdapter;
import com.drabedex.bobo.module.main.fragment.ConfirmDialogFragment;
import com.drabedex.bobo.module.main.fragment.OptionDialogFragment;
import com.drabedex.bobo.module.main.model.ClientVersion;
import com.drabedex.bobo.module.main.model.SongEntity;
import com.drabedex.bobo.module.main.presenter.MainPresenter;
import com.drabedex.module.common.base.AppManager;
import com.drabedex.module.common.base.BaseActivity;
import com.drabedex.module.common.utils.AppRestarter;
import com.drabedex.module.common.utils.CommonInit;
import com.drabedex.module.common.utils.LogUtils;
import com.drabedex.module.common.utils.PreferenceUtils;
import com.drabedex.module.common.utils.StringUtils;
import com.drabedex.module.common.utils.ToastUtils;
import com.drabedex.module.common.utils.VersionUtils;
import com.drabedex.module.common.widget.easyadapter.recyclerview.EasyRecyclerAdapter;

import config.AccountManager;
import config.PlayModeConfig;
import contract.MainView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MainActivity extends BaseActivity implements MainView {
    private MainPresenter mainPresenter;
    private RecyclerView songRecyclerView;
    private MainAdapter songAdapter;
    /**
     * showSongs refills this same list in place and then notifies the adapter that was built with
     * it, so the list object is never replaced.
     */
    private List<SongEntity> songs = new ArrayList<>();
    /**
     * Back-press time in milliseconds; starting at 0 means the first press is always more than
     * 2000 ms after it and only shows the exit hint.
     */
    private long lastBackPressTime = 0;
    private Button vipButton, playRandomButton, newButton, searchButton;
    private TextView privacyLink;
    //google登录
    private GoogleSignInClient signInClient;
    /**
     * Request code for the sign-in activity; onActivityResult handles a result only when its code
     * matches this one.
     */
    private final int signInRequestCode = 1000;

    private LinearLayout adLayout;

    private ImageView adCloseButton;
    private AdView adView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        vipButton = findViewById(R.id.btn_play_vip);
        playRandomButton = findViewById(R.id.btn_play_type);
        searchButton = findViewById(R.id.btn_search);
        privacyLink = findViewById(R.id.tv_ys_link);
        newButton = findViewById(R.id.btn_new);
        songRecyclerView = findViewById(R.id.recyclerView);
        // With horizontal orientation the span count of 2 gives two rows that scroll sideways
        // rather than two columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        songRecyclerView.setLayoutManager(gridLayoutManager);
        // The completion callback is empty, so loadAd does not wait for initialization to finish
        // before it requests a banner.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adLayout = findViewById(R.id.ad_layout);
        adView = findViewById(R.id.adView);
        adCloseButton = (ImageView) findViewById(R.id.iv_btn_close);
    }

    @Override
    public void initListener() {
        // The VIP entry starts hidden, so the confirm-then-options flow it opens is reached only
        // if the button is shown again.
        vipButton.setVisibility(View.GONE);
        vipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog();
            }
        });
        newButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NewActivity.class);
                startActivity(intent);
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SearchActivity.class);
                startActivity(intent);
            }
        });
        playRandomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list does nothing; with 5 songs nextInt(5) picks an index from 0 to 4.
                if (songs != null && songs.size() > 0) {
                    Random random = new Random();
                    int randomIndex = random.nextInt(songs.size());
                    Intent intent = new Intent(mContext, VideoViewActivity.class);
                    intent.putExtra("item", songs.get(randomIndex));
                    // Random play passes type 2, while a tap on a grid item passes type 1.
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }
            }
        });
        privacyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance();
                dialog.setOutCancel(false).show(getSupportFragmentManager());
                dialog.setConfirmListener(new ConfirmDialogFragment.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        Intent intent = new Intent(mContext, WebActivity.class);
                        intent.putExtra("title", "Privacy Policy");
                        intent.putExtra("loadURL", "http://m.kidsapp.example/about/c/Privacypolicy.html");
                        startActivity(intent);
                    }
                });
            }
        });
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Log.e("TAG", "onAdClicked:");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.e("TAG", "onAdClosed:");
                // Closing the ad hides its whole container; the next onResume makes it visible
                // again through loadAd.
                adLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError error) {
                super.onAdFailedToLoad(error);
                Log.e("TAG", "errorCode:" + error.getCode());
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                Log.e("TAG", "onAdImpression:");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("TAG", "onAdLoaded:");
                // loadAd hides the close button before each request, so it only appears once a
                // banner has actually loaded.
                adCloseButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.e("TAG", "onAdOpened:");
            }
        });
        adCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the banner until the next resume, when loadAd shows the container again.
                adLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 显示选项对话框
     */
    private void showOptionDialog() {
        OptionDialogFragment dialog = OptionDialogFragment.newInstance();
        dialog.setOutCancel(false).show(getSupportFragmentManager());
        dialog.setOnOptionSelectListener(new OptionDialogFragment.OptionSelectListener() {
            @Override
            public void onOptionSelected(int index) {
                // Options 1 and 2 behave the same: close the dialog and start sign-in if no
                // account is stored; any other index leaves the dialog open.
                if (index == 1) {
                    //关闭对话框
                    dialog.dismiss();
                    if (AccountManager.getAccount() == null) {
                        ToastUtils.showWarning("Please login first...");
                        startSignIn();
                    }
                } else if (index == 2) {
                    //关闭对话框
                    dialog.dismiss();
                    if (AccountManager.getAccount() == null) {
                        ToastUtils.showWarning("Please login first...");
                        startSignIn();
                    }
                }
            }
        });
    }

    /**
     * 弹出询问框
     */
    private void showConfirmDialog() {
        ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance();
        dialog.setOutCancel(false).show(getSupportFragmentManager());
        dialog.setConfirmListener(new ConfirmDialogFragment.ConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                showOptionDialog();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code are passed to super and otherwise ignored here.
        if (requestCode == signInRequestCode) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in failed, and that status code goes into
            // the warning toast.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            handleSignedInAccount(account);
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            ToastUtils.showWarning("Login failed..." + e.getStatusCode());
            // A null account is ignored by handleSignedInAccount, so a failed sign-in changes
            // nothing beyond the toast.
            handleSignedInAccount(null);
        }
    }

    private void loadAd() {
        // The container becomes visible before the version check, so when no banner is requested
        // it stays shown with its close button hidden.
        adLayout.setVisibility(View.VISIBLE);
        adCloseButton.setVisibility(View.GONE);

        // Stays false when no client version is stored, so no banner is requested in that case.
        boolean showAd = false;
        AdRequest adRequest = new AdRequest.Builder().build();
        ClientVersion clientVersion = AccountManager.getClientVersion();
        if (clientVersion != null) {
            int ads_1 = StringUtils.toInt(clientVersion.getAds_1());
            int versionCode = VersionUtils.getVersionCode(mContext);
            LogUtils.debug("====ads_1=server=" + ads_1);
            LogUtils.debug("====ads_1==" + versionCode);
            // A banner is requested only while the installed build is older than the server value:
            // ads_1 of 12 with versionCode 10 requests one, while versionCode 12 or 13 does not.
            if (versionCode < ads_1) {
                showAd = true;
            } else {
                showAd = false;
            }
        }
        if (showAd) {
            adView.loadAd(adRequest);
        }
    }

    private void loadSongs() {
        // Asks the presenter for songs by a fixed id; the list comes back through showSongs.
        mainPresenter.loadSongs(3578);
    }

    private void startSignIn() {
        Intent signInIntent = signInClient.getSignInIntent();
        // The outcome arrives in onActivityResult under signInRequestCode.
        startActivityForResult(signInIntent, signInRequestCode);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 打印登录账号的名称和邮箱
     */
    private void handleSignedInAccount(GoogleSignInAccount account) {
        // Only the display name and email are used; the other getter results are discarded.
        if (account != null) {
            account.getId();
            account.getIdToken();
            account.getGivenName();
            String email = account.getEmail();
            String showname = account.getDisplayName();
            account.getPhotoUrl();
            LogUtils.debug(showname + "===" + email);
        }
    }

    /**
     * 首次启动，显示隐私政策调用弹框
     */
    private void showPrivacyDialog() {
        // show() comes before setContentView because the AlertDialog installs its own layout when
        // it is first shown, which would replace content set earlier.
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.dialogTheme).create();
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_yszc_view);
        TextView tv_txt11 = (TextView) window.findViewById(R.id.tv_txt11);
        String appName = getString(R.string.app_name);
        tv_txt11.setText("welcome to " + appName + " app！");
        TextView tv_txt12 = (TextView) window.findViewById(R.id.tv_txt12);
        String title = "Before you use " + appName + ", please read and understand the \"User Agreement\" and the \"Privacy Policy\" carefully.";

        SpannableStringBuilder spInfo = new SpannableStringBuilder(title);

        ClickableSpan agreementSpan = new ClickableSpan() {
            public void onClick(View view) {
                final Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("loadURL", "http://m.kidsapp.example/about/c/agreement.html");
                intent.putExtra("title", "User Agreement");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false); //去掉下划线
            }
        };

        ClickableSpan privacySpan = new ClickableSpan() {
            public void onClick(View view) {
                final Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("loadURL", "http://m.kidsapp.example/about/c/Privacypolicy.html");
                intent.putExtra("title", "Privacy Policy");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false); //去掉下划线
            }
        };
        // Locates Privacy Policy from the end of the text: the closing quote, a space and the 10
        // characters of carefully. make 12, and the phrase itself is 14 characters long, so the
        // span runs from length minus 26 to length minus 12.
        spInfo.setSpan(privacySpan, title.length() - 12 - 14, title.length() - 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#FF2AACFC")), title.length() - 12 - 14, title.length() - 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The agreement link covers the 14 characters of User Agreement.
        int agreementStart = title.indexOf("User Agreement");
        spInfo.setSpan(agreementSpan, agreementStart, agreementStart + 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#FF2AACFC")), agreementStart, agreementStart + 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //这句是可以响应点击的关键
        tv_txt12.setMovementMethod(LinkMovementMethod.getInstance());
        //然后就是赋值
        tv_txt12.setText(spInfo);
        // A transparent highlight stops a colored box from flashing behind a link when it is
        // tapped.
        tv_txt12.setHighlightColor(Color.parseColor("#00000000"));

        Button agreeButton = (Button) window.findViewById(R.id.btn_ty);
        Button declineButton = (Button) window.findViewById(R.id.btn_bty);

        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The agreement flag and preference are written before the restart, so they are
                // already stored when the app starts again.
                PlayModeConfig.setPrivacyAgreed();
                PreferenceUtils.getInstance().putInt("is_first_um_init", 100);
                AppRestarter.restart(mContext);
            }
        });
        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Ends the whole process rather than only finishing this activity, so the app
                // cannot be used without agreeing.
                System.exit(0);
            }
        });
    }

    @Override
    public void showSongs(List<SongEntity> list) {
        // list.size() is read before any check, so the presenter must deliver a non-null list; an
        // empty one keeps the songs already shown.
        LogUtils.debug("====" + list.size());
        if (list.size() > 0) {
            songs.clear();
            songs.addAll(list);
            songAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestEmail adds the email scope to the default sign-in, so getEmail has a value after
        // a successful login.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        signInClient = GoogleSignIn.getClient(this, gso);
        CommonInit.init();

        // songRecyclerView is assigned only in initView, so that must have run during
        // super.onCreate before this line.
        songAdapter = new MainAdapter(mContext, songs, R.layout.item_main);
        songRecyclerView.setAdapter(songAdapter);
        songAdapter.setOnItemClickListener(new EasyRecyclerAdapter.ItemClickListener<SongEntity>() {
            @Override
            public void onItemClick(View v, int position, int data_position, SongEntity song) {
                Intent intent = new Intent(mContext, VideoViewActivity.class);
                intent.putExtra("item", song);
                // A tapped grid item opens playback with type 1, unlike the random button's type
                // 2.
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        mainPresenter = new MainPresenter();
        // The view is attached before loadSongs so the presenter has a target for showSongs.
        mainPresenter.attachView(this);
        loadSongs();
        // Song loading starts before this check, so the grid fills behind the privacy dialog on
        // first launch.
        if (PlayModeConfig.isFirstLaunch()) {
            //首次启动，显示隐私政策调用弹框
            showPrivacyDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null checks guard every ad lifecycle call, in case the view was never found.
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            // The banner is paused before super.onPause, the reverse of onResume, which resumes it
            // after super.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
            // Runs on every resume, including the first one after onCreate, so the banner is
            // requested again each time the screen returns.
            loadAd();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeat events from a held key are ignored, so only separate presses count toward the
        // double-press exit.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                // 返回键按下两秒后清除点击记录
                Toast.makeText(this, "Press again to exit the program", Toast.LENGTH_SHORT).show();
                // 记录点击
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // A second press within 2000 ms exits; a press at 1500 ms exits, while one at 2500
                // ms shows the hint again and restarts the window.
                AppManager.getInstance().exitApp(this);
            }
            // Returning true consumes the back key, so the activity is not finished by the default
            // handler.
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }
}
