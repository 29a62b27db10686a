/*
 * Shows a paged, searchable list of robot devices that can be filtered by four categories, and
 * lets the user apply to use a device or add one by its SN. A pull-to-refresh or load-more calls
 * robotDeviceList with the search keyword and the four filter ids; page 1 replaces dataBeanList
 * and later pages append to it. The filter options come from projects(), which stores typeBean.
 * setCheck copies one category from typeBean into typeBeanList for the grid, and tapping an option
 * sets or clears the matching filter field and starts a refresh. The swipe "use" item calls
 * switchto, which either asks for confirmation before applyusedevice or refreshes. A RESULT_OK
 * from DeviceInfoActivity and a REFRESH_DEVICE_LIST event also start a refresh.
 */
package com.lorvera.washingrobot.ui.device;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorvera.baselibrary.adapter.CommonAdapter;
import com.lorvera.baselibrary.adapter.CommonHasEmptyAdapter;
import com.lorvera.baselibrary.adapter.CommonViewHolder;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.callback.ErrorCallback;
import com.lorvera.baselibrary.data.LoginCache;
import com.lorvera.baselibrary.dialog.DialogManager;
import com.lorvera.baselibrary.dialog.DialogView;
import com.lorvera.baselibrary.dialog.listener.OnCommonBaseListener;
import com.lorvera.baselibrary.dialog.listener.OnCommonConfirmListener;
import com.lorvera.baselibrary.dialog.ui.CommonConfirmDialog;
import com.lorvera.baselibrary.dialog.ui.CommonContentIknowDialog;
import com.lorvera.baselibrary.event.EventManager;
import com.lorvera.baselibrary.event.MessageEvent;
import com.lorvera.baselibrary.http.callback.MyCallback;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.http.response.RawResponseHandler;
import com.lorvera.baselibrary.httpbean.account.UserorganBean;
import com.lorvera.baselibrary.httpbean.device.DeviceListBean;
import com.lorvera.baselibrary.httpbean.device.InfoBean;
import com.lorvera.baselibrary.httpbean.device.ProjectsBean;
import com.lorvera.baselibrary.httpbean.device.SwitchtoBean;
import com.lorvera.baselibrary.utils.CommonUtils;
import com.lorvera.baselibrary.utils.GlideManager;
import com.lorvera.baselibrary.utils.RecyclerViewUtils;
import com.lorvera.baselibrary.utils.RefreshUtils;
import com.lorvera.baselibrary.utils.SPUtil;
import com.lorvera.baselibrary.utils.WorkStatusUtils;
import com.lorvera.baselibrary.view.ClearEditText;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.dialog.DeviceInfoDialog;
import com.lorvera.washingrobot.ui.device.dialog.ProjectInfoDialog;
import com.lorvera.washingrobot.ui.device.dialog.listener.OnAddDeviceListener;
import com.lorvera.washingrobot.window.PopWindowManager;
import com.lorvera.washingrobot.window.impl.OnPopMainClickListener;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Works both as the refresh listener and as the load-more listener for the SmartRefreshLayout, so
 * onRefresh and onLoadMore are the entry points for every list request.
 */
