/*
 * Shows the app's released versions from the versionList request in a SwipeRecyclerView, one row
 * per entry with its version name after a V, its time and its content. beans backs the adapter, so
 * each response empties and refills it before the adapter is notified. LoadSir wraps the list: it
 * shows an empty page when no entries come back and a retry page on a network failure, and retry
 * repeats the request.
 */
package com.lorvera.washingrobot.ui.mine;

import android.view.View;

import butterknife.BindView;

import com.lorvera.baselibrary.adapter.CommonAdapter;
import com.lorvera.baselibrary.adapter.CommonViewHolder;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.callback.EmptyCallback;
import com.lorvera.baselibrary.callback.ErrorCallback;
import com.lorvera.baselibrary.http.callback.MyCallback;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.httpbean.account.VersionListBean;
import com.lorvera.baselibrary.utils.RecyclerViewUtils;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Update history: every released app version with its date and what changed.
 */
public class UpdateRecordActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.list)
    SwipeRecyclerView list;

    /**
     * The adapter keeps this list; it is only cleared and refilled in place, never replaced.
     */
    private List<VersionListBean.DataBean> beans = new ArrayList<>();
    private CommonAdapter<VersionListBean.DataBean> adapter = new CommonAdapter<>(beans, new CommonAdapter.OnBindDataListener<VersionListBean.DataBean>() {
        @Override
        public void onBindViewHolder(VersionListBean.DataBean model, CommonViewHolder viewHolder, int type, int position) {
            // A versionname of 2.1.0 shows as V2.1.0.
            viewHolder.setText(R.id.tv_version, "V" + model.versionname);
            viewHolder.setText(R.id.tv_time, model.time);
            viewHolder.setText(R.id.tv_content, model.content);
        }

        @Override
        public int getLayoutId(int type) {
            return R.layout.item_update_record;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_record;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        title.setTitle(getString(R.string.update_record));
        title.setBackgroundTrans();
        RecyclerViewUtils.initList(this, list, adapter);
        // LoadSir replaces list in place with its pages; tapping retry on one of them calls
        // onReload.
        loadService = LoadSir.getDefault().register(list, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                versionList();
            }
        });
        // The list stays visible while the first request runs; no loading page is shown.
        loadService.showSuccess();
        versionList();
    }

    private void versionList() {
        ApiManager.versionList(this, new FastjsonResponseHandler<VersionListBean>() {
            @Override
            public void onSuccess(int statusCode, VersionListBean bean) {
                beans.clear();
                // A missing data array counts as no entries and leads to the empty page.
                if (bean.data != null) {
                    beans.addAll(bean.data);
                }
                // The adapter is notified before the page is chosen, so the rows are current
                // whichever page shows.
                adapter.notifyDataSetChanged();
                if (beans.isEmpty()) {
                    loadService.showCallback(EmptyCallback.class);
                } else {
                    loadService.showSuccess();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Only a network failure (-520) shows the retry page, as on the other lists.
                if (statusCode == MyCallback.NETWORK_ERROR) {
                    loadService.showCallback(ErrorCallback.class);
                }
            }
        });
    }
}
