/*
 * Shows one device's maps in a pull-to-refresh list and lets the user open, add or delete them.
 * Each refresh calls ApiManager.availablemaps, moves in-use maps to the front and replaces the
 * shared beans list. Positions in that list are the keys of the checked selection, so the
 * selection is cleared whenever the list is reloaded. A long press or the title's multi-select
 * entry turns isEdit on, shows the bottom delete bar and detaches the floating add menu; the
 * title's cancel button undoes all of that. Deletion is confirmed in a dialog and then gated on
 * the robot state last pushed through EventBus.
 */
package com.lorvera.washingrobot.ui.device;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lorvera.baselibrary.adapter.CommonAdapter;
import com.lorvera.baselibrary.adapter.CommonHasEmptyAdapter;
import com.lorvera.baselibrary.adapter.CommonViewHolder;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.callback.ErrorCallback;
import com.lorvera.baselibrary.dialog.listener.OnCommonConfirmListener;
import com.lorvera.baselibrary.dialog.ui.CommonConfirmDialog;
import com.lorvera.baselibrary.dialog.ui.CommonContentConfirmDialog;
import com.lorvera.baselibrary.event.MessageEvent;
import com.lorvera.baselibrary.http.callback.MyCallback;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.http.response.RawResponseHandler;
import com.lorvera.baselibrary.httpbean.device.QueueListBean;
import com.lorvera.baselibrary.httpbean.device.UsestatusBean;
import com.lorvera.baselibrary.httpbean.maps.MapListBean;
import com.lorvera.baselibrary.utils.CommonUtils;
import com.lorvera.baselibrary.utils.DateUtils;
import com.lorvera.baselibrary.utils.DecimalFormatUtil;
import com.lorvera.baselibrary.utils.RecyclerViewUtils;
import com.lorvera.baselibrary.utils.TaskHelper;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：地图管理
 */
