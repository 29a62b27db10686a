/*
 * Lists the organization's user accounts with their online state and enabled status, and lets the
 * user filter, remove or open an account. Every load goes through the pull-to-refresh layout:
 * autoRefresh triggers onRefresh, which calls userlist. Its reply replaces both beansAll, the full
 * fetched set, and beans, the list the adapter draws. The title's status menu filters beans from
 * beansAll locally, with no request, and the left menu fetches organization info for a dialog. A
 * removal, a RESULT_OK for request 999, a reload from the error view and the
 * REFRESH_USER_MANAGE_ACTIVITY event each restart the refresh.
 */
package com.lorvera.washingrobot.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvera.baselibrary.adapter.CommonAdapter;
import com.lorvera.baselibrary.adapter.CommonHasEmptyAdapter;
import com.lorvera.baselibrary.adapter.CommonViewHolder;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.callback.ErrorCallback;
import com.lorvera.baselibrary.dialog.listener.OnCommonConfirmListener;
import com.lorvera.baselibrary.dialog.ui.CommonContentConfirmDialog;
import com.lorvera.baselibrary.event.MessageEvent;
import com.lorvera.baselibrary.http.callback.MyCallback;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.http.response.RawResponseHandler;
import com.lorvera.baselibrary.httpbean.account.UserlistBean;
import com.lorvera.baselibrary.httpbean.account.UserorganBean;
import com.lorvera.baselibrary.utils.RecyclerViewUtils;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.dialog.ProjectInfoDialog;
import com.lorvera.washingrobot.ui.message.dialog.CommonTimeDialog;
import com.lorvera.washingrobot.ui.message.dialog.OnCommonTimeListener;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UsermanagerActivity extends BaseActivity implements TitleView.onLeftMenuListener, TitleView.OnMenuViewListener, OnRefreshListener {


    @BindView(R.id.title)
    TitleView title;

    @BindView(R.id.ll_add_user)
    LinearLayout ll_add_user;

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    @BindView(R.id.list)
    SwipeRecyclerView list;

    /**
     * beans is the list handed to the adapter's constructor, so it is only cleared and refilled in
     * place, never reassigned. beansAll keeps the unfiltered copy that the status filters read
     * from.
     */
    private List<UserlistBean.DataBean> beans = new ArrayList<>();
    private List<UserlistBean.DataBean> beansAll = new ArrayList<>();
    /**
     * Each row shows the account in R.id.name and the name in R.id.phone. Status 1 selects the
     * state_1 image and any other value the state_0 image. isonline 1 shows a green online tag and
     * any other value a grey offline tag.
     */
    private CommonHasEmptyAdapter<UserlistBean.DataBean> adapter = new CommonHasEmptyAdapter<UserlistBean.DataBean>(beans, new CommonAdapter.OnMoreBindDataListener<UserlistBean.DataBean>() {
        @Override
        public void onBindViewHolder(UserlistBean.DataBean model, CommonViewHolder viewHolder, int position, int type) {
            LinearLayout ll_content = (LinearLayout) viewHolder.getView(R.id.ll_content);
            viewHolder.setText(R.id.name, model.account);
            viewHolder.setText(R.id.phone, model.name);
            viewHolder.setImageHead(UsermanagerActivity.this, R.id.head, model.avatar);
            viewHolder.setImageResource(R.id.state, model.status == 1 ? R.drawable.img_account_state_1 : R.drawable.img_account_state_0);
            TextView isonline = (TextView) viewHolder.getView(R.id.isonline);
            if (model.isonline == 1) {
                isonline.setText("[" + getString(R.string.online) + "]");
                isonline.setTextColor(getResources().getColor(R.color.c3AD17B));
            } else {
                isonline.setText("[" + getString(R.string.offline) + "]");
                isonline.setTextColor(getResources().getColor(R.color.c989898));
            }
            // The edit view does not edit anything; it opens the removal confirmation for this
            // row's account id.
            viewHolder.setOnClickListener(R.id.edit, v -> {
                deleteUserDialog(model.id);
            });
            // Passes the whole bean and its appRole, which UserProjectActivity reads as
            // COMMON_BEAN and USER_ROLE.
            ll_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(UsermanagerActivity.this, UserProjectActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra(Constants.COMMON_BEAN, model);
                    intent.putExtra(Constants.USER_ROLE, model.appRole);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemType(int position) {
            return 0;
        }

        @Override
        public int getLayoutId(int position) {
            return R.layout.layout_usermanager_item;
        }
    }) {
        // The empty-state binding sets nothing, so the empty layout is shown as it is.
        @Override
        public void onBindEmptyViewHolder(CommonViewHolder viewHolder, int position, int type) {

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_usermanager;
    }

    @Override
    protected boolean isBarWhite() {
        return true;
    }

    @Override
    protected void initView() {
        initLoadSir();
        //初始化标题
        title.setTitle(getString(R.string.user_manage));
        title.setMenuLeft(R.drawable.img_all_device_info);
        title.setOnLeftMenuListener(this);
        title.setMenuText(getString(R.string.status));
        title.setOnMenuViewListener(this);
        //初始化列表
        initList();
        // The first load also goes through autoRefresh, so the spinner shows and onRefresh calls
        // userlist.
        refresh.autoRefresh();
    }

    private void initLoadSir() {
        // Any reload from a LoadSir view reruns the pull refresh, not only a reload from the error
        // view.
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
        // The whole list comes from one request, so load-more is turned off.
        refresh.setEnableLoadMore(false);
        RecyclerViewUtils.initList(this, list, adapter);
    }

    @OnClick({R.id.ll_add_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_add_user:
                Intent intent = new Intent(this, AddUserActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onLeftMenuClick() {
        userorgan();
    }

    @Override
    public void onMenuClick() {
        // The first choice keeps status 1, the second keeps status 0 and the third restores
        // everything. For example, statuses [1,0,1] give 2, 1 and 3 rows. The filter is not
        // stored, so the next refresh shows every account again.
        new CommonTimeDialog(this, getString(R.string.has_start_use), getString(R.string.has_forbid_use), getString(R.string.all), new OnCommonTimeListener() {
            @Override
            public void oneClick() {
                beans.clear();
                for (UserlistBean.DataBean dataBean : beansAll) {
                    if (dataBean.status == 1) {
                        beans.add(dataBean);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void twoClick() {
                beans.clear();
                for (UserlistBean.DataBean dataBean : beansAll) {
                    if (dataBean.status == 0) {
                        beans.add(dataBean);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void threeClick() {
                beans.clear();
                beans.addAll(beansAll);
                adapter.notifyDataSetChanged();
            }
        }).show();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        userlist();
    }

    private ProjectInfoDialog infoDialog;

    /**
     * The dialog is built once, with the bean from the first successful userorgan call. Later
     * calls show that same instance again and do not pass it the newer bean.
     */
    private void infoDialog(UserorganBean bean) {
        if (infoDialog == null) {
            infoDialog = new ProjectInfoDialog(this, R.string.tx_info_user, getString(R.string.you_can_check_user_online_offline_status_or_remove_user_at_any_time), bean);
        }
        infoDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 999 with RESULT_OK reloads the list; every other result is ignored here.
        if (requestCode == 999 && resultCode == RESULT_OK) {
            refresh.autoRefresh();
        }
    }

    private void userorgan() {
        ApiManager.userorgan(this, new FastjsonResponseHandler<UserorganBean>() {
            @Override
            public void onSuccess(int statusCode, UserorganBean userorganBean) {
                infoDialog(userorganBean);
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    private void userlist() {
        ApiManager.userlist(this, new FastjsonResponseHandler<UserlistBean>() {
            @Override
            public void onSuccess(int statusCode, UserlistBean bean) {
                // Stops the spinner, then refills both lists from bean.data, which also drops any
                // active status filter.
                refresh.finishRefresh();
                beans.clear();
                beansAll.clear();
                beansAll.addAll(bean.data);
                beans.addAll(bean.data);
                adapter.notifyDataSetChanged();
                loadService.showSuccess();
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // The spinner stops on every failure. Only a network error switches to the error
                // view; other failures keep the current rows.
                refresh.finishRefresh();
                if (statusCode == MyCallback.NETWORK_ERROR) {
                    loadService.showCallback(ErrorCallback.class);
                }
            }
        });
    }

    /**
     * Receives the row's model.id. Nothing is sent unless the user confirms; cancel does nothing.
     */
    private void deleteUserDialog(String deviceId) {
        new CommonContentConfirmDialog(this, getString(R.string.remove_user), getString(R.string.after_removed_from_all_items_the_user_cannot_view_the_device), getString(R.string.text_common_cancel), getString(R.string.text_common_confirm), R.color.c3978f6, new OnCommonConfirmListener() {
            @Override
            public void onConfirm() {
                userremove(deviceId);
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }

    private void userremove(String deviceId) {
        // The raw body is not used. Success just reloads through autoRefresh, and failure leaves
        // the list unchanged.
        ApiManager.userremove(this, deviceId, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String raw) {
                refresh.autoRefresh();
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    /**
     * Delivered on the main thread. Events such as the one UserProjectActivity posts after a role
     * change restart the refresh, and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.type) {
            case Constants.REFRESH_USER_MANAGE_ACTIVITY:
                refresh.autoRefresh();
                break;
        }
    }

}
