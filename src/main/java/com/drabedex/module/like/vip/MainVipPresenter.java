/*
 * Decides where a VIP song screen gets its data. A stored int flag under ScreenUtils.getKey(2211)
 * picks a LitePal read of two song lists (catid 2212 and 2213) when it is 1, and a VipRepository
 * fetch otherwise. Results reach the view as one VipSongsData through hideLoading then showData,
 * and failures end in showError. An empty local read falls back to the remote fetch, and
 * retryCount caps how often that happens.
 */
package com.drabedex.module.like.vip;

import android.util.Log;

import com.drabedex.module.common.bean.SongEntity;
import com.drabedex.module.common.utils.ScreenUtils;
import com.drabedex.module.common.utils.SpUtils;
import com.drabedex.module.like.data.VipRepository;
import com.drabedex.module.like.data.bean.VipSongsData;
import com.drabedex.module.like.data.source.VipDataSource;

import java.util.List;

import org.litepal.crud.DataSupport;

public class  MainVipPresenter  implements MainVipContract.Presenter {

    private VipRepository repository;

    private MainVipContract.View view;


    /**
     * Counts empty local reads over the presenter's lifetime: the first and second fall back to
     * the network, and the third shows an error instead.
     */
    private int retryCount=0;

    public MainVipPresenter(MainVipContract.View view) {
        this.view=view;
        this.view.setPresenter(this);
        repository=new VipDataSource();
    }


    public void loadRemoteData() {

            //说明还没有创建本地db数据
            SpUtils.getInstance().putInt(ScreenUtils.getKey(2211), 0);
            // The flag is cleared before fetching, so the next loadData call goes to the network
            // rather than the database.
            repository.fetch(new VipRepository.LoadCallback() {
                @Override
                public void onSuccess(VipSongsData data) {
                    view.hideLoading();
                    view.showData(data);
                }

                @Override
                public void onFailure() {
                    view.showError();
                }
            });

    }

    @Override
    public void loadData() {
        // A flag of 1 means local data exists; 0, the default, or any other value sends the load
        // to the network.
        int type = SpUtils.getInstance().getInt(ScreenUtils.getKey(2211),0);
        Log.e("====app_update_data=","=======MainVipPresenter=="+type);
        //先查询本地数据库是否存在
        if(type==1){
            showLocalData();
        }else{
            loadRemoteData();
        }

    }

    //读取本地db
    private void showLocalData(){
        List<SongEntity> firstSongs=querySongsByCatId(2212);
        List<SongEntity> secondSongs=querySongsByCatId(2213);
        // Both lists must be non-empty, so a single empty category counts as a failed local read.
        if(firstSongs!=null&&firstSongs.size()>0&&secondSongs!=null&&secondSongs.size()>0){
            VipSongsData data=new VipSongsData();
            data.setSecondSongs(secondSongs);
            data.setFirstSongs(firstSongs);
            view.hideLoading();
            view.showData(data);
        }else{
            retryCount++;
            if (retryCount < 3){
                //再次从网络获取
                loadRemoteData();
            }else{
                view.showError();
            }
        }
    }

    private List<SongEntity> querySongsByCatId(int catid){
        // Matches category 1 and the given catid, ordered by star and then conid, both descending.
        return DataSupport.where("category = ? and catid = ?",String.valueOf(1),""+catid).order("star desc, conid desc").find(SongEntity.class);
    }


    @Override
    public void start() {
        loadData();
    }
}