public class MapsManagerActivity extends BaseActivity implements OnRefreshListener {
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.list)
    SwipeRecyclerView list;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    @BindView(R.id.bottom_content)
    FrameLayout bottom_content;

    @BindView(R.id.view_bg)
    View view_bg;

    private String deviceId;

    private FloatingActionButton menuButton;
    private FloatingActionMenu menu;
    /**
     * Angle in degrees the floating menu button turns to while the menu is open; it animates back
     * to 0 when the menu closes.
     */
    private static final int MENU_BTN_ROTATION = 315;

    /**
     * Multi-select mode flag. The row binder reads it to hide the in-use and return badges and to
     * swap the arrow for a checkbox.
     */
    private boolean isEdit;
    private ImageView checkCnl;
    private CheckedTextView checkAll;

    private List<MapListBean.DataBean> beans = new ArrayList<>();
    /**
     * Selected rows keyed by their index in beans. Unchecked rows are deleted rather than stored
     * as false, so size() is the number of selected rows and can be compared with beans.size() to
     * detect "all selected".
     */
    private final SparseBooleanArray checked = new SparseBooleanArray();
    /**
     * Built as a field, but its callbacks use checkAll, menu and menuButton. Those are assigned in
     * initView, and rows are bound only after a refresh has filled beans.
     */
    private final CommonHasEmptyAdapter<MapListBean.DataBean> adapter = new CommonHasEmptyAdapter<MapListBean.DataBean>(beans, new CommonAdapter.OnMoreBindDataListener<MapListBean.DataBean>() {
        @Override
        public void onBindViewHolder(MapListBean.DataBean dataBean, CommonViewHolder commonViewHolder, int type, int position) {
            TextView tv_using = commonViewHolder.getView(R.id.using);
            ImageView iv_time = commonViewHolder.getView(R.id.iv_time);
            TextView tv_create_time = commonViewHolder.getView(R.id.tv_create_time);
            TextView ctv_name = commonViewHolder.getView(R.id.ctv_name);
            ImageView iv_map_back = commonViewHolder.getView(R.id.iv_map_back);

            // For example, name "Hall" on floor 2 is shown as "Hall/2F".
            ctv_name.setText(dataBean.name + "/" + dataBean.floor + "F");
            //地图头像路径
            commonViewHolder.setImageRoundUrl(MapsManagerActivity.this, R.id.img, R.drawable.img_maps_icon, dataBean.avatar, 1);
            // The in-use badge and the coloured schedule icon appear only outside edit mode; in
            // edit mode every row gets the grey icon.
            if (!isEdit && dataBean.is_use) {
                tv_using.setVisibility(View.VISIBLE);
                iv_time.setBackgroundResource(R.drawable.icon_schdule);

            } else {
                tv_using.setVisibility(View.GONE);
                iv_time.setBackgroundResource(R.drawable.icon_schdule_grey);
            }
            tv_create_time.setText(DateUtils.formatDateYYMMDDHHMMSS(dataBean.createdTime / 1000));

            if (!isEdit && dataBean.is_navback) {
                iv_map_back.setVisibility(View.VISIBLE);
                // Binding has a side effect: it stores the return map's id in the TaskHelper
                // singleton. deleteMap compares this id when the robot status is 3, so it is only
                // current once that row has been bound outside edit mode.
                TaskHelper.getInstance().returnMapId = dataBean.id;
            } else {
                iv_map_back.setVisibility(View.GONE);
            }

            CheckedTextView checkView = commonViewHolder.getView(R.id.check);
            if (!isEdit) {
                checkView.setCheckMarkDrawable(R.drawable.img_arrow_right);
            } else {
                // Rows are recycled, so the check state is restored from checked on every bind
                // instead of being kept in the view.
                checkView.setChecked(checked.get(position));
                checkView.setCheckMarkDrawable(R.drawable.btn_select_item_switch);
            }

            // In edit mode a tap toggles selection and syncs the select-all control. Otherwise it
            // opens the edit screen with a suggested new name built from the tapped map's name.
            commonViewHolder.itemView.setOnClickListener(v -> {
                if (isEdit) {
                    checkView.toggle();
                    if (!checkView.isChecked())
                        checked.delete(position);
                    else
                        checked.append(position, true);

                    // Select-all is shown as checked and blue only when every row is selected, for
                    // example 3 of 3; 2 of 3 turns it grey and unchecked.
                    if (checked.size() == beans.size()) {
                        checkAll.setChecked(true);
                        checkAll.setTextColor(getResources().getColor(R.color.c3978f6));
                    } else {
                        checkAll.setChecked(false);
                        checkAll.setTextColor(getResources().getColor(R.color.c434343));
                    }
                } else {
                    String name = getDefaultMapName(beans, dataBean.name);
                    MapsEditActivity.startActivity(MapsManagerActivity.this, deviceId, dataBean, name);
                }
            });

            // A long press enters edit mode with the pressed row preselected. While already
            // editing it returns false, so the press is not consumed.
            commonViewHolder.itemView.setOnLongClickListener(v -> {
                if (isEdit) return false;

                isEdit = true;
                checked.clear();
                checked.append(position, true);
                adapter.notifyDataSetChanged();
                // With a single-row list the preselected row already makes up all rows, so
                // select-all starts out checked.
                if (checked.size() == beans.size()) {
                    checkAll.setChecked(true);
                    checkAll.setTextColor(getResources().getColor(R.color.c3978f6));
                } else {
                    checkAll.setChecked(false);
                    checkAll.setTextColor(getResources().getColor(R.color.c434343));
                }
                checkAll.setText(getResources().getString(R.string.all_select));
                title.setBackDisplay(View.GONE);

                checkCnl.setVisibility(View.VISIBLE);
                checkAll.setVisibility(View.VISIBLE);
                bottom_content.setVisibility(View.VISIBLE);

                // The floating menu is closed without animation and detached so it cannot be used
                // in edit mode. The cancel button reattaches it.
                menu.close(false);
                menuButton.detach();

                return true;
            });
        }

        @Override
        public int getItemType(int position) {
            return 0;
        }

        @Override
        public int getLayoutId(int type) {
            return R.layout.layout_maps_list;
        }
    }) {
        @Override
        public void onBindEmptyViewHolder(CommonViewHolder commonViewHolder, int type, int position) {
        }
    };

    /**
     * The device id travels under the "DEVICEIDSTR" extra and is read back in initView. CLEAR_TOP
     * removes activities above an existing instance of this screen in the task.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, MapsManagerActivity.class);
        intent.putExtra("DEVICEIDSTR", deviceId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_maps_manager;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    /**
     * Menu and edit controls are built before the list, so the adapter callbacks find them.
     * autoRefresh then triggers onRefresh for the first load.
     */
    @Override
    protected void initView() {
        initLoadSir();
        deviceId = getIntent().getStringExtra("DEVICEIDSTR");
        title.setTitle(getString(R.string.map_manage));
        title.setBackgroundTrans();
        initMenu();
        initEdit();

        initList();
        refresh.autoRefresh();
    }

    private void initLoadSir() {
        // The error page's retry action simply restarts the pull-to-refresh load.
        loadService = LoadSir.getDefault().register(refresh, (Callback.OnReloadListener) v -> refresh.autoRefresh());
        loadService.showSuccess();
    }

    /**
     * Builds a suggested map name: base + "_" + the incremental token + the smallest free number.
     * The base is the part of mapName before any existing token. Names that start with that prefix
     * and have exactly three more characters are treated as taken numbers. For example, with token
     * T, the existing names "Hall_T001" and "Hall_T002" give {1, 2}, so index 3 is chosen. If 1 to
     * 999 are all taken, index stays 1.
     */
    public String getDefaultMapName(List<MapListBean.DataBean> list, String mapName) {
        List<Integer> extraNumList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String name = list.get(i).name;
            String newName = mapName.contains("_" + getString(R.string.incremental)) ? mapName.split("_" + getString(R.string.incremental))[0] + "_" + getString(R.string.incremental) : mapName + "_" + getString(R.string.incremental);
            // Only suffixes exactly three characters long count, such as "001" or "042"; parseInt
            // turns "001" into 1.
            int nameLength = newName.length() + 3;
            if (!TextUtils.isEmpty(name) && name.startsWith(newName) && name.length() == nameLength) {
                String extraNum = name.substring(newName.length());
                if (CommonUtils.isNumeric(extraNum)) {
                    int num = Integer.parseInt(extraNum);
                    extraNumList.add(num);
                }
            }
        }
        int availableIndex = 1;
        for (int i = 1; i < 1000; i++) {
            if (!extraNumList.contains(i)) {
                availableIndex = i;
                break;
            }
        }
        // The index is formatted with DecimalFormatUtil, and any comma in the result is replaced
        // by a dot.
        String incremental = DecimalFormatUtil.formatToInt(availableIndex).replaceAll(",", ".");
        String availMap = mapName.contains("_" + getString(R.string.incremental)) ? mapName.split("_" + getString(R.string.incremental))[0] + "_" + getString(R.string.incremental) + incremental : mapName + "_" + getString(R.string.incremental) + incremental;
        return availMap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from a launched screen reloads the list; a cancelled one leaves
        // it as it is.
        if (resultCode != RESULT_OK) return;
        refresh.autoRefresh();
    }

    @Override
    public void onBackPressed() {
        // While in edit mode, Back leaves edit mode through the cancel button's handler instead of
        // closing the screen.
        if (checkCnl.getVisibility() == View.VISIBLE)
            checkCnl.performClick();
        else super.onBackPressed();
    }

    /**
     * Builds the floating add menu: a main button with two sub-buttons, import and create, fanned
     * between 270 and 200 degrees. The view_bg overlay is shown while the menu is open, and
     * tapping it closes the menu.
     */
    private void initMenu() {
        ColorDrawable backgroundDrawable = new ColorDrawable(Color.TRANSPARENT);

        FloatingActionButton.LayoutParams params = new FloatingActionButton.LayoutParams(FloatingActionButton.LayoutParams.WRAP_CONTENT, FloatingActionButton.LayoutParams.WRAP_CONTENT);
        // One builder is reused; each build call gets its own content view set just before it.
        SubActionButton.Builder builder = new SubActionButton.Builder(this);

        View btn1 = getLayoutInflater().inflate(R.layout.menu_maps_item1, root, false);
        SubActionButton btnSub1 = builder.setContentView(btn1).setLayoutParams(params).setBackgroundDrawable(backgroundDrawable).build();

        View btn2 = getLayoutInflater().inflate(R.layout.menu_maps_item2, root, false);
        SubActionButton btnSub2 = builder.setContentView(btn2).setLayoutParams(params).setBackgroundDrawable(backgroundDrawable).build();

        View btn = getLayoutInflater().inflate(R.layout.menu_maps_btn, root, false);

        menuButton = new FloatingActionButton.Builder(this).setContentView(btn).setLayoutParams(params).setBackgroundDrawable(backgroundDrawable).build();

        menu = new FloatingActionMenu.Builder(this).setStartAngle(270).setEndAngle(200).attachTo(menuButton).addSubActionView(btnSub1).addSubActionView(btnSub2).build();

        btnSub1.setOnClickListener(v -> {
            // The menu is closed without animation before the next screen starts, so it is not
            // left open on return.
            menu.close(false);
            MapsImportActivity.startActivity(MapsManagerActivity.this,deviceId);
        });

        btnSub2.setOnClickListener(v -> {
            menu.close(false);
            MapsCreateActivity.startActivity(MapsManagerActivity.this,deviceId);
        });

        // 此处通过判断菜单的打开状态，设置菜单旋转状态
        menu.setStateChangeListener(new FloatingActionMenu.MenuStateChangeListener() {
            @Override
            public void onMenuOpened(FloatingActionMenu menu) {
                view_bg.setVisibility(View.VISIBLE);
                // Rotation is reset before each animation so it always runs from 0 to 315 on open
                // and from 315 to 0 on close.
                btn.setRotation(0);
                PropertyValuesHolder pvhR = PropertyValuesHolder.ofFloat(View.ROTATION, MENU_BTN_ROTATION);
                ObjectAnimator.ofPropertyValuesHolder(btn, pvhR).start();
            }

            @Override
            public void onMenuClosed(FloatingActionMenu menu) {
                btn.setRotation(MENU_BTN_ROTATION);
                view_bg.setVisibility(View.GONE);
                PropertyValuesHolder pvhR = PropertyValuesHolder.ofFloat(View.ROTATION, 0);
                ObjectAnimator.ofPropertyValuesHolder(btn, pvhR).start();
            }
        });

        view_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menu.close(false);
            }
        });
    }

    /**
     * Creates the title-bar cancel and select controls in code. The checkAll text also stores the
     * mode: the multi-select text means browsing, and the all-select text means editing, where the
     * control toggles selection of every row.
     */
    private void initEdit() {
        checkCnl = new ImageView(this);
        checkCnl.setImageResource(R.drawable.img_cancel);
        checkCnl.setOnClickListener(v -> {
            isEdit = false;
            checked.clear();
            checkAll.setChecked(false);
            adapter.notifyDataSetChanged();
            checkCnl.setVisibility(View.GONE);
            checkAll.setVisibility(View.VISIBLE);
            title.setBackDisplay(View.VISIBLE);
            bottom_content.setVisibility(View.GONE);

            // The menu button is reattached with the layout params it had before it was detached.
            menuButton.attach((FrameLayout.LayoutParams) menuButton.getLayoutParams());
            checkAll.setText(getString(R.string.multi_select));
            checkAll.setTextColor(getResources().getColor(R.color.c434343));
        });

        checkAll = new CheckedTextView(this);
        checkAll.setText(getString(R.string.multi_select));
        checkAll.setTextColor(getResources().getColor(R.color.c434343));
        checkAll.setOnClickListener(v -> {
            // With no maps nothing can be selected, so neither edit mode nor select-all is
            // entered.
            if (beans.isEmpty()) return;

            // Which branch runs depends on the label currently shown, not on isEdit.
            boolean checkedAll = checkAll.getText().toString().equals(getString(R.string.multi_select));

            if (checkedAll) {
                isEdit = true;
                checked.clear();
                adapter.notifyDataSetChanged();
                checkAll.setChecked(checked.size() == beans.size());
                title.setBackDisplay(View.GONE);
                checkCnl.setVisibility(View.VISIBLE);
                checkAll.setVisibility(View.VISIBLE);
                bottom_content.setVisibility(View.VISIBLE);

                menu.close(false);
                menuButton.detach();

                checkAll.setText(getString(R.string.all_select));

            } else {

                // Checking selects every index with a per-row change notification; unchecking
                // clears checked and redraws all rows.
                checkAll.toggle();

                if (!checkAll.isChecked()) {
                    checkAll.setTextColor(getResources().getColor(R.color.c434343));
                    checked.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    checkAll.setTextColor(getResources().getColor(R.color.c3978f6));

                    // Locks beans, as onSuccess does when it replaces the list, so the loop does
                    // not run while the list is being swapped.
                    synchronized (beans) {
                        for (int i = 0; i < beans.size(); i++) {
                            checked.append(i, true);
                            adapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        });

        checkCnl.setVisibility(View.GONE);
        checkAll.setVisibility(View.VISIBLE);
        title.addCustomBack(checkCnl);
        title.addCustomMenu(checkAll);
    }

    private void initList() {
        // Item animations are removed, so the per-row notifications from select-all redraw without
        // change animations.
        list.setItemAnimator(null);
        // The whole map list comes from one request, so only pull-to-refresh is enabled and there
        // is no paging.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(this);
        RecyclerViewUtils.initList(this, list, adapter);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A network error shows the retry page. Any other failure keeps showing the current list.
        // Success replaces beans and clears the selection, because the old positions no longer
        // match the new list.
        ApiManager.availablemaps(this, deviceId, new FastjsonResponseHandler<MapListBean>() {
            @Override
            public void onFailure(int code, String msg) {
                refresh.finishRefresh();
                if (code == MyCallback.NETWORK_ERROR)
                    loadService.showCallback(ErrorCallback.class);
                else loadService.showSuccess();
            }

            @Override
            public void onSuccess(int code, MapListBean response) {

                synchronized (beans) {
                    beans.clear();
                    List<MapListBean.DataBean> dataList = sortList(response.data);
                    beans.addAll(dataList);
                    checked.clear();
                    // Only the check state is reset. isEdit and the label are unchanged, so a
                    // refresh during edit mode stays in edit mode with nothing selected.
                    checkAll.setChecked(false);
                }
                refresh.finishRefresh();
                adapter.notifyDataSetChanged();
                loadService.showSuccess();
            }
        });
    }

    /**
     * 地图正在使用中的，放在列表的第一个
     */
    public List<MapListBean.DataBean> sortList(List<MapListBean.DataBean> dataList) {
        List<MapListBean.DataBean> list = new ArrayList<>();
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                MapListBean.DataBean bean = dataList.get(i);
                if (bean.is_use) {
                    list.add(0, bean);
                } else {
                    list.add(bean);
                }
            }
        }
        return list;
    }

    /**
     * Does nothing when no row is selected. If any selected map has tasks, a dialog warns that the
     * related tasks go too; otherwise a plain confirmation is shown. Either way, confirming calls
     * deleteMap.
     */
    @OnClick(R.id.do_delete)
    public void onViewClicked(View v) {
        if (checked.size() == 0) return;

        if (hasTask()) {
            new CommonContentConfirmDialog(MapsManagerActivity.this, getString(R.string.sure_to_delete_the_map_selected), getString(R.string.the_map_has_related_cleaning_task_after_delete_the_related_will_be_deleted_together), getString(R.string.text_common_cancel), getString(R.string.text_common_confirm), new OnCommonConfirmListener() {
                @Override
                public void onConfirm() {
                    deleteMap();
                }

                @Override
                public void onCancel() {
                }
            }).show();
        } else {

            new CommonConfirmDialog(MapsManagerActivity.this, getString(R.string.sure_to_delete_the_map_selected), new OnCommonConfirmListener() {
                @Override
                public void onConfirm() {
                    deleteMap();
                }

                @Override
                public void onCancel() {
                }
            }).show();
        }
    }

    /**
     * Joins the selected ids with commas in ascending row order, because SparseBooleanArray keeps
     * its keys sorted. It then chooses a path from the last pushed robot status: 2 or 4 checks the
     * running task's queue, 3 checks the return map, and anything else, including no status yet,
     * deletes at once.
     */
    private void deleteMap() {
        StringBuilder mapIds = new StringBuilder();
        for (int i = 0; i < checked.size(); i++) {
            if (mapIds.length() > 0) {
                mapIds.append(',');
            }
            mapIds.append(beans.get(checked.keyAt(i)).id);
        }

        //如果机器人正处于运行中，需要先查询出来这个任务里所有的地图，
        //如果包含正在要删除的地图，就提示不能操作，
        //否则调用接口进行删除
        if (statusBean != null && (statusBean.robotStatus == 2 || statusBean.robotStatus == 4)) {
            // Without a current task id from TaskHelper, nothing is deleted and no message is
            // shown.
            if (!TextUtils.isEmpty(TaskHelper.getInstance().taskId)) {
                getQueueList(mapIds.toString(), deviceId, TaskHelper.getInstance().taskId);
            }

        } else if (statusBean != null && statusBean.robotStatus == 3) {
            //回洗
            if (mapIds.toString().contains(TaskHelper.getInstance().returnMapId)) {
                ToastUtils.showShort(getString(R.string.the_robot_is_returing_can_not_operate));
            } else
                mapDelete(mapIds.toString());
        } else {
            mapDelete(mapIds.toString());
        }
    }

    /**
     * On success the deleted rows are removed from beans and edit mode is left through the cancel
     * button. That handler clears checked and redraws the list. On failure nothing changes and no
     * message is shown.
     */
    public void mapDelete(String mapIds) {
        ApiManager.mapsremove(this, deviceId, mapIds, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                ToastUtils.showShort(getString(R.string.delete_success));
                List<MapListBean.DataBean> deleteMaps = new ArrayList<>();

                // The beans are collected before any removal, because removing by index would
                // shift the positions still waiting to be read from checked.
                for (int i = 0; i < checked.size(); i++) {
                    deleteMaps.add(beans.get(checked.keyAt(i)));
                }
                beans.removeAll(deleteMaps);
                checkCnl.performClick();
            }

            @Override
            public void onFailure(int statusCode, String response) {

            }
        });
    }

    /**
     * 该机器人上正在执行的任务，查询这个任务里是否包含正在要删除的地图
     *
     * @param robotId
     * @param taskId
     */
    private void getQueueList(String mapIds, String robotId, String taskId) {
        // Deletes only after the running task's queue proves that no queued map id occurs in
        // mapIds. An empty response or a failure ends without deleting and without a message.
        ApiManager.queueList(this, robotId, taskId, new FastjsonResponseHandler<QueueListBean>() {
            @Override
            public void onSuccess(int code, QueueListBean bean) {
                boolean hasMap = false;

                if (bean == null || bean.data == null || bean.data.size() <= 0) {
                    return;
                }
                for (int i = 0; i < bean.data.size(); i++) {
                    QueueListBean.DataBean dataBean = bean.data.get(i);
                    // The match is a substring test against the comma-joined id string.
                    if (dataBean.mapinfo != null && !TextUtils.isEmpty(dataBean.mapinfo.id) && mapIds.contains(dataBean.mapinfo.id)) {
                        hasMap = true;
                        break;
                    }
                }
                if (hasMap) {
                    ToastUtils.showShort(getString(R.string.the_robot_is_operating_can_not_operate));
                } else {
                    mapDelete(mapIds);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    //操作的地图列表中是否有正在执行任务的
    public boolean hasTask() {
        // Stops at the first selected map whose hasTask flag is set. With nothing selected it
        // returns false.
        boolean hasTask = false;

        for (int i = 0; i < checked.size(); i++) {
            if (beans.get(checked.keyAt(i)).hasTask) {
                hasTask = true;
                break;
            }
        }

        return hasTask;
    }

    /**
     * Last robot state pushed through EventBus; it stays null until the first PUSH_DEVICE_STATE
     * event, and deleteMap treats null like an idle robot.
     */
    private UsestatusBean.DataBean statusBean;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.type) {
            case Constants.FINISH_MAPS_MANAGER_ACTIVITY:
                finish();
                break;
            case Constants.REFRESH_MAP_LIST:
                refresh.autoRefresh();
                break;
            case Constants.PUSH_DEVICE_STATE:
                statusBean = (UsestatusBean.DataBean) event.object;
                break;
        }
    }
}
