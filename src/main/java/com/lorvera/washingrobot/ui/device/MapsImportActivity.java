/*
 * Lists the maps that can be imported into one device, with pull-to-refresh, a name filter and an
 * import action on each map. A refresh fetches the list for deviceId and replaces beans, the list
 * the adapter displays. A refresh starts when the screen opens, from the keyboard's search action,
 * the search button, the error view's reload, or a REFRESH_IMPORT_MAP_LIST event. After each
 * successful load, the current search text, if any, is applied by narrowing beans in place.
 * Tapping a map not yet added opens MapsImportDetailActivity, and its import button opens
 * ImportMapDialog; both receive the device id.
 */
package com.lorvera.washingrobot.ui.device;

import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.lorvera.baselibrary.adapter.CommonAdapter;
import com.lorvera.baselibrary.adapter.CommonHasEmptyAdapter;
import com.lorvera.baselibrary.adapter.CommonViewHolder;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.callback.ErrorCallback;
import com.lorvera.baselibrary.event.MessageEvent;
import com.lorvera.baselibrary.http.callback.MyCallback;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.httpbean.maps.MapListBean;
import com.lorvera.baselibrary.utils.RecyclerViewUtils;
import com.lorvera.baselibrary.view.ClearEditText;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.timing.dialog.ImportMapDialog;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapsImportActivity extends BaseActivity implements OnRefreshListener {
    /**
     * Request code passed to startActivityForResult, so the starting activity can match the result
     * this screen returns.
     */
    private static final int REQUEST_IMPORT = 100;

    /**
     * The device id travels in the "DEVICEIDSTR" extra, which initView reads back.
     */
    public static void startActivity(BaseActivity activity, String deviceid) {
        Intent intent = new Intent(activity, MapsImportActivity.class);
        intent.putExtra("DEVICEIDSTR", deviceid);
        activity.startActivityForResult(intent, REQUEST_IMPORT);
    }

    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.list)
    SwipeRecyclerView list;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.et_search)
    ClearEditText et_search;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.tv_search)
    TextView tv_search;

    /**
     * Backing list given to the adapter; each successful load refills it and searchMapByName
     * narrows it in place, so filtered-out maps stay gone until the next refresh.
     */
    private final List<MapListBean.DataBean> beans = new ArrayList();
    private final SparseBooleanArray checked = new SparseBooleanArray();

    /**
     * Every row uses layout_maps_import with item type 0, and the empty-view binding does nothing.
     */
    private final CommonHasEmptyAdapter<MapListBean.DataBean> adapter = new CommonHasEmptyAdapter<MapListBean.DataBean>(beans, new CommonAdapter.OnMoreBindDataListener<MapListBean.DataBean>() {
        @Override
        public void onBindViewHolder(MapListBean.DataBean model, CommonViewHolder holder, int position, int type) {
            holder.setText(R.id.name, model.name);
            holder.setText(R.id.floor, getString(R.string.belong_floor_symbol) + model.floor);
            holder.setImageRoundUrl(MapsImportActivity.this, R.id.img, R.drawable.shape_common_gray_bg, model.avatar, 6);
            TextView tv_import = (TextView) holder.getView(R.id.tv_import);
            TextView tv_added = (TextView) holder.getView(R.id.tv_added);
            // is_add decides which label shows: an added map shows tv_added and hides the import
            // button, otherwise the reverse. Both branches set both views, so a recycled row never
            // keeps its previous state.
            if (!model.is_add) {
                tv_added.setVisibility(View.GONE);
                tv_import.setVisibility(View.VISIBLE);
            } else {
                tv_added.setVisibility(View.VISIBLE);
                tv_import.setVisibility(View.GONE);
            }
            // Row taps open the detail screen only for maps not yet added; taps on added maps do
            // nothing. The map goes whole under Constants.MAP_BEAN, so the cast requires DataBean
            // to be Serializable.
            holder.itemView.setOnClickListener(v->{
                if(!model.is_add){
                    Intent intent = new Intent(MapsImportActivity.this, MapsImportDetailActivity.class);
                    intent.putExtra("DEVICEIDSTR", deviceId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra(Constants.MAP_BEAN, (Serializable) model);
                    startActivity(intent);
                }
            });
            tv_import.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is not changed here; this screen reloads only on a refresh or a
                    // REFRESH_IMPORT_MAP_LIST event.
                    new ImportMapDialog(MapsImportActivity.this, model.id, deviceId,null,null).show();
                }
            });
        }

        @Override
        public int getLayoutId(int type) {
            return R.layout.layout_maps_import;
        }

        @Override
        public int getItemType(int position) {
            return 0;
        }
    }) {
        @Override
        public void onBindEmptyViewHolder(CommonViewHolder holder, int position, int type) {

        }
    };

    private String deviceId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_maps_import;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        // LoadSir is registered before the first refresh, because both onRefresh callbacks call
        // loadService.
        initLoadSir();
        // Assigned before autoRefresh, whose request sends deviceId.
        deviceId = getIntent().getStringExtra("DEVICEIDSTR");
        title.setTitle(getString(R.string.import_map));
        title.setBackgroundTrans();
        initList();
        refresh.autoRefresh();
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Accepts the keyboard's search or send action, or a hardware Enter key-down.
                // keyEvent is checked for null because it is null for IME actions, and returning
                // true consumes the action.
                if (i == EditorInfo.IME_ACTION_SEARCH || i == EditorInfo.IME_ACTION_SEND || keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode() && KeyEvent.ACTION_DOWN == keyEvent.getAction()) {
                    refresh.autoRefresh();
                    return true;
                }
                return false;
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh.autoRefresh();
            }
        });
    }

    /**
     * Keeps only the loaded maps whose name contains text, matching case-sensitively; empty text
     * or an empty list leaves everything as it is. Matches are collected into a new list first,
     * then beans is cleared and refilled. Example: with maps "Floor1", "Hall" and "floor2", the
     * text "Floor" keeps only "Floor1".
     */
    public void searchMapByName(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (adapter.getDataList() == null || adapter.getDataList().size() <= 0) {
                return;
            }
            KeyboardUtils.hideSoftInput(this);
            List<MapListBean.DataBean> temp = new ArrayList();
            for (int i = 0; i < adapter.getDataList().size(); i++) {
                MapListBean.DataBean bean = (MapListBean.DataBean) adapter.getDataList().get(i);
                if (bean.name.contains(text)) {
                    temp.add(bean);
                }
            }
            beans.clear();
            beans.addAll(temp);
            adapter.notifyDataSetChanged();
        }
    }

    private void initLoadSir() {
        // Wraps only ll_content, so loading and error states replace the content area while the
        // title and search box stay visible; reloading from the error view starts a new refresh.
        loadService = LoadSir.getDefault().register(ll_content, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                refresh.autoRefresh();
            }
        });
        loadService.showSuccess();
    }

    private void initList() {
        list.setItemAnimator(null);
        // Only pull-to-refresh is enabled; each refresh replaces the whole list in one request.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(this);
        RecyclerViewUtils.initList(this, list, adapter);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // finishRefresh is called on both the failure path and the success path, so the pull
        // indicator stops either way.
        ApiManager.mapsimportlist(this, deviceId, new FastjsonResponseHandler<MapListBean>() {
            @Override
            public void onFailure(int code, String msg) {
                refresh.finishRefresh();
                // Only a network error switches the content area to the error view; other failures
                // keep showing whatever list is already there.
                if (code == MyCallback.NETWORK_ERROR) {
                    loadService.showCallback(ErrorCallback.class);
                } else {
                    loadService.showSuccess();
                }
            }

            @Override
            public void onSuccess(int code, MapListBean bean) {
                // The response replaces beans wholesale; the search step below narrows it again if
                // the box holds text.
                synchronized (beans) {
                    beans.clear();
                    beans.addAll(bean.data);
                }
                refresh.finishRefresh();
                adapter.notifyDataSetChanged();
                // Re-applies the typed filter to the fresh data, so refreshing from the search box
                // shows only matching maps.
                String content = et_search.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    searchMapByName(content);
                }
                loadService.showSuccess();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Other event types are ignored.
        if (event.type == Constants.REFRESH_IMPORT_MAP_LIST) {
            refresh.autoRefresh();
        }
    }

}
