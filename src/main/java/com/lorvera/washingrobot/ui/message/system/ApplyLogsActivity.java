/*
 * Shows the signed-in user's application records as a paged list and lets an admin approve or
 * reject pending ones. Pull-to-refresh resets the shared page counter to 1 and reloads, and
 * load-more asks for the next page; both go through applylogs, which replaces or appends to
 * beanList and redraws the adapter. Each row shows its time, avatar, message and status, and for
 * admins a pending row opens a pass/refuse dialog. The dialog's choice goes to applyupdate, whose
 * success starts another page-1 refresh.
 */
package com.lorvera.washingrobot.ui.message.system;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.lorvera.baselibrary.adapter.CommonAdapter;
import com.lorvera.baselibrary.adapter.CommonHasEmptyAdapter;
import com.lorvera.baselibrary.adapter.CommonViewHolder;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.callback.ErrorCallback;
import com.lorvera.baselibrary.data.LoginCache;
import com.lorvera.baselibrary.dialog.listener.OnCommonSelectListener;
import com.lorvera.baselibrary.dialog.ui.CommonPassDialog;
import com.lorvera.baselibrary.event.EventManager;
import com.lorvera.baselibrary.http.callback.MyCallback;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.http.response.RawResponseHandler;
import com.lorvera.baselibrary.httpbean.message.ApplylogsBean;
import com.lorvera.baselibrary.utils.DateUtils;
import com.lorvera.baselibrary.utils.RefreshUtils;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请记录
 */
