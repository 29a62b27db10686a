/*
 * Shows the shared plan list from PlanListData as a cleaning queue, lets the user preview a plan
 * on the map, edit each plan's repeat count, tick plans, select all or remove the ticked ones. Row
 * edits and ticks are written straight into the shared plan entries by position. The title menu
 * action joins every plan's id and repeat count into two comma-separated strings, stores them on
 * AddCleanFirstActivity.cleanAddBean and submits that bean through ApiManager.addCleanTask. On
 * success the activity returns RESULT_OK to its caller and closes.
 */
package com.lorvera.washingrobot.ui.device.timing;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.lorvera.baselibrary.adapter.CommonAdapter;
import com.lorvera.baselibrary.adapter.CommonHasEmptyAdapter;
import com.lorvera.baselibrary.adapter.CommonViewHolder;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.event.EventManager;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.RawResponseHandler;
import com.lorvera.baselibrary.httpbean.device.CleanModeBean;
import com.lorvera.baselibrary.httpbean.maps.MapListBean;
import com.lorvera.baselibrary.httpbean.maps.PlanListBean;
import com.lorvera.baselibrary.utils.OnTextWatcherListener;
import com.lorvera.baselibrary.utils.RecyclerViewUtils;
import com.lorvera.baselibrary.utils.TextWatcherListener;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.widget.map.MapView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.Iterator;

/**
 * 3、清洁队列页面
 * <p>
 * 按钮-全选
 */
