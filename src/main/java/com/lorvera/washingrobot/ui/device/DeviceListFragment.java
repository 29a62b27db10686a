/*
 * Shows a paged device list in a pull-to-refresh layout, with a search box and four filter tabs
 * whose options come from a ProjectsBean fetched once in initView. Choosing an option in the
 * dropdown grid stores its id in one of the four filter strings, closes the grid and calls
 * autoRefresh. Pull-to-refresh, search, the LoadSir reload, filter choices, the activity result
 * and the refresh event all go through onRefresh or onLoadMore into robotDeviceList. That method
 * reads the search text and the filters, then replaces or extends dataBeanList. The page field is
 * shared between those callbacks and the response handler.
 */
package com.lorvera.washingrobot.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorvera.baselibrary.adapter.CommonAdapter;
import com.lorvera.baselibrary.adapter.CommonHasEmptyAdapter;
import com.lorvera.baselibrary.adapter.CommonViewHolder;
import com.lorvera.baselibrary.base.BaseFragment;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.callback.EmptyCallback1;
import com.lorvera.baselibrary.callback.ErrorCallback;
import com.lorvera.baselibrary.event.MessageEvent;
import com.lorvera.baselibrary.http.callback.MyCallback;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.httpbean.device.DeviceListBean;
import com.lorvera.baselibrary.httpbean.device.ProjectsBean;
import com.lorvera.baselibrary.utils.GlideManager;
import com.lorvera.baselibrary.utils.RecyclerViewUtils;
import com.lorvera.baselibrary.utils.RefreshUtils;
import com.lorvera.baselibrary.utils.WorkStatusUtils;
import com.lorvera.baselibrary.view.ClearEditText;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered as the refresh layout's own refresh and load-more listener in initList, so every
 * autoRefresh ends up in onRefresh.
 */
