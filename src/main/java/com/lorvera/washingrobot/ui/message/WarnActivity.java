/*
 * Shows a paged warning log for one device, whose id and name are passed as intent extras.
 * onRefresh requests page 1 and onLoadMore the next page. Both go through warnlog, whose callback
 * replaces beanList on page 1 and appends to it on later pages, then notifies the adapter. The
 * title's date icon opens a three-button dialog that stores a range code of 1, 2 or 3 and restarts
 * from page 1. When a first-page request fails with a network error, LoadSir shows its error view,
 * and tapping it reloads.
 */
package com.lorvera.washingrobot.ui.message;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.lorvera.baselibrary.adapter.CommonAdapter;
import com.lorvera.baselibrary.adapter.CommonHasEmptyAdapter;
import com.lorvera.baselibrary.adapter.CommonViewHolder;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.callback.ErrorCallback;
import com.lorvera.baselibrary.http.callback.MyCallback;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.httpbean.message.WarnlogBean;
import com.lorvera.baselibrary.utils.RecyclerViewUtils;
import com.lorvera.baselibrary.utils.RefreshUtils;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.message.dialog.CommonTimeDialog;
import com.lorvera.washingrobot.ui.message.dialog.OnCommonTimeListener;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WarnActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.list)
    SwipeRecyclerView list;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private String deviceId;
    /**
     * Page of the latest request. It resets to 1 on refresh and is incremented before each
     * load-more request.
     */
    private int page;
    /**
     * Range code included in every warnlog call. It stays 0 until the dialog sets 1, 2 or 3 for
     * its first, second or third button.
     */
    int type;

    public static void startActivity(Context context, String deivceId, String deivceName) {
        Intent intent = new Intent(context, WarnActivity.class);
        intent.putExtra("DEVICEIDSTR", deivceId);
        intent.putExtra("DEVICEIDNAME", deivceName);
        // Started with plain startActivity, so no result is returned.
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_warn;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        initLoadSir();
        deviceId = getIntent().getStringExtra("DEVICEIDSTR");
        title.setOtherTitle(getString(R.string.error_record), getIntent().getStringExtra("DEVICEIDNAME"));
        title.setBackgroundTrans();
        addRightMenuIcon();
        refresh.setOnRefreshListener(this);
        refresh.setOnLoadMoreListener(this);
        RecyclerViewUtils.initList(this,list,adapter);
        // The adapter and both listeners are set before autoRefresh triggers onRefresh for the
        // first page.
        refresh.autoRefresh();
    }


    private void addRightMenuIcon() {
        ImageView iv_right = new ImageView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // dp values become pixels for the current density. At density 3.0, for example, 30dp is
        // 90px and the 20dp margin is 60px.
        layoutParams.width = SizeUtils.dp2px(30);
        layoutParams.height = SizeUtils.dp2px(30);
        layoutParams.rightMargin = SizeUtils.dp2px(20);
        iv_right.setBackgroundResource(R.drawable.img_date);
        iv_right.setLayoutParams(layoutParams);
        iv_right.setOnClickListener(v -> new CommonTimeDialog(this, getString(R.string.three_hours), getString(R.string.one_day), getString(R.string.one_week), new OnCommonTimeListener() {
            @Override
            public void oneClick() {
                // Each button saves its code and calls autoRefresh, so the list restarts at page 1
                // for the new range instead of mixing rows from two ranges.
                type =1;
                refresh.autoRefresh();
            }

            @Override
            public void twoClick() {
                type =2;
                refresh.autoRefresh();

            }

            @Override
            public void threeClick() {
                type =3;
                refresh.autoRefresh();

            }

        }).show());
        title.addCustomMenu(iv_right);
    }

    private void initLoadSir() {
        loadService= LoadSir.getDefault()
                .register(refresh, v -> refresh.autoRefresh());
        loadService.showSuccess();
    }
    /**
     * Must precede the adapter field so the adapter's initializer gets a non-null list. It is only
     * cleared or extended in place afterwards.
     */
    private List<WarnlogBean.DataBean> beanList=new ArrayList<>();
    private CommonHasEmptyAdapter<WarnlogBean.DataBean> adapter=new CommonHasEmptyAdapter<WarnlogBean.DataBean>(beanList, new CommonAdapter.OnMoreBindDataListener<WarnlogBean.DataBean>() {
        @Override
        public void onBindViewHolder(WarnlogBean.DataBean model, CommonViewHolder viewHolder, int position, int type) {
            viewHolder.setText(R.id.name,model.msg);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd  HH:mm:ss", Locale.getDefault());
            // The seconds-based timestamp times 1000L gives milliseconds as a long; for example,
            // 45 becomes 45000 ms.
            viewHolder.setText(R.id.date, TimeUtils.millis2String(model.timestamp*1000L,simpleDateFormat));
        }

        @Override
        public int getLayoutId(int type) {
            return R.layout.layout_warn_item;
        }

        @Override
        public int getItemType(int position) {
            return 0;
        }
    }) {
        @Override
        public void onBindEmptyViewHolder(CommonViewHolder viewHolder, int position, int viewType) {

        }
    };
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page=1;
        // type is captured per call, so a request already sent keeps the range it started with.
        warnlog(page, type);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // page is advanced before the request and is rolled back on failure, so after a failed
        // load-more the next attempt asks for the same page again.
        warnlog(++page, type);
    }

    private void warnlog(int page, int type) {
        // In this callback, page means the argument, the page asked for, and
        // WarnActivity.this.page means the field.
        ApiManager.warnlog(this,deviceId, 20, page, type, new FastjsonResponseHandler<WarnlogBean>(){
            @Override
            public void onFailure(int statusCode, String result) {
                // The field is settled from the failed page before the refresh state is ended.
                WarnActivity.this.page = RefreshUtils.pageAfterFailure(WarnActivity.this.page, page);
                RefreshUtils.refreshState(refresh,page);
                // The error view replaces the screen only when page 1 fails with a network error;
                // a failed load-more keeps the current rows.
                if (statusCode == MyCallback.NETWORK_ERROR && page == 1) {
                    loadService.showCallback(ErrorCallback.class);
                }
            }

            @Override
            public void onSuccess(int statusCode, WarnlogBean dto) {
                RefreshUtils.refreshState(refresh,page);
                // The number of returned rows goes to refreshMoreState, which sets the footer
                // state from it.
                RefreshUtils.refreshMoreState(refresh,dto.data.size());
                // Page 1 starts the list over and later pages append. For example, a second page
                // of 20 after a first of 20 gives 40 rows.
                if (page == 1) {
                    beanList.clear();
                }
                beanList.addAll(dto.data);
                adapter.notifyDataSetChanged();
                loadService.showSuccess();
            }
        });
    }

}