@Deprecated
public class AddCleanThirdActivity extends BaseActivity implements TitleView.OnMenuViewListener {
    /**
     * Intent extra key; when present, initView reads it as a serializable MapListBean.DataBean and
     * hands it to map.setMapInfo.
     */
    public static String MAPBEAN = "MAPBEAN";

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.areaList)
    SwipeRecyclerView areaList;
    @BindView(R.id.check)
    CheckedTextView check;
    @BindView(R.id.remove)
    TextView remove;
    @BindView(R.id.edit)
    LinearLayout edit;

    /**
     * Adapter over PlanListData.getPlanData(); each row binds the tick state, the editable repeat
     * count, the plan name, and a type label with icon.
     */
    private CommonHasEmptyAdapter<PlanListBean.DataBean> adapter = new CommonHasEmptyAdapter<PlanListBean.DataBean>(PlanListData.getPlanData(), new CommonAdapter.OnMoreBindDataListener<PlanListBean.DataBean>() {
        @Override
        public void onBindViewHolder(PlanListBean.DataBean model, CommonViewHolder viewHolder, int viewType, int position) {
            LogUtils.dTag("Hao", model.planName + model.check);
            EditText count = viewHolder.getView(R.id.count);
            CheckedTextView check = viewHolder.getView(R.id.check);
            check.setChecked(model.check);
            // Flips this plan's tick, then redraws every row and recomputes whether the remove
            // button is shown.
            check.setOnClickListener(v -> {

                PlanListData.getPlanData().get(position).check = !model.check;
                adapter.notifyDataSetChanged();

                isRemove();
            });

            // Rows are recycled, so the watcher from the previous bind is kept in the view tag and
            // removed before setText; otherwise setText would fire it and write this text into the
            // repeat of the plan that row showed before.
            if (count.getTag() instanceof TextWatcherListener) {
                count.removeTextChangedListener((TextWatcherListener) count.getTag());
            }
            // Every bind shows the plan's stored repeat count, or "1" when none is set, and copies
            // it back into the plan, so a value typed earlier survives a rebind.
            count.setText(TextUtils.isEmpty(model.repeat) ? "1" : model.repeat);
            PlanListData.getPlanData().get(position).repeat = count.getText().toString();

            // The new watcher keeps the plan's repeat in step with each edit, e.g. typing "3" sets
            // repeat to "3" for this row's position.
            TextWatcherListener watcherListener = new TextWatcherListener(new OnTextWatcherListener() {
                @Override
                public void afterTextChanged(Editable editable) {
                    PlanListData.getPlanData().get(position).repeat = count.getText().toString();
                }
            });

            count.setTag(watcherListener);
            count.addTextChangedListener(watcherListener);

            viewHolder.setText(R.id.shapeName, model.planName);
            // Types 0 and 1 are routes and share one icon, 2 and 3 are areas and share another;
            // any other value sets neither text nor icon, so the row keeps what its layout or a
            // recycled view already shows.
            switch (model.planType) {
                case 0:
                    viewHolder.setText(R.id.type, getString(R.string.draw_route));
                    viewHolder.setImageResource(R.id.icon, R.drawable.img_plans_type_0_2);
                    break;
                case 1:
                    viewHolder.setText(R.id.type, getString(R.string.record_route));
                    viewHolder.setImageResource(R.id.icon, R.drawable.img_plans_type_0_2);
                    break;
                case 2:
                    viewHolder.setText(R.id.type, getString(R.string.draw_area));
                    viewHolder.setImageResource(R.id.icon, R.drawable.img_plans_type_1_3);
                    break;
                case 3:
                    viewHolder.setText(R.id.type, getString(R.string.record_area));
                    viewHolder.setImageResource(R.id.icon, R.drawable.img_plans_type_1_3);
                    break;
            }
            // Tapping a row draws that plan on the map and makes it the current clean route.
            viewHolder.itemView.setOnClickListener(
                    v -> {
                        map.addPlan(model, false);
                        map.setCurrentCleanRoute2(model, false);
                    }
            );
        }

        @Override
        public int getItemType(int viewType) {
            // Only one view type exists, so every row inflates layout_region_add_item.
            return 0;
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.layout_region_add_item;
        }
    }) {
        // The empty-state row has nothing bound.
        @Override
        public void onBindEmptyViewHolder(CommonViewHolder viewHolder, int viewType, int position) {

        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_clean_third;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        title.setTitle(getString(R.string.cleaning_queue));
        title.setBackgroundTrans();
        title.setMenuRes2(R.drawable.img_clean_done);
        // Tapping the menu icon set just above calls onMenuClick, which submits the queue.
        title.setOnMenuViewListener(this);


        RecyclerViewUtils.initList(this, areaList, adapter);

        if (getIntent().hasExtra(MAPBEAN)) {
            map.setMapInfo((MapListBean.DataBean) getIntent().getSerializableExtra(MAPBEAN));
        }


        // Redraws after setup so the list shows the current shared plan data.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMenuClick() {
        // sb collects plan ids and sb2 repeat counts in the same order, commas only between
        // entries; e.g. plan 5 with repeat "2" and plan 8 with empty repeat give "5,8" and "2,1".
        StringBuilder sb = new StringBuilder();
        StringBuilder sb2 = new StringBuilder();
        for (PlanListBean.DataBean planData : PlanListData.getPlanData()) {
            if (sb.length() > 0) {
                sb.append(",");
                sb2.append(",");
            }
            sb.append(planData.planId);
            // An empty repeat defaults to "1" and is written back into the plan as well as the
            // string.
            if (TextUtils.isEmpty(planData.repeat))
                planData.repeat = "1";
            sb2.append(planData.repeat);
        }
        // Both strings go onto the static bean shared with AddCleanFirstActivity, which is then
        // submitted as a whole.
        AddCleanFirstActivity.cleanAddBean.plans_id = sb.toString();
        AddCleanFirstActivity.cleanAddBean.plans_reapeat = sb2.toString();

        cleanAdd(AddCleanFirstActivity.cleanAddBean);

    }


    /**
     * Success sets RESULT_OK and finishes so the caller can react; the failure callback does
     * nothing, so the page stays open.
     */
    private void cleanAdd(CleanModeBean bean) {
        ApiManager.addCleanTask(this, bean, new RawResponseHandler() {
            @Override
            public void onSuccess(int id, String entity) {
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int statusCode, String responseString) {

            }
        });
    }


    @OnClick({R.id.check, R.id.remove})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check:
                // The header box is toggled by hand, then its new state is copied onto every plan.
                check.setChecked(!check.isChecked());
                selectAll(check.isChecked());
                break;
            case R.id.remove:
                removeData();
                break;
        }
    }

    private void selectAll(boolean b) {
        Iterator<PlanListBean.DataBean> iterator = PlanListData.getPlanData().iterator();
        while (iterator.hasNext()) {
            iterator.next().check = b;
        }
        adapter.notifyDataSetChanged();
        isRemove();
    }

    private void removeData() {
        PlanListData.plantRemove();
        // After the removal, event code 10001 is posted through EventManager and the list is
        // redrawn.
        EventManager.post(10001);
        adapter.notifyDataSetChanged();
    }


    /**
     * Remove starts hidden and is shown as soon as any plan is ticked; an empty list or no ticks
     * leave it hidden.
     */
    private void isRemove() {
        remove.setVisibility(View.GONE);
        for (PlanListBean.DataBean datum : PlanListData.getPlanData()) {
            if (datum.check) {
                remove.setVisibility(View.VISIBLE);
            }
        }
    }
}
