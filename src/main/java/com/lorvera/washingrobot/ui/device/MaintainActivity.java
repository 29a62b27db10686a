/*
 * Shows the consumables of one device as a paged list loaded from the server. initView reads the
 * device id from the "DEVICEIDSTR" extra, puts LoadSir over the refresh layout and sets
 * pull-to-refresh to request page 1 and load-more to request the next page, both through
 * materialget. It then starts the first load. materialget's callbacks set the refresh state, then
 * replace or extend beanList, the list the adapter was built on, and redraw. Tapping a row opens
 * MaintainInfoActivity for that item, and a result with request code 999 and RESULT_OK reloads the
 * list from page 1.
 */
package com.lorvera.washingrobot.ui.device;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.lorvera.baselibrary.adapter.CommonAdapter;
import com.lorvera.baselibrary.adapter.CommonHasEmptyAdapter;
import com.lorvera.baselibrary.adapter.CommonViewHolder;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.callback.ErrorCallback;
import com.lorvera.baselibrary.http.callback.MyCallback;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.httpbean.device.MaterialgetBean;
import com.lorvera.baselibrary.utils.RecyclerViewUtils;
import com.lorvera.baselibrary.utils.RefreshUtils;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

//设备维护 耗材列表
public class MaintainActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.list)
    SwipeRecyclerView list;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private String deviceId;
    /**
     * Last page requested: set to 1 on refresh and raised before each load-more call. On failure
     * it is recomputed by RefreshUtils.pageAfterFailure from its own value and the page that
     * failed.
     */
    private int page;
    /**
     * The adapter holds this same list instance, so it is only changed in place with clear and
     * addAll; assigning a new list would leave the adapter showing the old one.
     */
    private List<MaterialgetBean.DataBean> beanList = new ArrayList<>();
    private CommonHasEmptyAdapter<MaterialgetBean.DataBean> adapter = new CommonHasEmptyAdapter<MaterialgetBean.DataBean>(beanList, new CommonAdapter.OnMoreBindDataListener<MaterialgetBean.DataBean>() {
        @Override
        public void onBindViewHolder(MaterialgetBean.DataBean model, CommonViewHolder holder, int type, int itemType) {
            holder.setImageUrl(MaintainActivity.this, R.id.img, model.icon);
            holder.setText(R.id.name, model.name);
            holder.setText(R.id.percent, model.percent + "%");
            // Above 20 percent the value is blue and at or below it is yellow, e.g. 21 gives blue
            // and 20 gives yellow.
            holder.setTextColor(R.id.percent, getResources().getColor(model.percent > 20 ? R.color.blue : R.color.yellow));
            holder.setText(R.id.hour, model.work + "h");
            holder.itemView.setOnClickListener(v -> MaintainInfoActivity.startActivity(MaintainActivity.this, model));
        }

        @Override
        public int getItemType(int type) {
            // Every row has the same type, so one row layout serves the whole list.
            return 0;
        }

        @Override
        public int getLayoutId(int type) {
            return R.layout.layout_maintain_item;
        }
    }) {
        // Nothing is bound into the empty-state row.
        @Override
        public void onBindEmptyViewHolder(CommonViewHolder holder, int type, int itemType) {

        }
    };

    /**
     * The id goes under the key "DEVICEIDSTR", which initView reads back, so the two keys must
     * stay equal.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, MaintainActivity.class);
        intent.putExtra("DEVICEIDSTR", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_maintain;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        deviceId = getIntent().getStringExtra("DEVICEIDSTR");
        title.setTitle(getString(R.string.device_maintain));
        title.setBackgroundTrans();
        // Tapping the error page calls autoRefresh, which fires the refresh listener below and so
        // asks for page 1 again. showSuccess next keeps the list visible before any result comes
        // in.
        loadService = LoadSir.getDefault().register(refresh, (Callback.OnReloadListener) v -> refresh.autoRefresh());
        loadService.showSuccess();
        RecyclerViewUtils.initList(this, list, adapter);
        refresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            materialget(page);
        });
        // ++page moves the field before the call, e.g. after page 1 has loaded, load-more requests
        // page 2.
        refresh.setOnLoadMoreListener(refreshLayout -> materialget(++page));
        // Fires the refresh listener, so the first load goes through the same page-1 path as a
        // pull-down.
        refresh.autoRefresh();
    }

    /**
     * The parameter hides the field, so inside the callbacks page is the page this request asked
     * for and MaintainActivity.this.page is the shared counter.
     */
    private void materialget(int page) {
        ApiManager.materialget(this, deviceId, page, new FastjsonResponseHandler<MaterialgetBean>() {
            @Override
            public void onFailure(int code, String msg) {
                RefreshUtils.refreshState(refresh, page);
                MaintainActivity.this.page = RefreshUtils.pageAfterFailure(MaintainActivity.this.page, page);
                // The error page is shown only for a network error on page 1, so a failed
                // load-more keeps the rows already on screen.
                if (code == MyCallback.NETWORK_ERROR && page == 1) {
                    loadService.showCallback(ErrorCallback.class);
                }
            }

            @Override
            public void onSuccess(int code, MaterialgetBean bean) {
                RefreshUtils.refreshState(refresh, page);
                // The number of rows returned is passed on so the layout can decide whether more
                // pages remain.
                RefreshUtils.refreshMoreState(refresh, bean.data.size());
                // Page 1 replaces the list and later pages append, e.g. 10 rows then 5 more gives
                // 15.
                if (page == 1) beanList.clear();
                beanList.addAll(bean.data);
                adapter.notifyDataSetChanged();
                // Clears an error page left by an earlier failed load.
                loadService.showSuccess();
            }
        });
    }

    //更换耗材后刷新
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and results other than RESULT_OK, leave the list unchanged.
        if (requestCode == 999 && resultCode == RESULT_OK) {
            refresh.autoRefresh();
        }
    }
}