public class ApplyLogsActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.list)
    SwipeRecyclerView list;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Current page, counted from 1; onRefresh sets it to 1 and onLoadMore raises it before each
     * request.
     */
    private int page;
    /**
     * The records on screen, in server order; it is cleared only when page 1 comes back and grows
     * with every later page.
     */
    private List<ApplylogsBean.DataBean> beanList = new ArrayList<>();
    /**
     * Binds every record to the same row layout (type 0), reading the caller's admin flag afresh
     * on each bind.
     */
    private CommonHasEmptyAdapter<ApplylogsBean.DataBean> adapter = new CommonHasEmptyAdapter<ApplylogsBean.DataBean>(beanList, new CommonAdapter.OnMoreBindDataListener<ApplylogsBean.DataBean>() {
        @Override
        public void onBindViewHolder(ApplylogsBean.DataBean model, CommonViewHolder holder, int type, int itemType) {
            holder.setText(R.id.timestamp, DateUtils.formatDateYYMMDDHHMMSS(model.timestamp));
            holder.setImageHead(holder.itemView.getContext(), R.id.img, model.avatar);
            holder.setText(R.id.name, model.msg);
            TextView tv = holder.getView(R.id.status);
            // Only the value 1 counts as admin; any other value, such as 0, is treated as a
            // member.
            int is_admin = LoginCache.loginBean().is_admin;//0=成员，1=管理员
            boolean isAdmin = false;
            if (is_admin == 1) {
                isAdmin = true;
            }

            Resources res = getResources();
            // Statuses other than 0, 1 and 2 leave the text, color and background as they were.
            switch (model.status) {//审批状态；0-待审批，1-同意，2-拒绝
                case 0:
                    // For a pending record, admins see one wording and members another, in the
                    // same yellow badge.
                    tv.setText(getString(isAdmin ? R.string.wait_check : R.string.is_checking));
                    tv.setTextColor(res.getColor(R.color.yellow));
                    tv.setBackgroundResource(R.drawable.shape_apply_state);
                    break;
                case 1:
                    tv.setText(getString(R.string.has_passed));
                    tv.setTextColor(res.getColor(R.color.c989898));
                    tv.setBackgroundResource(android.R.color.transparent);
                    break;
                case 2:
                    tv.setText(getString(isAdmin ? R.string.has_refused : R.string.no_pass));
                    tv.setTextColor(res.getColor(R.color.c989898));
                    tv.setBackgroundResource(android.R.color.transparent);
                    break;
            }
            // Only pending rows seen by an admin answer a tap; other rows drop any listener of the
            // recycled view.
            if (model.status == 0 && isAdmin) {
                // The lambda captures this row's model, so the dialog acts on the record bound at
                // this moment.
                tv.setOnClickListener(v -> {
                    new CommonPassDialog(ApplyLogsActivity.this,
                            getString(R.string.pass),
                            getString(R.string.refuse),
                            new OnCommonSelectListener() {
                                @Override
                                public void oneClick(String name) {//同意
                                    // Sends 1, the same code the status switch shows as passed.
                                    applyupdate(model.id, 1);
                                }

                                @Override
                                public void twoClick(String name) {//拒绝
                                    // Sends 2, the code the status switch shows as refused.
                                    applyupdate(model.id, 2);
                                }
                            }).show();
                });
            } else {
                tv.setOnClickListener(null);
                // The Android View class makes a view clickable when setOnClickListener is called,
                // even with null, so clickability is switched off afterwards.
                tv.setClickable(false);
            }
        }

        @Override
        public int getItemType(int type) {
            return 0;
        }

        @Override
        public int getLayoutId(int type) {
            return R.layout.layout_applylogs_item;
        }
    }) {
        @Override
        public void onBindEmptyViewHolder(CommonViewHolder holder, int type, int itemType) {

        }
    };

    /**
     * Opens the list for a result with request code 888; the screen sets RESULT_OK after any page
     * loads successfully.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, ApplyLogsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, 888);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_logs;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        // Must run before the first refresh, because the response handlers call loadService.
        initLoadSir();
        title.setTitle(getString(R.string.notification_llist));
        title.setBackgroundTrans();
        initList();
        // Triggers onRefresh through the listener set in initList, which loads page 1.
        refresh.autoRefresh();
    }

    private void initLoadSir() {
        // Wraps the refresh layout so an error view can replace it; tapping that view starts a
        // fresh page-1 load.
        loadService = LoadSir.getDefault().register(refresh, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                refresh.autoRefresh();
            }
        });
        loadService.showSuccess();
    }

    private void initList() {
        refresh.setOnRefreshListener(this);
        refresh.setOnLoadMoreListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        list.setLayoutManager(manager);
        list.setAdapter(adapter);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        applylogs(page);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page counter goes up before the request and is rolled back on failure, so a failed
        // page is requested again next time.
        applylogs(++page);
    }

    /**
     * The parameter page shadows the field; inside the handler, page is the requested page and
     * ApplyLogsActivity.this.page is the counter.
     */
    private void applylogs(int page) {
        ApiManager.applylogs(this, page, new FastjsonResponseHandler<ApplylogsBean>() {
            @Override
            public void onFailure(int code, String msg) {
                // Passes the requested page, not the counter, so the state matches the request
                // that failed.
                RefreshUtils.refreshState(refresh, page);
                ApplyLogsActivity.this.page = RefreshUtils.pageAfterFailure(ApplyLogsActivity.this.page, page);
                // Only a network error on page 1 swaps in the error view; a failed load-more keeps
                // the rows already shown.
                if (code == MyCallback.NETWORK_ERROR && page == 1) {
                    loadService.showCallback(ErrorCallback.class);
                }
            }

            @Override
            public void onSuccess(int code, ApplylogsBean bean) {
                // Any successful load marks the result as OK for the caller, whether or not a
                // record changed.
                setResult(RESULT_OK);
                RefreshUtils.refreshState(refresh, page);
                // Receives how many records came back, so load-more can be adjusted to what the
                // last page held.
                RefreshUtils.refreshMoreState(refresh, bean.data.size());
                // Page 1 replaces the list and later pages append: a page-1 reply of 10 records
                // followed by a page-2 reply of 5 leaves 15 rows.
                if (page == 1) beanList.clear();
                beanList.addAll(bean.data);
                adapter.notifyDataSetChanged();

                // Hides the error view again after a reload that succeeded.
                loadService.showSuccess();
            }
        });
    }

    /**
     * Sends the admin's decision for one record; failures are ignored, and on success the list
     * reloads from page 1 so the row shows its new status.
     */
    final void applyupdate(String id, int status) {
        ApiManager.applyupdate(this, id, status, new RawResponseHandler() {
            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onSuccess(int code, String msg) {
                refresh.autoRefresh();
                // Tells other screens listening for REFRESH_DEVICE to reload.
                EventManager.post(Constants.REFRESH_DEVICE);
                ToastUtils toast = new ToastUtils();
                toast.setLeftIcon(R.drawable.img_toast_success);
                toast.show(getString(R.string.operation_success));
            }
        });
    }
}
