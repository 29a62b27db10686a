/*
 * Shows the message category list with pull-to-refresh. Each refresh calls the newlist API,
 * replaces the contents of beanList and redraws the adapter. LoadSir wraps the refresh layout so a
 * network failure swaps in an error view, and that view's reload starts another refresh. The menu
 * icon opens a confirm dialog whose confirm calls the unread API and refreshes on success. Rows
 * open different screens by type, and release builds keep only types 2 and 3.
 */
package com.lorvera.washingrobot.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.lorvera.baselibrary.adapter.CommonAdapter;
import com.lorvera.baselibrary.adapter.CommonHasEmptyAdapter;
import com.lorvera.baselibrary.adapter.CommonViewHolder;
import com.lorvera.baselibrary.base.BaseFragment;
import com.lorvera.baselibrary.callback.ErrorCallback;
import com.lorvera.baselibrary.dialog.listener.OnCommonConfirmListener;
import com.lorvera.baselibrary.dialog.ui.CommonConfirmDialog;
import com.lorvera.baselibrary.http.callback.MyCallback;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.http.response.RawResponseHandler;
import com.lorvera.baselibrary.httpbean.message.NewlistBean;
import com.lorvera.baselibrary.utils.GlideManager;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.message.system.ApplyLogsActivity;
import com.lorvera.washingrobot.ui.message.update.UpdateListActivity;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment implements OnRefreshListener {
    @BindView(R.id.ivMenu)
    ImageView iv_menu;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.list)
    SwipeRecyclerView list;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private List<NewlistBean.DataBean> beanList=new ArrayList<>();
    private CommonHasEmptyAdapter<NewlistBean.DataBean> adapter;

    private CommonConfirmDialog commonConfirmDialog;

    @Override
    public void initView() {
        // Registers loadService before autoRefresh, because the response handlers in newlist call
        // showCallback and showSuccess on it.
        initLoadSir();

        tvTitle.setText(getResources().getString(R.string.message));

        iv_menu.setOnClickListener(view -> {
            // The dialog is created only at the end of initView, so a tap before then does
            // nothing.
            if (commonConfirmDialog != null){
                commonConfirmDialog.show();
            }
        });
        initList();

        // Fires onRefresh, which calls newlist; every load of the list, including retries and
        // post-action reloads, goes through this same path.
        refresh.autoRefresh();

        initDialog();
    }

    private void initDialog() {
        commonConfirmDialog = new CommonConfirmDialog(getActivity(), getResources().getString(R.string.sure_to_clear_all_unread_message), new OnCommonConfirmListener() {
            @Override
            public void onConfirm() {
                clearUnReadMsg();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void initLoadSir() {
        loadService = LoadSir.getDefault().register(refresh, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                refresh.autoRefresh();
            }
        });
        loadService.showSuccess();
    }

    private void clearUnReadMsg() {
        ApiManager.unread(MessageFragment.this, new RawResponseHandler() {
            @Override
            public void onSuccess(int apiTag, String responseString) {
                // Reloads after the unread call so the unread badges reflect the server; a failure
                // is ignored and the current list stays.
                refresh.autoRefresh();
            }

            @Override
            public void onFailure(int apiTag, String failString) {

            }
        });
    }

    private void initList() {
        // Only pull-down refresh is used; each response carries the whole list.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(this);
        adapter = new CommonHasEmptyAdapter<NewlistBean.DataBean>(beanList, new CommonAdapter.OnMoreBindDataListener<NewlistBean.DataBean>() {
            @Override
            public void onBindViewHolder(NewlistBean.DataBean model, CommonViewHolder viewHolder, int viewType, int layoutPosition) {
                GlideManager.getInstance().loadCircle(getActivity(), model.icon, (ImageView) viewHolder.getView(R.id.icon));
                viewHolder.setText(R.id.title, model.title);
                viewHolder.setText(R.id.state, model.msg);
                // The badge shows only for a positive unread count; zero or negative hides it.
                viewHolder.setVisibility(R.id.unreads, model.unreads > 0 ? View.VISIBLE : View.GONE);
                // Routing by type: 0 opens ApplyLogsActivity, 1 opens UpdateListActivity, and any
                // other type opens MessageListActivity with the title and type. In release builds
                // the filter keeps only types 2 and 3, so those rows take the default branch.
                switch (model.type) {
                    case 0:
                        viewHolder.itemView.setOnClickListener(view -> {
                            //申请日志
                            ApplyLogsActivity.startActivity(getActivity());
                        });
                        break;
                    case 1:
                        viewHolder.itemView.setOnClickListener(view -> {
                            UpdateListActivity.startActivity(getActivity(), model.title, model.type);
                        });
                        break;
                    default:
                        viewHolder.itemView.setOnClickListener(view -> {
                            MessageListActivity.startActivity(getActivity(), model.title, model.type);
                        });
                        break;
                }
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.layout_message_item;
            }

            @Override
            public int getItemType(int position) {
                // Every row uses the same view type, 0.
                return 0;
            }
        }) {
            // The empty view is bound with no data and is shown as its layout defines it.
            @Override
            public void onBindEmptyViewHolder(CommonViewHolder commonViewHolder, int i, int i1) {

            }
        };

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        list.setLayoutManager(linearLayoutManager);
        list.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    private void newlist() {
        ApiManager.newlist(MessageFragment.this, new FastjsonResponseHandler<NewlistBean>() {
            @Override
            public void onFailure(int apiTag, String failString) {
                // The fragment's views may be unbound by the time the response arrives, so refresh
                // is checked before stopping the spinner.
                if (refresh != null)
                    refresh.finishRefresh();
                // Only network errors switch to the error view; other failures leave the previous
                // list on screen.
                if (apiTag == MyCallback.NETWORK_ERROR) {
                    loadService.showCallback(ErrorCallback.class);
                }
            }

            @Override
            public void onSuccess(int apiTag, NewlistBean response) {
                if (refresh != null)
                    refresh.finishRefresh();
                // Clearing first makes a refresh replace the rows instead of appending to them.
                beanList.clear();

                // Debug builds show every type unfiltered.
                if (AppUtils.isAppDebug()) {
                    beanList.addAll(response.data);
                }else {
                    beanList.addAll(getFilterList(response.data));
                }

                adapter.notifyDataSetChanged();

                loadService.showSuccess();
            }
        });
    }

    //过滤列表
    private List<NewlistBean.DataBean> getFilterList(List<NewlistBean.DataBean> data) {
        // Keeps only items of type 2 or 3, in their original order; for example types [0, 1, 2, 3,
        // 2] yield [2, 3, 2]. Null or empty input gives an empty list rather than null.
        List<NewlistBean.DataBean> temp = new ArrayList<>();
        if (!ObjectUtils.isEmpty(data)){
            for (int i = 0; i < data.size(); i++) {
                NewlistBean.DataBean dataBean = data.get(i);
                if (dataBean.type == 2 || dataBean.type == 3){
                    temp.add(dataBean);
                }
            }
        }
        return temp;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        newlist();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when a child screen started with request code 888 returns RESULT_OK.
        if (resultCode==Activity.RESULT_OK &&requestCode==888){
            refresh.autoRefresh();
        }
    }

}