public class AllDeviceActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Created in initPop. The menu listener in initView uses it only when tapped, which happens
     * after initView has finished and initPop has run.
     */
    private PopWindowManager mPopWindowManager;

    /**
     * Null until projects() succeeds. setCheck checks it and requests it again instead of opening
     * the grid.
     */
    private ProjectsBean typeBean;
    /**
     * Backs typeAdapter. setCheck refills it with the options of whichever header is being
     * checked.
     */
    private List<ProjectsBean.DataBean.ClassifyBean> typeBeanList = new ArrayList<>();
    @BindView(R.id.gridLayout)LinearLayout gridLayout;
    @BindView(R.id.grid)SwipeRecyclerView grid;
    @BindView(R.id.title)TitleView title;
    @BindView(R.id.searchEt)ClearEditText searchEt;
    @BindView(R.id.search)TextView search;
    @BindView(R.id.type1)CheckedTextView type1;
    @BindView(R.id.type2)CheckedTextView type2;
    @BindView(R.id.type3)CheckedTextView type3;
    @BindView(R.id.type4)CheckedTextView type4;
    /**
     * Selected filter ids, where an empty string means no filter. Each holds the id of one option
     * from typeBean, and they are sent with every list request.
     */
    private String status = "";
    private String classify = "";
    private String projects = "";
    private String serviceCondition = "";
    @BindView(R.id.view_space)View view_space;
    @BindView(R.id.list)SwipeRecyclerView list;
    @BindView(R.id.refresh)SmartRefreshLayout refresh;

    /**
     * 1-based. onRefresh resets it to 1 and onLoadMore increments it.
     */
    private int page;

    private DialogView inputDialog;
    /**
     * 通知使用项目信息弹窗
     */
    private ProjectInfoDialog infoDialog;
    /**
     * 申请使用设备弹窗
     */
    private CommonConfirmDialog applyuseDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_device;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        // Registered first so that loadService exists before autoRefresh below starts a request
        // whose callbacks use it.
        initLoadSir();

        title.setTitle(getString(R.string.all_device));
        title.setBackgroundTrans();
        title.setMenuLeft(R.drawable.img_all_device_info);
        title.setOnLeftMenuListener(() -> {
            // Skips the organisation request when CommonUtils reports a repeated click, so a
            // double tap does not open two requests.
            if (!CommonUtils.isRepeatClick()){
                userorgan();
            }
        });
        // Only users whose is_admin is 0 get the add menu; other values show no second menu icon.
        if (LoginCache.loginBean().is_admin == 0){
            title.setMenuRes2(R.drawable.img_all_device_add);
            title.setOnMenuViewListener(() -> {
                mPopWindowManager.show(title.getImMenu2());
            });
        }

        // The grid shows the filter options of the checked header through typeAdapter.
        RecyclerViewUtils.initList(this,grid,typeAdapter);

        initList();

        // Starts onRefresh, so the first page loads without any user action.
        refresh.autoRefresh();

        initSearch();
        initPop();

        // Fetched alongside the list so the filter headers have options when first tapped.
        projects();
    }
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 also makes onSuccess clear dataBeanList before adding the new items.
        page = 1;
        robotDeviceList(page);
    }
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number is incremented before the request and is rolled back if the request
        // fails.
        robotDeviceList(++page);
    }

    /**
     * The parameter shadows the field. The callbacks compare the requested page, and the field is
     * reached as AllDeviceActivity.this.page. The keyword is read at request time, so text typed
     * without pressing search still applies to the next refresh or load-more.
     */
    private void robotDeviceList(int page) {
        String keyword = searchEt.getText().toString().trim();
        List<String> projectList = new ArrayList<>();
        // Sends an empty list when no project is selected, and otherwise a list holding the single
        // selected project id.
        if (!TextUtils.isEmpty(projects)){
            projectList.add(projects);
        }
        ApiManager.robotDeviceList(this, page, keyword, status, classify, projectList,
                serviceCondition, new FastjsonResponseHandler<DeviceListBean>() {
                    @Override
                    public void onFailure(int statusCode, String message) {
                        RefreshUtils.refreshState(refresh,page);
                        AllDeviceActivity.this.page = RefreshUtils.pageAfterFailure(AllDeviceActivity.this.page, page);
                        // status -520 on the first page shows the error page
                        if (statusCode == MyCallback.NETWORK_ERROR && page == 1){
                            loadService.showCallback(ErrorCallback.class);
                        }else {
                            loadService.showSuccess();
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, DeviceListBean response) {
                        RefreshUtils.refreshState(refresh,page);
                        // A null response, data or list leaves dataBeanList unchanged, but the
                        // success view is still shown.
                        if (response != null && response.data != null && response.data.list != null){
                            // Gets the number of items just returned for this page.
                            RefreshUtils.refreshMoreState(refresh, response.data.list.size());
                            // Example: a refresh returning 10 items gives 10 rows, a load-more
                            // returning 10 more gives 20, and the next refresh clears them back to
                            // the 10 it returns.
                            if (page == 1){
                                dataBeanList.clear();
                            }
                            dataBeanList.addAll(response.data.list);
                            adapter.notifyDataSetChanged();
                        }
                        loadService.showSuccess();
                    }
                });
    }

    private void initSearch() {
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Matches the IME search or send action, or a hardware Enter key-down. Returning
                // true consumes the event; any other action returns false and goes to the default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    refresh.autoRefresh();
                    KeyboardUtils.hideSoftInput(AllDeviceActivity.this);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 成功，空视图，错误视图
     */
    private void initLoadSir() {
        // A retry from the error page reloads the list and also fetches the filter options again,
        // since both depend on the network.
        loadService = LoadSir.getDefault().register(refresh, (Callback.OnReloadListener) v -> {
            refresh.autoRefresh();
            projects();
        });
        loadService.showSuccess();
    }

    private void initList() {
        refresh.setOnRefreshListener(this);
        refresh.setOnLoadMoreListener(this);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(mLinearLayoutManager);
        // Disables item animations on the device list.
        list.setItemAnimator(null);
        // swipeMenuCreator is a field initialised at construction, so it already exists when
        // initView runs.
        list.setSwipeMenuCreator(swipeMenuCreator);
        // Only menu item 0, the "use" item, has an action. adapterPosition indexes dataBeanList.
        list.setOnItemMenuClickListener((menuBridge, adapterPosition) -> {
            menuBridge.closeMenu();
            if (menuBridge.getPosition() == 0) {
                switchto(adapterPosition);
            }
        });
        list.setAdapter(adapter);
    }

    /**
     * Renders the options of the checked header and colours the currently selected option blue and
     * the rest with the normal text colour.
     */
    private CommonAdapter<ProjectsBean.DataBean.ClassifyBean> typeAdapter = new CommonAdapter<>(typeBeanList, new CommonAdapter.OnBindDataListener<ProjectsBean.DataBean.ClassifyBean>() {
        @Override
        public void onBindViewHolder(ProjectsBean.DataBean.ClassifyBean model, CommonViewHolder viewHolder, int type, int position) {
            TextView tv_type = (TextView) viewHolder.getView(R.id.type);
            tv_type.setText(model.name);

            Resources resources = getResources();
            // setCheck keeps at most one header checked, so at most one of these branches applies
            // and it compares against that header's filter field.
            if (type1.isChecked()) {
                tv_type.setTextColor(TextUtils.equals(model.id,status) ? resources.getColor(R.color.blue) : resources.getColor(R.color.cTv));
            } else if (type2.isChecked()) {
                tv_type.setTextColor(TextUtils.equals(model.id,classify) ? resources.getColor(R.color.blue) : resources.getColor(R.color.cTv));
            } else if (type3.isChecked()) {
                tv_type.setTextColor(TextUtils.equals(model.id,projects) ? resources.getColor(R.color.blue) : resources.getColor(R.color.cTv));
            } else if (type4.isChecked()) {
                tv_type.setTextColor(TextUtils.equals(model.id,serviceCondition) ? resources.getColor(R.color.blue) : resources.getColor(R.color.cTv));
            }

            // Tapping the selected option clears the filter and restores the header's default
            // label; tapping another option selects it and shows its name on the header. Example:
            // status "" and a tap on the option with id "2" sets status to "2" and labels type1
            // with that name, and a second tap sets it back to "" and R.string.status.
            viewHolder.itemView.setOnClickListener(v -> {
                if (type1.isChecked()) {
                    if (TextUtils.equals(model.id,status)){
                        status = "";
                        type1.setText(getString(R.string.status));
                    }else {
                        status = model.id;
                        type1.setText(model.name);
                    }
                } else if (type2.isChecked()) {
                    if (TextUtils.equals(model.id,classify)){
                        classify = "";
                        type2.setText(getString(R.string.classify));
                    }else {
                        classify = model.id;
                        type2.setText(model.name);
                    }
                } else if (type3.isChecked()) {
                    if (TextUtils.equals(model.id,projects)){
                        projects = "";
                        type3.setText(getString(R.string.project));
                    }else {
                        projects = model.id;
                        type3.setText(model.name);
                    }
                } else if (type4.isChecked()) {
                    if (TextUtils.equals(model.id,serviceCondition)){
                        serviceCondition = "";
                        type4.setText(getString(R.string.use_condition));
                    }else {
                        serviceCondition = model.id;
                        type4.setText(model.name);
                    }
                }

                // Closes the grid and unchecks the headers before reloading the list with the new
                // filter.
                setCheckReset();
                refresh.autoRefresh();
            });
        }

        @Override
        public int getLayoutId(int type) {
            return R.layout.layout_all_device_type_item;
        }
    });

    private List<DeviceListBean.Data.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Device list adapter with an empty view. Binding the empty view does nothing, and every item
     * uses type 0.
     */
    private CommonHasEmptyAdapter<DeviceListBean.Data.DataBean> adapter = new CommonHasEmptyAdapter<DeviceListBean.Data.DataBean>(dataBeanList, new CommonAdapter.OnMoreBindDataListener<DeviceListBean.Data.DataBean>() {
        @Override
        public void onBindViewHolder(DeviceListBean.Data.DataBean model, CommonViewHolder viewHolder, int type, int position) {
            FrameLayout fl_item = (FrameLayout) viewHolder.getView(R.id.fl_item);
            ImageView iv_img = (ImageView) viewHolder.getView(R.id.iv_img);
            TextView tv_name = (TextView) viewHolder.getView(R.id.tv_name);
            TextView tv_work_status = (TextView) viewHolder.getView(R.id.tv_work_status);
            TextView tv_type = (TextView) viewHolder.getView(R.id.tv_type);
            TextView tv_sn = (TextView) viewHolder.getView(R.id.tv_sn);
            TextView tv_use_status = (TextView) viewHolder.getView(R.id.tv_use_status);
            ImageView iv_more = (ImageView) viewHolder.getView(R.id.iv_more);

            // Loads the device avatar through GlideManager.
            GlideManager.getInstance().loadUrl(AllDeviceActivity.this,model.avatar,iv_img);
            tv_name.setText(model.deviceName);
            tv_work_status.setText(WorkStatusUtils.getStatusText(AllDeviceActivity.this,model.deviceStatus));
            tv_work_status.setTextColor(getResources().getColor(WorkStatusUtils.getStatusColor(model.deviceStatus)));
            // deviceType values 1 to 4 map to the four robot type strings.
            switch (model.deviceType){
                case 1:
                    tv_type.setText(getString(R.string.robot_type_1));
                    break;
                case 2:
                    tv_type.setText(getString(R.string.robot_type_2));
                    break;
                case 3:
                    tv_type.setText(getString(R.string.robot_type_3));
                    break;
                case 4:
                    tv_type.setText(getString(R.string.robot_type_4));
                    break;
            }
            tv_sn.setText("SN:" + model.deviceSN);
            // useStatus 0 hides the badge. A value of 1 shows "current use" in blue and 2 shows
            // "occupied" in yellow. When the stored language is "ja_JP", the occupied badge text
            // drops from 11 to 9.
            if (model.useStatus == 0){
                tv_use_status.setVisibility(View.GONE);
            }else {
                tv_use_status.setVisibility(View.VISIBLE);
                if (model.useStatus == 1) {
                    tv_use_status.setText(getString(R.string.current_use));
                    tv_use_status.setTextColor(getResources().getColor(R.color.blue));
                    tv_use_status.setBackground(getResources().getDrawable(R.drawable.shape_all_device_state_use));
                    tv_use_status.setTextSize(11);
                } else if (model.useStatus == 2) {
                    tv_use_status.setText(getString(R.string.occupied));
                    tv_use_status.setTextColor(getResources().getColor(R.color.yellow));
                    tv_use_status.setBackground(getResources().getDrawable(R.drawable.shape_all_device_state_other_use));
                    if (SPUtil.getInstance().getString("Language").equals("ja_JP")) {
                        tv_use_status.setTextSize(9);
                    }else {
                        tv_use_status.setTextSize(11);
                    }
                }
            }

            // A device in current use (useStatus 1) gets no swipe menu and no more icon. The flag
            // is set on every bind because item views are recycled across positions.
            if (model.useStatus == 1){
                list.setSwipeItemMenuEnabled(position,false);
                iv_more.setVisibility(View.GONE);
            } else {
                list.setSwipeItemMenuEnabled(position,true);
                iv_more.setVisibility(View.VISIBLE);
            }

            iv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The more icon opens the same right menu that a swipe would.
                    list.smoothOpenRightMenu(position);
                }
            });

            fl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AllDeviceActivity.this, DeviceInfoActivity.class);
                    // The 999 request code is matched in onActivityResult to refresh the list when
                    // the detail screen returns RESULT_OK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Passes the device id, SN, use status and online status to the detail screen.
                    intent.putExtra("DEVICEIDSTR", model.deviceId);
                    intent.putExtra("DEVICESNSTR", model.deviceSN);
                    intent.putExtra("device_use_status", model.useStatus);
                    intent.putExtra("device_online_status", model.deviceOnlineStatus);
                    startActivityForResult(intent,999);
                }
            });
        }

        @Override
        public int getLayoutId(int type) {
            return R.layout.layout_all_device_item;
        }

        @Override
        public int getItemType(int position) {
            return 0;
        }
    }) {
        @Override
        public void onBindEmptyViewHolder(CommonViewHolder emptyHolder, int type, int position) {

        }
    };

    /**
     * Menu items are 58dp wide and 126dp tall. Only the "use" item is added, and only when
     * dataBeanList has entries, so an empty list gets no menu.
     */
    private SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
        int width = ConvertUtils.dp2px(58);
        int height = ConvertUtils.dp2px(126);

        SwipeMenuItem shareItem = new SwipeMenuItem(AllDeviceActivity.this)
                .setText(getString(R.string.use))
                .setTextColor(Color.WHITE)
                .setTextSize(14)
                .setWidth(width)
                .setBackgroundColor(getResources().getColor(R.color.c5887E5))
                .setHeight(height);

        SwipeMenuItem deleteItem = new SwipeMenuItem(AllDeviceActivity.this)
                .setText(getString(R.string.remove))
                .setTextColor(Color.WHITE)
                .setTextSize(14)
                .setWidth(width)
                .setBackgroundColor(getResources().getColor(R.color.cFF6A6A))
                .setHeight(height);

        if (dataBeanList.size() != 0){
            rightMenu.addMenuItem(shareItem);
        }
    };



    @OnClick({R.id.search, R.id.view_space,R.id.type1,R.id.type2,R.id.type3,R.id.type4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search:
                refresh.autoRefresh();
                KeyboardUtils.hideSoftInput(AllDeviceActivity.this);
                break;
            // Tapping the space outside the grid closes it and unchecks all headers without
            // changing any selected filter.
            case R.id.view_space:
                gridLayout.setVisibility(View.GONE);
                type1.setChecked(false);
                type2.setChecked(false);
                type3.setChecked(false);
                type4.setChecked(false);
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
        }
    }

    /**
     * Closes the filter grid and unchecks all four headers; it runs after an option is picked.
     */
    private void setCheckReset() {
        type1.setChecked(false);
        type2.setChecked(false);
        type3.setChecked(false);
        type4.setChecked(false);
        gridLayout.setVisibility(View.GONE);
    }

    /**
     * Toggles the tapped header, unchecks the other three and loads its options into the grid;
     * tapping a checked header again unchecks it and hides the grid. Without a network connection
     * only a toast is shown. Without typeBean the options are requested again and the user must
     * tap once more after they arrive.
     */
    private void setCheck(CheckedTextView checked) {
        if (!NetworkUtils.isConnected()){
            ToastUtils.showShort(getString(R.string.the_network_is_abnormal_please_check_the_network));
            return;
        }

        if (ObjectUtils.isEmpty(typeBean)){
            projects();
            return;
        }

        // Cleared first so the grid shows only the tapped header's category.
        typeBeanList.clear();

        if (type1 == checked) {
            checked.setChecked(!checked.isChecked());

            type2.setChecked(false);
            type3.setChecked(false);
            type4.setChecked(false);

            typeBeanList.addAll(typeBean.data.status);
        }
        if (type2 == checked) {
            checked.setChecked(!checked.isChecked());

            type1.setChecked(false);
            type3.setChecked(false);
            type4.setChecked(false);

            typeBeanList.addAll(typeBean.data.classify);
        }
        if (type3 == checked) {
            checked.setChecked(!checked.isChecked());

            type1.setChecked(false);
            type2.setChecked(false);
            type4.setChecked(false);

            typeBeanList.addAll(typeBean.data.projects);
        }
        if (type4 == checked) {
            checked.setChecked(!checked.isChecked());

            type1.setChecked(false);
            type2.setChecked(false);
            type3.setChecked(false);

            typeBeanList.addAll(typeBean.data.serviceCondition);
        }

        typeAdapter.notifyDataSetChanged();
        // The grid is visible only while the tapped header is left checked.
        gridLayout.setVisibility(checked.isChecked() ? View.VISIBLE : View.GONE);
    }

    private void initPop() {
        // The first popup entry opens QrCodeActivity, and the second opens the SN input dialog.
        mPopWindowManager = new PopWindowManager(this);
        mPopWindowManager.initMainWindow(new OnPopMainClickListener() {
            @Override
            public void oneClick() {
                ActivityUtils.startActivity(QrCodeActivity.class);
            }

            @Override
            public void twoClick() {
                inputDialog();
            }
        });
    }

    /**
     * Shows the project info dialog; is_admin == 1 gets the hint without device removal.
     */
    private void infoDialog(UserorganBean organBean) {
        // Built once with the first organisation response and is_admin value. Later calls reuse it
        // and show that same content again.
        if (infoDialog == null){
            boolean isAdminOne = LoginCache.loginBean().is_admin == 1;
            String info = isAdminOne ? getString(R.string.you_can_check_device_online_offline_status) : getString(R.string.you_can_check_device_online_offline_status_or_remove_device_at_any_time);
            infoDialog = new ProjectInfoDialog(this, R.string.tx_info, info,organBean);
        }

        infoDialog.show();
    }

    private void inputDialog() {
        // The dialog and its listeners are built once and then reused on each open.
        if (inputDialog == null){
            inputDialog = DialogManager.getInstance().initView(this,R.layout.dialog_input, Gravity.CENTER);

            TextView name = (TextView) inputDialog.findViewById(R.id.name);
            name.setText(getString(R.string.add_device));
            ClearEditText et_input = (ClearEditText) inputDialog.findViewById(R.id.input);
            et_input.setHint(getString(R.string.please_input_device_sn));
            TextView cancel = (TextView) inputDialog.findViewById(R.id.mBtnCancel);
            TextView confirm = (TextView) inputDialog.findViewById(R.id.mBtnConfirm);
            confirm.setText(getString(R.string.search));

            cancel.setOnClickListener(view -> {
                DialogManager.getInstance().hide(inputDialog);
            });
            confirm.setOnClickListener(view -> {
                // A blank SN shows a toast and leaves the dialog open.
                if (TextUtils.isEmpty(et_input.getText().toString().trim())) {
                    ToastUtils.showShort(getString(R.string.please_input_device_sn));
                    return;
                }
                DialogManager.getInstance().hide(inputDialog);
                info(et_input.getText().toString().trim());
                // Clears the field after submitting so the reused dialog opens empty next time.
                et_input.setText("");
            });
        }

        DialogManager.getInstance().show(inputDialog);
    }


    private void applyuseDialog(String content, String deviceId) {
        // rebuilt each time so the message and device id match the current request
        applyuseDialog = new CommonConfirmDialog(this, content, new OnCommonConfirmListener() {
            @Override
            public void onConfirm() {
                applyusedevice(deviceId);
            }

            @Override
            public void onCancel() {

            }
        });
        applyuseDialog.setConfirmText(getString(R.string.to_apply));

        applyuseDialog.show();
    }

    /**
     * Fetches the user's organisation for the info dialog. A failure does nothing.
     */
    private void userorgan() {
        ApiManager.userorgan(this, new FastjsonResponseHandler<UserorganBean>() {
            @Override
            public void onSuccess(int statusCode, UserorganBean response) {
                infoDialog(response);
            }

            @Override
            public void onFailure(int statusCode, String message) {

            }
        });
    }

    private void switchto(int position) {
        // Skips the request when the list is empty.
        if (dataBeanList.size() > 0){
            // The position comes from the swipe menu of the current list. The device id is read
            // once here, so the callback uses the device that was tapped.
            String deviceId = dataBeanList.get(position).deviceId;
            ApiManager.switchto(AllDeviceActivity.this, deviceId, new FastjsonResponseHandler<SwitchtoBean>() {
                @Override
                public void onSuccess(int statusCode, SwitchtoBean response) {
                    // A count of 1 means the server returned a message for an application, which
                    // is shown in a confirm dialog. Any other count refreshes this list and posts
                    // REFRESH_DEVICE.
                    if (response.data.count == 1){
                        applyuseDialog(response.data.msg,deviceId);
                    }else {
                        refresh.autoRefresh();
                        EventManager.post(Constants.REFRESH_DEVICE);
                    }
                }

                @Override
                public void onFailure(int statusCode, String message) {

                }
            });
        }
    }

    /**
     * Looks up a device by the entered SN. On success, a DeviceInfoDialog is shown whose confirm
     * adds the device, passing "1" or "0" from its checkbox.
     */
    private void info(String keyword) {
        ApiManager.info(AllDeviceActivity.this, keyword, new FastjsonResponseHandler<InfoBean>() {
            @Override
            public void onSuccess(int statusCode, InfoBean response) {
                new DeviceInfoDialog(AllDeviceActivity.this, response, new OnAddDeviceListener() {
                    @Override
                    public void onConfirm(boolean isCheck) {
                        relatedadd(response.data.software.id,isCheck ? "1" : "0");
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                        .show();
            }

            @Override
            public void onFailure(int statusCode, String message) {

            }
        });
    }

    private void relatedadd(String softwareId, String flag) {
        // The raw JSON "data" field is shown as a toast. If parsing fails, the error is only
        // logged and the list is not refreshed.
        ApiManager.relatedadd(AllDeviceActivity.this, softwareId,flag, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    ToastUtils.showShort(jsonObject.optString("data"));

                    refresh.autoRefresh();
                    EventManager.post(Constants.REFRESH_DEVICE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String message) {

                // A failed add shows the server's message in a dialog with a single acknowledge
                // button, which has no further action.
                new CommonContentIknowDialog(AllDeviceActivity.this, getString(R.string.add_failed), message, new OnCommonBaseListener() {
                    @Override
                    public void onConfirm() {

                    }
                })
                        .show();
            }
        });
    }

    /**
     * Stores the filter options. A failure leaves typeBean as it was, so setCheck will request it
     * again.
     */
    private void projects() {
        ApiManager.projects(this, new FastjsonResponseHandler<ProjectsBean>() {
            @Override
            public void onSuccess(int statusCode, ProjectsBean response) {
                typeBean = response;
            }

            @Override
            public void onFailure(int statusCode, String message) {

            }
        });
    }


    /**
     * Sends the use application. Success shows a toast with a success icon, and a failure does
     * nothing.
     */
    private void applyusedevice(String deviceId) {
        ApiManager.applyusedevice(this, deviceId, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                ToastUtils toastUtils = new ToastUtils();
                toastUtils.setLeftIcon(R.drawable.img_toast_success);
                toastUtils.show(getString(R.string.apply_has_been_commited_you_can_view_the_result_in_system_notice));
            }

            @Override
            public void onFailure(int statusCode, String message) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, or results other than RESULT_OK, leave the list as it is.
        if (requestCode == 999 && resultCode == RESULT_OK){
            refresh.autoRefresh();
        }
    }

    /**
     * Delivered on the main thread, so refresh can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        // Other event types are ignored here.
        if (messageEvent.type == Constants.REFRESH_DEVICE_LIST){
            refresh.autoRefresh();
        }
    }
}
