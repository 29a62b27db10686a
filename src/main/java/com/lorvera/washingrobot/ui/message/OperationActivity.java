/*
 * Shows a paged operation log for one device, whose id and name arrive as intent extras.
 * Pull-to-refresh resets page to 1 and load-more advances it. Both call operationlog with the
 * current page and the range type, and its callback either replaces beanList (page 1) or appends
 * to it before notifying the adapter. The date icon in the title opens a three-option dialog that
 * sets type to 1, 2 or 3 and restarts from page 1 through autoRefresh. The LoadSir error view
 * appears only when a first-page request fails with a network error.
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
import com.lorvera.baselibrary.httpbean.message.OperationBean;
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

public class OperationActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.list)
    SwipeRecyclerView list;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private String deviceId;
    /**
     * Last page requested. onRefresh sets it to 1, and onLoadMore increments it before sending the
     * request.
     */
    private int page;
    /**
     * Range code sent with every request. It is 0 until a dialog option is picked, then 1, 2 or 3
     * for the first, second or third button.
     */
    int type;
    public static void startActivity(Context context, String deivceId, String deivceName) {
        Intent intent = new Intent(context, OperationActivity.class);
        intent.putExtra("DEVICEIDSTR", deivceId);
        intent.putExtra("DEVICEIDNAME", deivceName);
        // Uses a plain startActivity, so no result flows back to the caller.
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_operation;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        initLoadSir();
        deviceId = getIntent().getStringExtra("DEVICEIDSTR");
        title.setOtherTitle(getString(R.string.operate_record), getIntent().getStringExtra("DEVICEIDNAME"));
        title.setBackgroundTrans();
        addRightMenuIcon();
        refresh.setOnRefreshListener(this);
        refresh.setOnLoadMoreListener(this);
        RecyclerViewUtils.initList(this,list,adapter);
        // Listeners and adapter are attached before autoRefresh, which makes the layout call
        // onRefresh for the first page.
        refresh.autoRefresh();
    }

    private void addRightMenuIcon() {
        ImageView iv_right = new ImageView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Sizes are converted from dp to pixels for the screen density. At density 2.0, for
        // example, the 30dp square becomes 60px and the 20dp margin becomes 40px.
        layoutParams.width = SizeUtils.dp2px(30);
        layoutParams.height = SizeUtils.dp2px(30);
        layoutParams.rightMargin = SizeUtils.dp2px(20);
        iv_right.setBackgroundResource(R.drawable.img_date);
        iv_right.setLayoutParams(layoutParams);
        iv_right.setOnClickListener(v -> new CommonTimeDialog(this, getString(R.string.three_hours), getString(R.string.one_day), getString(R.string.one_week), new OnCommonTimeListener() {
            @Override
            public void oneClick() {
                // Each choice stores its code and calls autoRefresh. onRefresh then starts again
                // at page 1, so rows from the new range replace the old ones instead of being
                // appended to them.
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
        loadService=LoadSir.getDefault()
                .register(refresh, v -> refresh.autoRefresh());
        loadService.showSuccess();
    }

    /**
     * Declared before the adapter so its initializer receives a non-null list. Afterwards it is
     * only cleared or appended to.
     */
    private List<OperationBean.DataBean> beanList=new ArrayList<>();
    private CommonHasEmptyAdapter<OperationBean.DataBean> adapter=new CommonHasEmptyAdapter<OperationBean.DataBean>(beanList, new CommonAdapter.OnMoreBindDataListener<OperationBean.DataBean>() {
        @Override
        public void onBindViewHolder(OperationBean.DataBean model, CommonViewHolder viewHolder, int position, int type) {
            viewHolder.setText(R.id.msg,model.msg);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd  HH:mm:ss", Locale.getDefault());
            // timestamp is in seconds. Multiplying by 1000L converts it to milliseconds in long
            // arithmetic; for example, 90 becomes 90000 ms.
            viewHolder.setText(R.id.timestamp, TimeUtils.millis2String(model.timestamp*1000L,simpleDateFormat));
        }

        @Override
        public int getLayoutId(int type) {
            return R.layout.layout_operation_list_item;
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
        // Passing type as an argument fixes it for this request. A range change while the request
        // is in flight starts its own refresh.
        operationlog(page, type);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // page is advanced before the request and rolled back on failure, so after a failed
        // load-more the next attempt asks for the same page again.
        operationlog(++page, type);
    }

    private void operationlog(int page, int type) {
        // Inside the callback, page is this method's argument, the page that was requested, while
        // OperationActivity.this.page is the field and may have moved on. For example, a load-more
        // that asked for page 3 still sees page == 3 here.
        ApiManager.operationlog(this,deviceId, 20, page, type, new FastjsonResponseHandler<OperationBean>(){
            @Override
            public void onFailure(int statusCode, String result) {
                // Stops the header or footer animation that matches the requested page, before the
                // page field is settled.
                RefreshUtils.refreshState(refresh,page);
                OperationActivity.this.page = RefreshUtils.pageAfterFailure(OperationActivity.this.page, page);
                // Only a first-page network failure replaces the screen with the error view; a
                // failed load-more leaves the loaded rows in place.
                if (statusCode == MyCallback.NETWORK_ERROR && page == 1) {
                    loadService.showCallback(ErrorCallback.class);
                }
            }

            @Override
            public void onSuccess(int statusCode, OperationBean dto) {
                RefreshUtils.refreshState(refresh,page);
                // Passes the returned row count to refreshMoreState, which decides the footer's
                // load-more state from it.
                RefreshUtils.refreshMoreState(refresh,dto.data.size());
                // Page 1 replaces the list and any later page appends. For example, 20 rows from
                // page 1 plus 20 from page 2 leave 40 rows.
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
