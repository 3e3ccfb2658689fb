/*
 * Plays a list of SongEntity videos in a VideoView through a VideoCacheManager proxy URL, with a
 * percent seek bar, lock and fullscreen modes, and a banner AdView. onCreate reads the intent's
 * "type" and "item". For types 1 and 2 it decodes the item to ask MainPresenter for a list, and
 * showSongs receives that list, picks the start index, fills songList and plays it. Track starts
 * from a list tap, completion or the reset button all go through playSong with the shared
 * currentIndex. isFullscreen and isLocked are shared by the click, error and ad handlers. Two
 * handlers drive the UI on the main thread: one polls progress every 500 ms, the other shows and
 * hides the unlock button. onCreate needs the views found in initView to exist once super.onCreate
 * returns.
 */
package com.drabedex.bobo.module.main.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.cloud.videocache.CacheListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.drabedex.bobo.module.main.R;
import com.drabedex.bobo.module.main.adapter.SongAdapter;
import com.drabedex.bobo.module.main.model.ClientVersion;
import com.drabedex.bobo.module.main.model.SongEntity;
import com.drabedex.bobo.module.main.presenter.MainPresenter;
import com.drabedex.module.common.base.BaseActivity;
import com.drabedex.module.common.utils.DensityUtils;
import com.drabedex.module.common.utils.LifecycleUtils;
import com.drabedex.module.common.utils.LogUtils;
import com.drabedex.module.common.utils.StringUtils;
import com.drabedex.module.common.utils.ToastUtils;
import com.drabedex.module.common.utils.VersionUtils;
import com.drabedex.module.common.utils.VideoCacheManager;
import com.drabedex.module.common.widget.easyadapter.recyclerview.EasyRecyclerAdapter;
import config.AccountManager;
import config.PlayModeConfig;
import contract.MainView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 播放
 */
public class VideoViewActivity extends BaseActivity implements MainView {
    private RelativeLayout strokeLayout, surfaceContainer;
    private LinearLayout topLayout, bottomLayout,rightLayout,loadingLayout;
    private ImageView backButton, lockImage, unlockButton,playModeButton,adCloseButton;
    private TextView titleText,currentTimeText,totalTimeText;
    private Button resetButton;
    private SeekBar seekBar;
    private boolean isLocked = false;
    private boolean isFullscreen = false;
    private VideoView videoView;
    private VideoCacheManager cacheProxy;
    /**
     * playType is the intent's "type": 1 or 2 trigger a list load, and 2 starts at a random item.
     * currentIndex indexes songList, targetSongId is the conid to start on, and savedPosition is
     * the millisecond offset restored in onResume.
     */
    private int playType,currentIndex=0,targetSongId=0,savedPosition = 0;
    private List<SongEntity> songList=new ArrayList<>();
    private SongAdapter songAdapter;
    private RecyclerView listView;
    private MainPresenter videoPresenter;
    /**
     * When true, onResume seeks to savedPosition and restarts playback.
     */
    private boolean shouldResumePlayback = true;
    private SongEntity currentSong;

    //广告
    private LinearLayout adLayout;
    private AdView adView;
    /**
     * Acts only in fullscreen. It shows the ad area and hides the close button until onAdLoaded
     * shows it again. A request is made only when the local version code is below the server's
     * ads_1 value. For example, local 12 with ads_1 "15" loads an ad, while "12" does not. With no
     * config the area is shown but nothing is requested.
     */
    private void loadAdIfNeeded() {
        if (isFullscreen){
            adLayout.setVisibility(View.VISIBLE);
            adCloseButton.setVisibility(View.GONE);
            AdRequest adRequest = new AdRequest.Builder().build();
            ClientVersion clientVersion= AccountManager.getClientVersion();
            if (clientVersion!=null){
                int appVersion_ads1= StringUtils.toInt(clientVersion.getAds_1());
                int localVersion= VersionUtils.getVersionCode(context);
                LogUtils.d("===="+"ads_1=server="+appVersion_ads1);
                LogUtils.d("===="+"ads_1=="+localVersion);
                if (localVersion<appVersion_ads1){
                    adView.loadAd(adRequest);
                }
            }
        }
    }
    private void enterFullscreen() {
        // The flag is set before loadAdIfNeeded because that method checks it.
        isFullscreen = true;
        adLayout.setVisibility(View.VISIBLE);
        loadAdIfNeeded();
        strokeLayout.setVisibility(View.GONE);
        topLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        rightLayout.setVisibility(View.GONE);
        // With no margins the video container fills the parent while the surrounding controls are
        // hidden.
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        surfaceContainer.setLayoutParams(lp2);
    }
    private void exitFullscreen() {
        isFullscreen = false;
        adLayout.setVisibility(View.GONE);
        strokeLayout.setVisibility(View.VISIBLE);
        topLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        rightLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // setMargins takes left, top, right, bottom, so the windowed player sits 18 dp left, 73 dp
        // top, 161 dp right and 17 dp bottom, converted to pixels. This leaves room for the top,
        // bottom and right panels.
        lp1.setMargins((int) DensityUtils.dp2px(context,18),(int) DensityUtils.dp2px(context,73),(int) DensityUtils.dp2px(context,161),(int) DensityUtils.dp2px(context,17));
        surfaceContainer.setLayoutParams(lp1);
    }
    //切换图标
    private void updatePlayModeIcon(int mode) {
        // Mode 1 is single loop; any other value shows the list-loop icon, which matches the
        // completion listener treating only 0 as list loop.
        if (mode == 1) {
            playModeButton.setImageResource(R.drawable.play_single);
        } else {
            playModeButton.setImageResource(R.drawable.play_circulation);
        }
    }
    /**
     * Message 0 reposts itself every 500 ms after updating progress. start sends it at once and
     * stop removes the pending one. Each start begins a new chain, so starts are paired with
     * stops: drag start and end, and onPause and onResume.
     */
    private final class ProgressTicker extends Handler {
        public void start() {
            sendEmptyMessage(0);
        }