public class DeviceListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Tapping this area closes the dropdown grid and unchecks every tab without changing any
     * filter.
     */
    @BindView(R.id.view_space)
    View view_space;

    @BindView(R.id.searchEt)
    ClearEditText searchEt;
    @BindView(R.id.search)
    TextView search;

    /**
     * setCheck keeps at most one of the four tabs checked. The checked tab decides which option
     * set the grid lists and which filter string a grid tap changes. Each tab's text is either the
     * chosen option's name or its default label.
     */
    @BindView(R.id.type1)
    CheckedTextView type1;
    @BindView(R.id.type2)
    CheckedTextView type2;
    @BindView(R.id.type3)
    CheckedTextView type3;
    @BindView(R.id.type4)
    CheckedTextView type4;

    @BindView(R.id.list)
    SwipeRecyclerView list;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Lists typeAdapter's options. It sits inside gridLayout, which is visible only while a tab is
     * checked.
     */
    @BindView(R.id.grid)
    SwipeRecyclerView grid;
    @BindView(R.id.gridLayout)
    LinearLayout gridLayout;

    /**
     * Stays null until projects() succeeds, and setCheck refuses to open the grid while it is
     * empty.
     */
    private ProjectsBean typeBean;
    /**
     * Backing list of typeAdapter, cleared and refilled by setCheck each time a tab is clicked.
     */
    private List<ProjectsBean.DataBean.ClassifyBean> typeBeanList = new ArrayList<>();

    /**
     * Selected option id per tab, where an empty string means no filter. robotDeviceList sends all
     * four with every request.
     */
    private String status = "", classify = "", projects = "", serviceCondition = "";
    private CommonAdapter<ProjectsBean.DataBean.ClassifyBean> typeAdapter = new CommonAdapter<>(typeBeanList, new CommonAdapter.OnBindDataListener<ProjectsBean.DataBean.ClassifyBean>() {
        @Override
        public void onBindViewHolder(ProjectsBean.DataBean.ClassifyBean model, CommonViewHolder viewHolder, int type, int position) {
            TextView nameTxt = viewHolder.getView(R.id.type);
            nameTxt.setText(model.name);

            // Paints the option whose id equals the checked tab's current filter blue and every
            // other option in the normal text colour.
            Resources resources = getResources();
            if (type1.isChecked()) {
                nameTxt.setTextColor(TextUtils.equals(model.id, status) ? resources.getColor(R.color.blue) : resources.getColor(R.color.cTv));
            } else if (type2.isChecked()) {
                nameTxt.setTextColor(TextUtils.equals(model.id, classify) ? resources.getColor(R.color.blue) : resources.getColor(R.color.cTv));
            } else if (type3.isChecked()) {
                nameTxt.setTextColor(TextUtils.equals(model.id, projects) ? resources.getColor(R.color.blue) : resources.getColor(R.color.cTv));
            } else if (type4.isChecked()) {
                nameTxt.setTextColor(TextUtils.equals(model.id, serviceCondition) ? resources.getColor(R.color.blue) : resources.getColor(R.color.cTv));
            }

            // A tap toggles the option. Tapping the selected id clears the filter and restores the
            // tab's default label; tapping any other id selects it. For example, with status "" a
            // tap on id "3" sets status to "3" and type1 to that name, and a second tap resets
            // both.
            viewHolder.itemView.setOnClickListener(v -> {
                if (type1.isChecked()) {
                    if (TextUtils.equals(model.id, status)) {
                        status = "";
                        type1.setText(getString(R.string.status));
                    } else {
                        status = model.id;
                        type1.setText(model.name);
                    }
                } else if (type2.isChecked()) {
                    if (TextUtils.equals(model.id, classify)) {
                        classify = "";
                        type2.setText(getString(R.string.classify));
                    } else {
                        classify = model.id;
                        type2.setText(model.name);
                    }
                } else if (type3.isChecked()) {
                    if (TextUtils.equals(model.id, projects)) {
                        projects = "";
                        type3.setText(getString(R.string.project));
                    } else {
                        projects = model.id;
                        type3.setText(model.name);
                    }
                } else if (type4.isChecked()) {
                    if (TextUtils.equals(model.id, serviceCondition)) {
                        serviceCondition = "";
                        type4.setText(getString(R.string.use_condition));
                    } else {
                        serviceCondition = model.id;
                        type4.setText(model.name);
                    }
                }
                // Must run after the branch above, which reads isChecked to pick the filter;
                // resetting first would leave no tab checked and the tap would change nothing.
                setCheckReset();

                // Reaches onRefresh, so the new filters are fetched from page 1 and the old rows
                // are replaced.
                refresh.autoRefresh();
            });
        }

        @Override
        public int getLayoutId(int type) {
            return R.layout.layout_all_device_type_item;
        }
    });

    /**
     * Holds every loaded page in order; it is cleared only when a page-1 response succeeds.
     */
    private List<DeviceListBean.Data.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Uses a single item type (0); the empty-view binding draws nothing extra.
     */
    private CommonHasEmptyAdapter<DeviceListBean.Data.DataBean> adapter = new CommonHasEmptyAdapter<DeviceListBean.Data.DataBean>(dataBeanList, new CommonAdapter.OnMoreBindDataListener<DeviceListBean.Data.DataBean>() {
        @Override
        public void onBindViewHolder(DeviceListBean.Data.DataBean model, CommonViewHolder holder, int type, int position) {
            FrameLayout flItem = holder.getView(R.id.fl_item);
            ImageView ivImg = holder.getView(R.id.iv_img);
            TextView tvName = holder.getView(R.id.tv_name);
            TextView tvWorkStatus = holder.getView(R.id.tv_work_status);
            TextView tvType = holder.getView(R.id.tv_type);
            TextView tvSn = holder.getView(R.id.tv_sn);

            GlideManager.getInstance().loadUrl(mActivity, model.avatar, ivImg);
            tvName.setText(model.deviceName);
            tvWorkStatus.setText(WorkStatusUtils.getStatusText(mActivity, model.deviceStatus));
            tvWorkStatus.setTextColor(getResources().getColor(WorkStatusUtils.getStatusColor(model.deviceStatus)));
            // deviceType values 1 to 4 pick a type label; any other value leaves the text as it
            // was.
            switch (model.deviceType) {
                case 1:
                    tvType.setText(getString(R.string.robot_type_1));
                    break;
                case 2:
                    tvType.setText(getString(R.string.robot_type_2));
                    break;
                case 3:
                    tvType.setText(getString(R.string.robot_type_3));
                    break;
                case 4:
                    tvType.setText(getString(R.string.robot_type_4));
                    break;
            }
            tvSn.setText("SN:" + model.deviceSN);

            flItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the status screen for this row, passing its id and SN as extras, with
                    // CLEAR_TOP set on the intent.
                    Intent intent = new Intent(mActivity, DeviceStatusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("DEVICEIDSTR", model.deviceId);
                    intent.putExtra("DEVICESNSTR", model.deviceSN);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getLayoutId(int type) {
            return R.layout.layout_index_device_item;
        }

        @Override
        public int getItemType(int position) {
            return 0;
        }
    }) {
        @Override
        public void onBindEmptyViewHolder(CommonViewHolder holder, int type, int position) {

        }
    };

    /**
     * LoadSir must wrap the refresh layout first. The list listeners must be attached before
     * autoRefresh, so the first load reaches onRefresh. The option data is requested alongside
     * that first load.
     */
    @Override
    public void initView() {
        initLoadSir();

        RecyclerViewUtils.initList(mActivity, grid, typeAdapter);
        initList();
        refresh.autoRefresh();
        initSearch();
        projects();
    }

    private void initSearch() {
        // The IME search or send action, or a hardware Enter key-down, starts a refresh and hides
        // the keyboard. Returning true consumes the event; other actions fall through.
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    refresh.autoRefresh();
                    KeyboardUtils.hideSoftInput(mActivity);
                    return true;
                }
                return false;
            }
        });
    }

    private void initLoadSir() {
        // Wraps the refresh layout so the error and empty screens cover it, and a tap on them
        // reloads through autoRefresh. showSuccess makes the list visible from the start.
        loadService = LoadSir.getDefault().register(refresh, (Callback.OnReloadListener) v -> refresh.autoRefresh());
        loadService.showSuccess();
    }

    private void initList() {
        refresh.setOnRefreshListener(this);
        refresh.setOnLoadMoreListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        list.setLayoutManager(manager);
        list.setItemAnimator(null);
        list.setAdapter(adapter);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_list;
    }

    /**
     * The search button acts like the keyboard search action. A tab click toggles that tab's
     * dropdown, and a tap on the background closes the dropdown.
     */
    @OnClick({R.id.search, R.id.type1, R.id.type2, R.id.type4, R.id.view_space, R.id.type3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search:
                refresh.autoRefresh();
                KeyboardUtils.hideSoftInput(mActivity);
                break;
            case R.id.type1:
                setCheck(type1);
                break;
            case R.id.type2:
                setCheck(type2);
                break;
            case R.id.type3:
                setCheck(type3);
                break;
            case R.id.type4:
                setCheck(type4);
                break;
            case R.id.view_space:
                gridLayout.setVisibility(View.GONE);
                type1.setChecked(false);
                type2.setChecked(false);
                type3.setChecked(false);
                type4.setChecked(false);
                break;
        }
    }

    /**
     * Closes the dropdown and unchecks every tab, the same as the background tap in onViewClicked.
     */
    private void setCheckReset() {
        type1.setChecked(false);
        type2.setChecked(false);
        type3.setChecked(false);
        type4.setChecked(false);
        gridLayout.setVisibility(View.GONE);
    }

    /**
     * Toggles the clicked tab, unchecks the others and fills the grid with that tab's option list.
     * If the option data has not arrived, it shows a toast and leaves the tabs unchanged. Clicking
     * an already checked tab refills the list but hides the grid.
     */
    private void setCheck(CheckedTextView checkedTextView) {
        if (ObjectUtils.isEmpty(typeBean)) {
            ToastUtils.showShort(getString(R.string.failed_to_get_data));
            return;
        }

        typeBeanList.clear();
        if (type1 == checkedTextView) {
            checkedTextView.setChecked(!checkedTextView.isChecked());
            type2.setChecked(false);
            type3.setChecked(false);
            type4.setChecked(false);

            typeBeanList.addAll(typeBean.data.status);
        }
        if (type2 == checkedTextView) {
            checkedTextView.setChecked(!checkedTextView.isChecked());
            type1.setChecked(false);
            type3.setChecked(false);
            type4.setChecked(false);

            typeBeanList.addAll(typeBean.data.classify);
        }
        if (type3 == checkedTextView) {
            checkedTextView.setChecked(!checkedTextView.isChecked());
            type1.setChecked(false);
            type2.setChecked(false);
            type4.setChecked(false);

            typeBeanList.addAll(typeBean.data.projects);
        }

        if (type4 == checkedTextView) {
            checkedTextView.setChecked(!checkedTextView.isChecked());
            type1.setChecked(false);
            type2.setChecked(false);
            type3.setChecked(false);

            typeBeanList.addAll(typeBean.data.serviceCondition);
        }
        typeAdapter.notifyDataSetChanged();

        // The grid is shown only if the clicked tab ended up checked.
        gridLayout.setVisibility(checkedTextView.isChecked() ? View.VISIBLE : View.GONE);
    }

    /**
     * The last page requested. It is reset to 1 on refresh and incremented before each load-more
     * request. A failed load-more decrements it again, so the next attempt asks for the same
     * page.
     */
    private int page;

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        robotDeviceList(page);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the call, so the request and its handler both see the new page
        // number.
        robotDeviceList(++page);
    }

    /**
     * The parameter shadows the field. The handler uses it to know which page this response
     * answers, and reaches the field through DeviceListFragment.this. The single project id is
     * sent as a one-element list, or as an empty list when no project is chosen.
     */
    private void robotDeviceList(int page) {
        String name = searchEt.getText().toString().trim();
        List<String> projectsList = new ArrayList<>();
        if (!TextUtils.isEmpty(projects)) {
            projectsList.add(projects);
        }
        ApiManager.robotDeviceList(DeviceListFragment.this, page, name, status, classify, projectsList, serviceCondition, new FastjsonResponseHandler<DeviceListBean>() {
            @Override
            public void onFailure(int statusCode, String response) {
                RefreshUtils.refreshState(refresh, page);
                // The field is recomputed from this request's page, which only affects the field
                // when a load-more fails.
                DeviceListFragment.this.page = RefreshUtils.pageAfterFailure(DeviceListFragment.this.page, page);
                // A -520 or 513 code on the first page shows the error or empty screen; any other
                // failure keeps the current content.
                if (statusCode == MyCallback.NETWORK_ERROR && page == 1) {
                    loadService.showCallback(ErrorCallback.class);
                } else if (statusCode == 513 && page == 1) {
                    loadService.showCallback(EmptyCallback1.class);
                } else {
                    loadService.showSuccess();
                }
            }

            @Override
            public void onSuccess(int statusCode, DeviceListBean bean) {
                RefreshUtils.refreshState(refresh, page);
                // A response without data or list leaves the rows untouched but still shows the
                // content view.
                if (bean != null && bean.data != null && bean.data.list != null) {
                    // Gets this page's item count, which decides whether more pages can be loaded.
                    RefreshUtils.refreshMoreState(refresh, bean.data.list.size());
                    // Page 1 replaces the rows and later pages append. For example, 20 rows on
                    // page 1 followed by 15 on page 2 gives 35 rows.
                    if (page == 1) {
                        dataBeanList.clear();
                    }
                    dataBeanList.addAll(bean.data.list);
                    adapter.notifyDataSetChanged();
                }
                loadService.showSuccess();
            }
        });
    }

    /**
     * Stores the filter options in typeBean. Nothing happens on failure, so typeBean stays null
     * and tab clicks only show the toast.
     */
    private void projects() {
        ApiManager.projects(this, new FastjsonResponseHandler<ProjectsBean>() {
            @Override
            public void onFailure(int statusCode, String response) {

            }

            @Override
            public void onSuccess(int statusCode, ProjectsBean bean) {
                typeBean = bean;
            }
        });
    }

    /**
     * Only request code 999 with RESULT_OK triggers a reload from page 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            refresh.autoRefresh();
        }
    }

    /**
     * Runs on the main thread, because it touches views. Only REFRESH_DEVICE_LIST triggers a
     * reload; every other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        switch (messageEvent.type) {
            default:
                break;
            case Constants.REFRESH_DEVICE_LIST:
                refresh.autoRefresh();
                break;
        }
    }
}
