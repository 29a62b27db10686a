/*
 * Shows one task's cleaning queue for a device, lets the user reorder, delete and re-save its
 * items, and hands the queue on to the plan-adding screen. initView reads the device and task ids
 * from the Intent and calls queue, whose success handler fills beanList, the list the adapter
 * renders, and draws the first item's map through chooseMap. The menu buttons in onClick switch
 * the adapter between edit types 1, 2 and 3 and toggle which controls are visible, while the save
 * button serialises beanList into update, which closes the screen on success. onEvent keeps
 * statusBean current, and sorting, deleting, saving and adding are refused while it reports
 * robotStatus 2 or 4 for the same task TaskHelper holds.
 */
package com.lorvera.washingrobot.ui.device.timing;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.ToastUtils;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.callback.ErrorCallback;
import com.lorvera.baselibrary.event.MessageEvent;
import com.lorvera.baselibrary.http.callback.MyCallback;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.http.response.RawResponseHandler;
import com.lorvera.baselibrary.httpbean.device.QueueListBean;
import com.lorvera.baselibrary.httpbean.device.UsestatusBean;
import com.lorvera.baselibrary.httpbean.maps.PlanListBean;
import com.lorvera.baselibrary.httpbean.maps.PlanPathBean;
import com.lorvera.baselibrary.utils.NumUtil;
import com.lorvera.baselibrary.utils.TaskHelper;
import com.lorvera.baselibrary.utils.ToastStatus;
import com.lorvera.baselibrary.utils.VibratorUtil;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.adapter.QueueEditAdapter;
import com.lorvera.washingrobot.helper.MyItemTouchCallback;
import com.lorvera.washingrobot.helper.OnRecyclerItemClickListener;
import com.lorvera.washingrobot.widget.map.MapView;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 清扫列表编辑
 */