        public void stop() {
            removeMessages(0);
        }

        @Override
        public void handleMessage(Message msg) {
            updateProgress();
            sendEmptyMessageDelayed(0, 500);
        }
    }
    /**
     * Created on the main thread with the activity, so handleMessage may touch views directly.
     */
    private final ProgressTicker progressTicker = new ProgressTicker();
    private void updateProgress() {
        int position = videoView.getCurrentPosition();
        int duration = videoView.getDuration();
        // Duration is not positive until the player is prepared, so the bar and labels keep their
        // last values until then.
        if (duration > 0) {
            // This is a percentage to match seekBar.setMax(100). For example, 45000 of 180000 ms
            // gives 25. The product stays within int range for positions up to about 21,474,836
            // ms.
            int progress=position*100/duration;
            seekBar.setProgress(progress);
            currentTimeText.setText(StringUtils.formatTime(position));
            totalTimeText.setText(StringUtils.formatTime(duration));
        }
    }
    /**
     * A tap while locked shows the unlock button through message 3, and message 4 hides it after
     * hideLockDelay milliseconds.
     */
    private int hideLockDelay= 5000;
    private final int showLockMessage = 3;
    private final int hideLockMessage = 4;
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case showLockMessage:
                    unlockButton.setVisibility(View.VISIBLE);
                    break;
                case hideLockMessage:
                    unlockButton.setVisibility(View.GONE);
                    break;
            }
            return false;
        }
    });
    /* 取消隐藏锁定图标*/
    private void cancelHideLock() {
        // Pairing this with scheduleHideLock restarts the 5 second hide timer instead of stacking
        // a second one.
        messageHandler.removeMessages(hideLockMessage);
    }
    /* 延迟后隐藏锁定图标*/
    private void scheduleHideLock() {
        messageHandler.sendEmptyMessageDelayed(hideLockMessage, hideLockDelay);
    }

    void playSong(SongEntity songEntity){
        try {
            currentSong=songEntity;
            // The offset is reset so a later onResume does not seek the new track to the old
            // track's position.
            savedPosition = 0;
            currentTimeText.setText("00:00");
            totalTimeText.setText("00:00");
            seekBar.setProgress(0);
            String playurl=songEntity.getPlayurl();
            titleText.setText(songEntity.getTitle());
            songAdapter.setPlayingIndex(currentIndex);
            // The previous stream is stopped before the new path is set. The loading view stays up
            // until onPrepared hides it, or until onError replaces it with the reset button.
            videoView.stopPlayback();
            resetButton.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            cacheProxy.setCacheListener(new CacheListener() {
                @Override
                public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
                    //回显缓存进度
                    seekBar.setSecondaryProgress(percentsAvailable);
                }
            });
            LogUtils.d("===="+"path=="+playurl);
            // Playback goes through the cache proxy's URL rather than the raw playurl.
            String path= cacheProxy.getProxyUrl(getContext(),playurl);
            videoView.setVideoPath(path);
            videoView.start();
            // Requests a fresh ad on each new track while fullscreen.
            loadAdIfNeeded();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showSongs(List<SongEntity> newSongList) {
        // A null or empty list is ignored, leaving the current list and track unchanged.
        if (newSongList != null && newSongList.size() > 0){
            if (playType==2){
                //随机播放
                currentIndex = new Random().nextInt(newSongList.size());
            }else {
                // The last matching conid wins. If none matches, currentIndex keeps its earlier
                // value, which is 0 on first load.
                for (int i = 0; i < newSongList.size(); i++) {
                    if (targetSongId == newSongList.get(i).getConid()) {
                        currentIndex = i;
                    }
                }
            }
            songList.clear();
            songList.addAll(newSongList);
            songAdapter.notifyDataSetChanged();
            // newSongList and songList now hold the same items, so the index is valid for both.
            SongEntity item = newSongList.get(this.currentIndex);
            playSong(item);
        }
    }

    @Override
    public void initListener() {
        lockImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Locking also enters fullscreen, shows the unlock button and starts its hide
                // timer.
                isLocked = true;
                enterFullscreen();
                unlockButton.setVisibility(View.VISIBLE);
                cancelHideLock();
                scheduleHideLock();
            }
        });
        unlockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLocked = false;
                // Both pending lock messages are removed so a queued show or hide cannot change
                // the button after unlocking.
                messageHandler.removeMessages(showLockMessage);
                cancelHideLock();
                exitFullscreen();
                unlockButton.setVisibility(View.GONE);
            }
        });
        //播放失败加载视频
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetButton.setVisibility(View.GONE);
                SongEntity item = songList.get(currentIndex);
                playSong(item);
            }
        });
        //全屏锁屏
        surfaceContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While locked, a tap only restarts the hide timer and shows the unlock button
                // through the queue. Removing the pending show first avoids duplicates.
                if (isLocked) {
                    cancelHideLock();
                    scheduleHideLock();
                    messageHandler.removeMessages(showLockMessage);
                    messageHandler.sendEmptyMessageDelayed(showLockMessage, 1);
                }else {
                    if (isFullscreen) {
                        isFullscreen=false;
                        exitFullscreen();
                    } else {
                        isFullscreen = true;
                        enterFullscreen();
                    }
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        playModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the stored mode between 0 (list loop) and 1 (single loop) and keeps the
                // icon in step.
                if(PlayModeConfig.getPlayMode() == 0){
                    ToastUtils.show("Single Loop");
                    PlayModeConfig.setPlayMode(1);
                    updatePlayModeIcon(1);
                }else{
                    ToastUtils.show("List Loop");
                    PlayModeConfig.setPlayMode(0);
                    updatePlayModeIcon(0);
                }
            }
        });
        //拖动
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
                // Programmatic setProgress calls from updateProgress report fromuser false and
                // must not seek, or each tick would seek the player.
                if (!fromuser) {
                    return;
                }
                LogUtils.d("===="+"bar=="+bar.getSecondaryProgress()+"=="+"progress=="+progress);
                // Converts percent back to milliseconds. For example, a duration of 180000 at
                // progress 25 seeks to 45000.
                int newPosition = videoView.getDuration() * progress / 100;
                videoView.seekTo(newPosition);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // Pausing the ticker while dragging keeps updateProgress from moving the thumb
                // under the finger.
                progressTicker.stop();
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                progressTicker.start();
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                loadingLayout.setVisibility(View.GONE);
            }
        });
        //播放完成监听
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // In list loop the index advances and wraps; for example, with 5 items index 4
                // becomes 0. In any other mode the same item replays.
                if(PlayModeConfig.getPlayMode() == 0){//如果是列表循环，则播放下一首
                    currentIndex++;//当前播放歌曲的下标自增
                    if(currentIndex>=songList.size()){//如果下标超过歌曲列表的大小，则重新设置为0
                        currentIndex=0;
                    }
                }
                SongEntity item = songList.get(currentIndex);
                playSong(item);
            }
        });
        //播放出错监听
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // On error the lock and fullscreen are cleared so the reset button can be reached.
                // Returning true marks the error handled, so VideoView shows no dialog of its own
                // and does not call the completion listener.
                isLocked=false;
                messageHandler.removeMessages(showLockMessage);
                cancelHideLock();
                unlockButton.setVisibility(View.GONE);
                exitFullscreen();

                loadingLayout.setVisibility(View.GONE);
                resetButton.setVisibility(View.VISIBLE);
                return true;
            }
        });
        // Only two callbacks change the UI: onAdClosed hides the ad area and onAdLoaded shows the
        // close button.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                super.onAdClicked();
                Log.e("TAG", "onAdClicked:");
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                super.onAdClosed();
                Log.e("TAG", "onAdClosed:");
                adLayout.setVisibility(View.GONE);
            }
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(adError);
                Log.e("TAG", "errorCode:" + adError.getCode());
            }

            @Override
            public void onAdImpression() {
                // Code to be executed when an impression is recorded
                // for an ad.
                super.onAdImpression();
                Log.e("TAG", "onAdImpression:");
            }


            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                super.onAdLoaded();
                Log.e("TAG", "onAdLoaded:");
                // The close button appears only once an ad has loaded, because loadAdIfNeeded
                // hides it before each request.
                adCloseButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                super.onAdOpened();
                Log.e("TAG", "onAdOpened:");
            }
        });
        adCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adLayout.setVisibility(View.GONE);
            }
        });


    }

    @Override
    public void initView() {
        backButton = findViewById(R.id.back);
        titleText = findViewById(R.id.title);
        lockImage = findViewById(R.id.lock_img);
        unlockButton =findViewById(R.id.iv_lock_right);
        strokeLayout = findViewById(R.id.rl_stroke);
        topLayout= findViewById(R.id.layout_top);
        bottomLayout= findViewById(R.id.layout_bottom);
        rightLayout= findViewById(R.id.layout_right);
        resetButton= findViewById(R.id.btn_reset);
        totalTimeText= findViewById(R.id.total);
        currentTimeText= findViewById(R.id.current);
        seekBar = findViewById(R.id.seekBar);
        // A maximum of 100 makes every primary and secondary progress value a percentage.
        seekBar.setMax(100);
        playModeButton= findViewById(R.id.iv_play_mode);
        surfaceContainer= findViewById(R.id.surface_container2);
        loadingLayout=findViewById(R.id.lin_loading);
        videoView = findViewById(R.id.videoView);
        listView = findViewById(R.id.qb_listview);
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adLayout= findViewById(R.id.ad_layout);
        adView= findViewById(R.id.adView);
        adCloseButton= findViewById(R.id.iv_btn_close);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_video_view;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cacheProxy =VideoCacheManager.getInstance();
        Intent intent = getIntent();
        // A missing "type" defaults to 0, so no list is requested and nothing plays.
        playType=intent.getIntExtra("type",0);
        // The item is read only for types 1 and 2 and must be present then.
        currentSong= (SongEntity) intent.getSerializableExtra("item");

        updatePlayModeIcon(PlayModeConfig.getPlayMode());
        songAdapter = new SongAdapter(context, songList, R.layout.item_play);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);
        listView.setAdapter(songAdapter);
        songAdapter.setOnItemClickListener(new EasyRecyclerAdapter.ItemClickListener<SongEntity>() {
            @Override
            public void onItemClick(View view, int position, int dataPosition, SongEntity data) {
                // The adapter position is used directly as the songList index.
                currentIndex=position;
                SongEntity item = songList.get(currentIndex);
                playSong(item);
            }
        });
        videoPresenter=new MainPresenter();
        videoPresenter.attachView(this);
        // The item's playurl is parsed as a number. With 4, playurl_h holds "conid,listType", so
        // "27,5" targets conid 27 and loads list type 5. With 3, playurl_h is the list type
        // itself. Any other value loads nothing.
        if (this.playType==1||this.playType==2){
            //普通请求数据
            int type= StringUtils.toInt(currentSong.getPlayurl());
            if (type==4){
                String playurlh=currentSong.getPlayurl_h();
                String[] ids=playurlh.split(",");
                // Fewer than two comma-separated parts means no list is requested.
                if (ids!=null&&ids.length>=2){
                    targetSongId= StringUtils.toInt(ids[0]);
                    int hType=StringUtils.toInt(ids[1]);
                    videoPresenter.loadSongs(hType);
                }
            }else if (type==3){
                //普通请求数据
                int hType=StringUtils.toInt(currentSong.getPlayurl_h());
                videoPresenter.loadSongs(hType);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView!=null){
            adView.destroy();
        }
        // Pending lock messages are cleared so they cannot run against a destroyed screen.
        messageHandler.removeMessages(showLockMessage);
        cancelHideLock();
        videoView.stopPlayback();
        // The cache manager outlives this screen, so its listener must not keep these views.
        cacheProxy.setCacheListener(null);
    }

    @Override
    public void onPause() {
        // The position is saved before pausing so onResume can continue from it. The ad is paused
        // only in fullscreen, where it was loaded.
        savedPosition = videoView.getCurrentPosition();
        if (isFullscreen&&adView!=null){
            adView.pause();
        }
        super.onPause();
        progressTicker.stop();
    }
    @Override
    public void onResume() {
        if (shouldResumePlayback) {
            // Seeks to the saved offset before restarting, which is 0 right after playSong.
            videoView.seekTo(savedPosition);
            videoView.start();
        }
        super.onResume();
        LifecycleUtils.onResume();
        // Restarts the progress chain that onPause stopped.
        progressTicker.start();
        if (isFullscreen&&adView!=null){
            adView.resume();
        }
    }

}
