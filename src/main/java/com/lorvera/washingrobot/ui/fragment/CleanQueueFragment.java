/*
 * Shows the queue of entries in one task report as a selectable list, next to a map and a
 * covered/uncovered area summary. initView reads the report id, attaches the list adapter and
 * requests the report. On success the list is refilled, the first entry is marked selected and
 * drawn on the map, and the area texts are set for it. Tapping an item moves the selection to that
 * item and repeats the same map and area update. The list, the adapter and the current mapInfo are
 * shared between the request callback and the item click handler.
 */
package com.lorvera.washingrobot.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvera.baselibrary.adapter.CommonAdapter;
import com.lorvera.baselibrary.adapter.CommonHasEmptyAdapter;
import com.lorvera.baselibrary.adapter.CommonViewHolder;
import com.lorvera.baselibrary.base.BaseFragment;
import com.lorvera.baselibrary.callback.ErrorCallback;
import com.lorvera.baselibrary.http.callback.MyCallback;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.httpbean.device.LogQueueBean;
import com.lorvera.baselibrary.httpbean.maps.MapListBean;
import com.lorvera.baselibrary.httpbean.maps.PositionBean;
import com.lorvera.baselibrary.utils.RecyclerViewUtils;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.widget.map.MapView;
import com.kingja.loadsir.core.LoadSir;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CleanQueueFragment extends BaseFragment {

    @BindView(R.id.areaList)
    SwipeRecyclerView areaList;
    /**
     * Backing list held by the adapter below; it is cleared and refilled in place so the adapter
     * keeps the same reference.
     */
    private List<LogQueueBean.DataBean> data = new ArrayList<>();
    /**
     * Uses a single view type; the empty-view binding below does nothing, so the empty state gets
     * no data bound.
     */
    private CommonHasEmptyAdapter<LogQueueBean.DataBean> adapter = new CommonHasEmptyAdapter<LogQueueBean.DataBean>(data, new CommonAdapter.OnMoreBindDataListener<LogQueueBean.DataBean>() {
        @Override
        public int getLayoutId(int viewType) {
            return R.layout.layout_clean_report_queue_item;
        }

        @Override
        public int getItemType(int position) {
            return 0;
        }

        @Override
        public void onBindViewHolder(LogQueueBean.DataBean model, CommonViewHolder viewHolder, int type, int position) {
            LinearLayout ll_item = (LinearLayout) viewHolder.getView(R.id.ll_item);
            // The background is reset for unselected rows because rows are recycled and could
            // otherwise keep an earlier highlight.
            if (model.itemSelect) {
                ll_item.setBackgroundResource(R.drawable.shape_plans_item_bg);
            } else {
                ll_item.setBackgroundResource(0);
            }

            // Types "0" and "1" share one icon, and "2" and "3" share another; any other type
            // leaves the text and icon as they were.
            switch (model.type) {
                case "0":
                    viewHolder.setText(R.id.type, getString(R.string.draw_route));
                    viewHolder.setImageResource(R.id.icon, R.drawable.img_plans_type_0_2);
                    break;
                case "1":
                    viewHolder.setText(R.id.type, getString(R.string.record_route));
                    viewHolder.setImageResource(R.id.icon, R.drawable.img_plans_type_0_2);
                    break;
                case "2":
                    viewHolder.setText(R.id.type, getString(R.string.draw_area));
                    viewHolder.setImageResource(R.id.icon, R.drawable.img_plans_type_1_3);
                    break;
                case "3":
                    viewHolder.setText(R.id.type, getString(R.string.record_area));
                    viewHolder.setImageResource(R.id.icon, R.drawable.img_plans_type_1_3);
                    break;
            }

            // Only statuses 4, 7 and 8 set a state image; other codes keep whatever the recycled
            // row showed before.
            switch (model.status) {
                case 4:
                    viewHolder.setImageResource(R.id.state, R.drawable.img_clean_state_1);
                    break;
                case 7:
                    viewHolder.setImageResource(R.id.state, R.drawable.img_clean_state_0);
                    break;
                case 8:
                    viewHolder.setImageResource(R.id.state, R.drawable.img_clean_state_2);
                    break;
            }

            viewHolder.setText(R.id.name, model.name);

            // position is captured at bind time. The loop marks exactly that index selected and
            // clears all the others, then the whole list redraws.
            viewHolder.itemView.setOnClickListener(view -> {
                for (int i = 0; i < data.size(); i++) {
                    if (position == i) {
                        data.get(i).itemSelect = true;
                    } else {
                        data.get(i).itemSelect = false;
                    }
                }
                adapter.notifyDataSetChanged();

                // Same branch as the first load in taskReport: a report image in mapInfo takes
                // priority and clears the current clean overlay; otherwise the entry's own map
                // info is drawn with this entry as the current clean.
                mapInfo = getMapInfo(model);
                if (mapInfo != null && !TextUtils.isEmpty(mapInfo.avatar1)) {
                    map.setCurrentClean2(null);
                    map.setMapInfo(mapInfo);
                    map_name.setText(mapInfo.name);
                } else {
                    map.setMapInfo(model.mapinfo);
                    map.setCurrentClean2(model);
                    map_name.setText(model.name);
                }
                setCoveredArea(model);
            });
        }
    }) {
        @Override
        public void onBindEmptyViewHolder(CommonViewHolder viewHolder, int type, int position) {

        }
    };

    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.cleaned)
    TextView cleaned;
    @BindView(R.id.uncleaned)
    TextView uncleaned;
    @BindView(R.id.map_name)
    TextView map_name;

    private String reportId;
    private String deviceId;
    private MapListBean.DataBean mapInfo;

    public static CleanQueueFragment getInstance(String reportId, String deviceId) {
        CleanQueueFragment cleanInfoFragment = new CleanQueueFragment();
        Bundle args = new Bundle();
        args.putString(CleanInfoFragment.REPORT_ID_STR, reportId);
        // The device id key is a literal string, read back with the same literal in initView.
        args.putString("DEVICEIDSTR", deviceId);
        cleanInfoFragment.setArguments(args);
        return cleanInfoFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_clean_queue;
    }

    @Override
    public void initView() {
        initLoadSir();
        reportId = getArguments().getString(CleanInfoFragment.REPORT_ID_STR);
        deviceId = getArguments().getString("DEVICEIDSTR");
        // The adapter must be attached before taskReport runs, because the success callback
        // notifies it.
        RecyclerViewUtils.initList(mActivity, areaList, adapter);

        taskReport(reportId);
    }

    private void initLoadSir() {
        loadService = LoadSir.getDefault().register(ll_content, view -> {
            taskReport(reportId);
        });
        loadService.showSuccess();
    }

    /**
     * Shows covered and uncovered plan area, each with its share of their sum. For example, 30 and
     * 10 give a total of 40, so the texts show 75.00% and 25.00%.
     */
    public void setCoveredArea(LogQueueBean.DataBean model) {
        Float total = model.planCovered + model.planUncovered;

        // When both values are zero the divisor becomes 1, so both percentages print as 0.00
        // instead of NaN.
        if (total == 0) {
            total = 1F;
        }
        // String.format uses the default locale, so the decimal separator may be a comma.
        String cleanedPercent = String.format("%.2f", model.planCovered / total * 100);
        String uncleanedPercent = String.format("%.2f", model.planUncovered / total * 100);

        cleaned.setText(Html.fromHtml("<font color=#031014>" + model.planCovered + "m\u00b2" + "</font><font color=#545657>（" + cleanedPercent + "%）" + "</font>"));
        uncleaned.setText(Html.fromHtml("<font color=#031014>" + model.planUncovered + "m\u00b2" + "</font><font color=#545657>（" + uncleanedPercent + "%）" + "</font>"));

        // Types "0" and "1" hide the area summary; every other type shows it.
        if (model.type.equals("0") || model.type.equals("1")) {
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
        }
    }

    private void taskReport(String id) {
        ApiManager.taskReport(this, id, new FastjsonResponseHandler<LogQueueBean>() {
            @Override
            public void onFailure(int code, String msg) {
                if (code == MyCallback.NETWORK_ERROR) {
                    loadService.showCallback(ErrorCallback.class);
                } else {
                    loadService.showSuccess();
                }
            }

            @Override
            public void onSuccess(int code, LogQueueBean reportBean) {
                // Replaces the list contents while keeping the same list reference inside the
                // adapter.
                data.clear();
                data.addAll(reportBean.data);
                if (data.size() > 0) {
                    // The first entry starts selected, which matches what the map and area texts
                    // show after this block.
                    data.get(0).itemSelect = true;

                    mapInfo = getMapInfo(data.get(0));
                    if (mapInfo != null && !TextUtils.isEmpty(mapInfo.avatar1)) {
                        map.setCurrentClean2(null);
                        map.setMapInfo(mapInfo);
                        map_name.setText(mapInfo.name);
                    } else {
                        map.setMapInfo(data.get(0).mapinfo);
                        map.setCurrentClean2(data.get(0));
                        map_name.setText(data.get(0).name);
                    }
                    setCoveredArea(data.get(0));
                }
                // Notified even when the new list is empty, so rows from an earlier load
                // disappear.
                adapter.notifyDataSetChanged();
                loadService.showSuccess();
            }
        });
    }

    /**
     * Returns null unless the entry has both map info and an origin. The object returned is
     * model.mapinfo itself, so avatar1 and original1 are overwritten on the entry's own map info.
     */
    public MapListBean.DataBean getMapInfo(LogQueueBean.DataBean model) {
        MapListBean.DataBean reportInfo = null;
        if (model.mapinfo != null && model.origin != null) {
            reportInfo = model.mapinfo;
            reportInfo.avatar1 = model.reportImgUrl;

            // Copies the origin's coordinates into a new PositionBean rather than reusing
            // model.origin.
            PositionBean positionBean = new PositionBean();
            positionBean.x = model.origin.x;
            positionBean.y = model.origin.y;
            positionBean.z = model.origin.z;

            reportInfo.original1 = positionBean;
        }
        return reportInfo;
    }
}