public class CleanQueueActivity extends BaseActivity {


    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.areaList)
    RecyclerView areaList;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.tv_map_name)
    TextView tv_map_name;


    @BindView(R.id.ll_delete)
    LinearLayout ll_delete;
    @BindView(R.id.ctv_all_select)
    CheckedTextView ctv_all_select;
    @BindView(R.id.tv_delete)
    TextView tv_delete;

    @BindView(R.id.tv_save)
    TextView tv_save;


    @BindView(R.id.tv_menu_delete)
    TextView tv_menu_delete;
    @BindView(R.id.tv_menu_cancel)
    TextView tv_menu_cancel;
    @BindView(R.id.tv_menu_complete)
    TextView tv_menu_complete;
    @BindView(R.id.tv_menu_sort)
    TextView tv_menu_sort;

    @BindView(R.id.ll_add_plan)
    LinearLayout ll_add_plan;

    /**
     * Holds the queue items; the adapter below is built on this same list, so any change here
     * needs a notify call before the rows redraw.
     */
    private List<QueueListBean.DataBean> beanList = new ArrayList<>();
    private QueueEditAdapter queueEditAdapter = new QueueEditAdapter(beanList, this);
    private String deviceId;
    private String taskId;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Latest device status pushed through onEvent; it is null until the first push, and while null
     * none of the status guards in onClick block anything.
     */
    private UsestatusBean.DataBean statusBean;
    /**
     * Map id of the first queue item, set in chooseMap and passed to AddCleanSecondActivity; it
     * stays null when the queue comes back empty.
     */
    private String mapId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clean_queue;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        initLoadSir();
        deviceId = getIntent().getStringExtra("DEVICEIDSTR");
        taskId = getIntent().getStringExtra(Constants.TASK_ID);
        title.setTitle(getString(R.string.queue_edit));
        title.setBackgroundTrans();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        areaList.setLayoutManager(manager);
        areaList.setAdapter(queueEditAdapter);
        // The touch callback works on the adapter, so a drag reorders the rows the adapter shows,
        // and the order in beanList is what the save button sends.
        itemTouchHelper = new ItemTouchHelper(new MyItemTouchCallback(queueEditAdapter));
        itemTouchHelper.attachToRecyclerView(areaList);
        areaList.addOnItemTouchListener(new OnRecyclerItemClickListener(areaList) {
            @Override
            public void onLongClick(RecyclerView.ViewHolder viewHolder) {
                super.onLongClick(viewHolder);
                //编辑类型为1或2时不允许长按拖动
                if (queueEditAdapter.getEdtiType()==1||queueEditAdapter.getEdtiType()==2){

                }else {
                    // Dragging therefore starts only in other edit types, such as 3 set by the
                    // sort button; the short vibration marks the grab.
                    itemTouchHelper.startDrag(viewHolder);
                    VibratorUtil.Vibrate(CleanQueueActivity.this, 70);
                }

            }

        });
        //获取清扫列表
        queue(deviceId, taskId);
    }

    private void initLoadSir() {
        // A reload from the error view, which queue shows after a network failure, fetches the
        // list again.
        loadService = LoadSir.getDefault().register(ll_content, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                //获取清扫列表
                queue(deviceId, taskId);
            }
        });
        // The content starts visible; only a network failure in queue swaps in the error view.
        loadService.showSuccess();
    }

    @OnClick({R.id.tv_menu_sort, R.id.tv_menu_complete, R.id.tv_menu_cancel, R.id.tv_menu_delete, R.id.tv_save, R.id.ctv_all_select, R.id.tv_delete, R.id.ll_add_plan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_menu_sort://排序
                // Same guard as delete, save and add: refuse while statusBean reports robotStatus
                // 2 or 4 and TaskHelper's current task is this one; a different task on the robot
                // does not block.
                if (statusBean != null && (statusBean.robotStatus == 2 || statusBean.robotStatus == 4) && TaskHelper.getInstance().taskId.equals(taskId)) {
                    ToastUtils.showShort(getString(R.string.the_current_task_is_working_can_not_operate));
                    return;
                }
                tv_menu_delete.setVisibility(View.GONE);
                tv_menu_sort.setVisibility(View.GONE);
                tv_menu_complete.setVisibility(View.VISIBLE);
                tv_menu_cancel.setVisibility(View.GONE);
                // Save is offered only when there is something to send, and stays visible in sort
                // mode so a new order can be saved straight away.
                if (beanList.size() > 0) {
                    tv_save.setVisibility(View.VISIBLE);
                } else {
                    tv_save.setVisibility(View.GONE);
                }
                ll_delete.setVisibility(View.GONE);
                ll_add_plan.setVisibility(View.GONE);
                // Type 3 is the only type set in this method under which long-press dragging is
                // allowed.
                queueEditAdapter.setEdtiType(3);
                break;
            case R.id.tv_menu_complete://完成
                // Complete and cancel run the same steps, returning to type 1 with the menu
                // restored; rows already removed with tv_delete stay removed, since beanList is
                // not reloaded here.
                tv_menu_delete.setVisibility(View.VISIBLE);
                tv_menu_sort.setVisibility(View.VISIBLE);
                tv_menu_complete.setVisibility(View.GONE);
                tv_menu_cancel.setVisibility(View.GONE);
                if (beanList.size() > 0) {
                    tv_save.setVisibility(View.VISIBLE);
                } else {
                    tv_save.setVisibility(View.GONE);
                }
                ll_delete.setVisibility(View.GONE);
                ll_add_plan.setVisibility(View.VISIBLE);
                queueEditAdapter.setEdtiType(1);
                break;
            case R.id.tv_menu_cancel://取消
                tv_menu_delete.setVisibility(View.VISIBLE);
                tv_menu_sort.setVisibility(View.VISIBLE);
                tv_menu_complete.setVisibility(View.GONE);
                tv_menu_cancel.setVisibility(View.GONE);
                if (beanList.size() > 0) {
                    tv_save.setVisibility(View.VISIBLE);
                } else {
                    tv_save.setVisibility(View.GONE);
                }
                ll_delete.setVisibility(View.GONE);
                ll_add_plan.setVisibility(View.VISIBLE);
                queueEditAdapter.setEdtiType(1);
                break;
            case R.id.tv_menu_delete://删除
                if (statusBean != null && (statusBean.robotStatus == 2 || statusBean.robotStatus == 4) && TaskHelper.getInstance().taskId.equals(taskId)) {
                    ToastUtils.showShort(getString(R.string.the_current_task_is_working_can_not_operate));
                    return;
                }
                tv_menu_delete.setVisibility(View.GONE);
                tv_menu_sort.setVisibility(View.GONE);
                tv_menu_complete.setVisibility(View.GONE);
                tv_menu_cancel.setVisibility(View.VISIBLE);

                // Save is hidden in delete mode, so removals reach the server only after leaving
                // it with complete or cancel and then pressing save.
                tv_save.setVisibility(View.GONE);

                ll_delete.setVisibility(View.VISIBLE);
                ll_add_plan.setVisibility(View.GONE);
                queueEditAdapter.setEdtiType(2);
                break;

            case R.id.tv_save://修改
                if (statusBean != null && (statusBean.robotStatus == 2 || statusBean.robotStatus == 4) && TaskHelper.getInstance().taskId.equals(taskId)) {
                    ToastUtils.showShort(getString(R.string.the_current_task_is_working_can_not_operate));
                    return;
                }
                // An empty queue sends nothing and keeps the screen open.
                if (beanList.size() == 0) {
                    return;
                }
                // Builds two parallel comma lists in list order, ids in builder and repeat counts
                // in builder1, with a missing repeat sent as 1; items a with repeat 2 and b with
                // no repeat become "a,b" and "2,1".
                StringBuilder builder = new StringBuilder();
                StringBuilder builder1 = new StringBuilder();
                for (QueueListBean.DataBean queueBean : beanList) {
                    if (builder.length() > 0) {
                        builder.append(",");
                        builder1.append(",");
                    }
                    builder.append(queueBean.id);

                    builder1.append(TextUtils.isEmpty(queueBean.reapeat) ? "1" : queueBean.reapeat);
                }

                update(taskId, builder.toString(), builder1.toString());
                break;
            case R.id.tv_delete://删除
                // Checked rows are collected first and removed in one call, so no index shifts
                // while looping; the removal stays local until the queue is saved.
                List<QueueListBean.DataBean> deleList = new ArrayList<>();
                for (int i = 0; i < beanList.size(); i++) {
                    if (beanList.get(i).check) {
                        deleList.add(beanList.get(i));
                    }
                }
                beanList.removeAll(deleList);
                queueEditAdapter.notifyDataSetChanged();
                // After removal only unchecked rows remain, so the box ends unchecked, also when
                // the list is now empty.
                ctv_all_select.setChecked(isAllSelect());
                break;
            case R.id.ctv_all_select:
                // The box is toggled by hand and its new state is then copied onto every row's
                // check flag.
                ctv_all_select.setChecked(!ctv_all_select.isChecked());
                if (ctv_all_select.isChecked()) {
                    for (int i1 = 0; i1 < beanList.size(); i1++) {
                        beanList.get(i1).check = true;
                    }
                    queueEditAdapter.notifyDataSetChanged();
                } else {
                    for (int i2 = 0; i2 < beanList.size(); i2++) {
                        beanList.get(i2).check = false;
                    }
                    queueEditAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.ll_add_plan:
                if (statusBean != null && (statusBean.robotStatus == 2 || statusBean.robotStatus == 4) && TaskHelper.getInstance().taskId.equals(taskId)) {
                    ToastUtils.showShort(getString(R.string.the_robot_is_operating_can_not_operate));
                    return;
                }

                // Each queue item is converted to a plan and appended to the shared PlanListData
                // list, which is not cleared here; the next screen gets the plans from there, not
                // from the Intent.
                for (int i3 = 0; i3 < beanList.size(); i3++) {
                    QueueListBean.DataBean queueBean = beanList.get(i3);

                    PlanListBean.DataBean planBean = new PlanListBean.DataBean();
                    planBean.planName = queueBean.name;
                    planBean.planId = queueBean.id;
                    planBean.planType = NumUtil.parseInt(queueBean.type);
                    planBean.repeat = queueBean.reapeat;
                    planBean.mapId = queueBean.mapinfo.id;
                    planBean.global = queueBean.global;
                    planBean.mapInfo = queueBean.mapinfo;
                    //解析路点
                    List<PlanListBean.PointBean> list = new ArrayList<>();
                    if (!TextUtils.isEmpty(queueBean.points)) {
                        // points holds comma-separated floats; wrapping them in brackets makes a
                        // JSON array that fastjson can parse into a Float array.
                        String str = "[" + queueBean.points + "]";
                        Float[] floats = JSON.parseObject(str, new TypeReference<Float[]>() {
                        });

                        // Each waypoint takes 7 floats and leftovers after the last full group are
                        // ignored: 15 floats give 2 points and the 15th is dropped.
                        int len = floats.length / 7;

                        for (int i = 0; i < len; i++) {
                            PlanListBean.PointBean pointBean = new PlanListBean.PointBean();
                            PlanListBean.PosOri pos = new PlanListBean.PosOri();
                            PlanListBean.PosOri ori = new PlanListBean.PosOri();
                            //0-1是坐标
                            pos.x = floats[i * 7];
                            // Index 2 of each group is never read.
                            pos.y = floats[i * 7 + 1];
                            //3-6是朝向
                            ori.x = floats[i * 7 + 3];
                            ori.y = floats[i * 7 + 4];
                            ori.z = floats[i * 7 + 5];
                            ori.w = floats[i * 7 + 6];

                            pointBean.position = pos;
                            pointBean.orientation = ori;

                            list.add(pointBean);
                        }
                    }
                    planBean.points = list;

                    PlanListData.getPlanData().add(planBean);
                }
                Intent intent = new Intent(CleanQueueActivity.this, AddCleanSecondActivity.class);
                intent.putExtra("DEVICEIDSTR", deviceId);
                intent.putExtra(Constants.MAP_ID, mapId);
                intent.putExtra(Constants.TASK_ID, taskId);
                // If an AddCleanSecondActivity is already in the task, the activities above it are
                // finished instead of a second copy being stacked on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取清扫列表
     *
     * @param DEVICEIDSTR 设备ID
     * @param taskId      任务ID
     */
    private void queue(String DEVICEIDSTR, String taskId) {
        // A network failure shows the retryable error view; any other failure keeps the content
        // view with whatever list it already had.
        ApiManager.queueList(this, DEVICEIDSTR, taskId, new FastjsonResponseHandler<QueueListBean>() {
            @Override
            public void onFailure(int code, String msg) {
                if (code == MyCallback.NETWORK_ERROR) {
                    loadService.showCallback(ErrorCallback.class);
                } else {
                    loadService.showSuccess();
                }
            }

            @Override
            public void onSuccess(int code, QueueListBean response) {
                // The server list replaces the local one completely, discarding unsaved reordering
                // or deletions.
                beanList.clear();
                beanList.addAll(response.data);
                if (beanList.size() > 0) {
                    // Only the first item decides which map and path are shown.
                    chooseMap(beanList.get(0));
                }
                queueEditAdapter.notifyDataSetChanged();

                loadService.showSuccess();
            }
        });
    }


    /**
     * 保存清扫队列的顺序和重复次数
     *
     * @param taskId              任务ID
     * @param cleanSettingIds     清扫设置计划ID组
     * @param cleanSettingRepeats 清扫设置次数组
     */
    private void update(String taskId, String cleanSettingIds, String cleanSettingRepeats) {
        // Failures are ignored, leaving the screen open with the edits unsaved.
        ApiManager.cleanUpdateRepeat(this, taskId, cleanSettingIds, cleanSettingRepeats, new RawResponseHandler() {
            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onSuccess(int code, String response) {
                ToastStatus.Toasts(true, getString(R.string.save_success));
                // RESULT_OK tells the launching screen that the queue was saved.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Points the map view at the item's map, labels it as name/floorF (map Hall on floor 3 reads
     * Hall/3F), then draws the item's cleaning path.
     */
    public void chooseMap(QueueListBean.DataBean bean) {
        mapId = bean.mapinfo.id;
        map.setMapInfo(bean.mapinfo);
        tv_map_name.setText(bean.mapinfo.name + "/" + bean.mapinfo.floor + "F");

        if (bean == null || TextUtils.isEmpty(bean.global)) {
            // The old path is cleared first; types 2 and 3 with no stored global path fetch it
            // through getPlanPath, every other case is drawn directly.
            map.setCurrentClean(null);
            if (bean.type.equals("2") || bean.type.equals("3")) {
                getPlanPath(bean);
            } else {
                //设置路径
                map.setCurrentClean(bean);
            }
        } else {
            //设置路径
            map.setCurrentClean(bean);
        }
    }

    public void getPlanPath(QueueListBean.DataBean model) {
        // On success the fetched path is written into model.global, so the item in beanList keeps
        // it, and then drawn; a failure or empty response leaves the map without a path.
        ApiManager.planPath(this, deviceId, model.id, new FastjsonResponseHandler<PlanPathBean>() {
            @Override
            public void onSuccess(int code, PlanPathBean response) {
                if (response != null && response.data != null) {
                    model.global = response.data.path;
                    map.setCurrentClean(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * 如果全部选中，设置全选按钮为选中状态
     */
    public void setAllSelect() {

        // Mirrors isAllSelect onto the select-all box, for callers that change a single row's
        // check flag.
        if (isAllSelect()) {
            ctv_all_select.setChecked(true);
        } else {
            ctv_all_select.setChecked(false);
        }
    }

    /**
     * 是否全选
     */
    public boolean isAllSelect() {
        // Stops at the first unchecked row; an empty list counts as not all selected, so the box
        // is never checked with nothing to select.
        boolean all = true;
        for (int j = 0; j < beanList.size(); j++) {
            if (beanList.get(j).check) {

            } else {
                return all = false;
            }
        }
        if (beanList.size() == 0) {
            all = false;
        }
        return all;
    }

    /**
     * EventBus 响应事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.type) {
            case Constants.PUSH_DEVICE_STATE://机器人状态返回
                // Stored for the status guards in onClick; the cast expects this event type to
                // carry a UsestatusBean.DataBean.
                statusBean = (UsestatusBean.DataBean) event.object;
                break;
            case Constants.FINISH_CLEAN_QUEUE_ACTIVITY://关闭页面
                finish();
                break;
        }
    }
}
