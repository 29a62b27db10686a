/*
 * Shows the execution queue of one cleaning report: a list of route and area entries fetched by
 * report ID, with a map and cleaned and uncleaned area figures for the selected entry. initView
 * reads the report ID from the intent, sets up the error-page wrapper and the list, and then
 * requests the queue. The response fills the shared data list that backs the adapter. Tapping a
 * row loads its map and reveals the area summary, which stays hidden until the first tap. The
 * first load and the error page's reload both call logsqueue with the same stored report ID.
 */
package com.lorvera.washingrobot.ui.device.record;

import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvera.baselibrary.adapter.CommonAdapter;
import com.lorvera.baselibrary.adapter.CommonHasEmptyAdapter;
import com.lorvera.baselibrary.adapter.CommonViewHolder;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.callback.ErrorCallback;
import com.lorvera.baselibrary.http.callback.MyCallback;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.httpbean.device.LogsqueueBean;
import com.lorvera.baselibrary.utils.RecyclerViewUtils;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.fragment.CleanInfoFragment;
import com.lorvera.washingrobot.widget.map.MapView;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CleanReportDataActivity extends BaseActivity {

    @BindView(R.id.areaList)
    SwipeRecyclerView areaList;
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.check)
    TextView check;
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.cleaned)
    TextView cleaned;
    @BindView(R.id.uncleaned)
    TextView uncleaned;
    private String reportId;
    private String deviceId;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    /**
     * Backing list held by the adapter. logsqueue replaces its contents in place rather than
     * swapping the list, so the adapter keeps seeing the same instance.
     */
    private List<LogsqueueBean.DataBean> data = new ArrayList<>();
    private CommonHasEmptyAdapter<LogsqueueBean.DataBean> adapter = new CommonHasEmptyAdapter<LogsqueueBean.DataBean>(data, new
            CommonAdapter.OnMoreBindDataListener<LogsqueueBean.DataBean>() {
                @Override
                public void onBindViewHolder(LogsqueueBean.DataBean dataBean, CommonViewHolder holder, int type, int viewType) {
                    // Type codes 0 and 1 are routes and share one icon, while 2 and 3 are areas
                    // and share another. Any other code sets neither the label nor the icon.
                    switch (dataBean.type) {
                        case "0":
                            holder.setText(R.id.type, getString(R.string.draw_route));
                            holder.setImageResource(R.id.icon, R.drawable.img_plans_type_0_2);
                            break;
                        case "1":
                            holder.setText(R.id.type, getString(R.string.record_route));
                            holder.setImageResource(R.id.icon, R.drawable.img_plans_type_0_2);
                            break;
                        case "2":
                            holder.setText(R.id.type, getString(R.string.draw_area));
                            holder.setImageResource(R.id.icon, R.drawable.img_plans_type_1_3);
                            break;
                        case "3":
                            holder.setText(R.id.type, getString(R.string.record_area));
                            holder.setImageResource(R.id.icon, R.drawable.img_plans_type_1_3);
                            break;
                    }

                    // Only statuses 4, 7 and 8 set a state image, and other values leave the state
                    // view as it was.
                    switch (dataBean.status){
                        case 4:
                            holder.setImageResource(R.id.state, R.drawable.img_clean_state_1);
                            break;
                        case 7:
                            holder.setImageResource(R.id.state, R.drawable.img_clean_state_0);
                            break;
                        case 8:
                            holder.setImageResource(R.id.state, R.drawable.img_clean_state_2);
                            break;
                    }

                    holder.setText(R.id.name, dataBean.name);
                    // The listener captures this row's bean, so a tap shows the entry the row was
                    // last bound to.
                    holder.itemView.setOnClickListener(v -> {
                        map.setMapInfo(dataBean.mapinfo);
                        float allArea = dataBean.overarea + dataBean.remianarea;
                        // When both areas are zero, dividing by 1 gives 0.00% for each instead of
                        // NaN from 0/0.
                        if (allArea == 0){
                            allArea = 1;
                        }
                        // Example: overarea 30 and remianarea 10 give allArea 40, so percent1 is
                        // 75.00 and percent2 is 25.00. String.format uses the default locale, so
                        // the decimal separator can vary.
                        String percent1 = String.format("%.2f", dataBean.overarea / allArea * 100);
                        String percent2 = String.format("%.2f", dataBean.remianarea / allArea * 100);
                        // fromHtml colours the square-metre value and the bracketed percentage
                        // differently within one text view.
                        cleaned.setText(Html.fromHtml("<font color=#031014>"+dataBean.overarea+"m²</font><font color=#545657>（" + percent1 + "%）</font>"));
                        uncleaned.setText(Html.fromHtml("<font color=#031014>"+dataBean.remianarea+"m²</font><font color=#545657>（" + percent2 + "%）</font>"));
                        content.setVisibility(View.VISIBLE);
                    });
                }

                @Override
                public int getLayoutId(int i) {
                    return R.layout.layout_clean_report_queue_item;
                }

                @Override
                public int getItemType(int i) {
                    return 0;
                }
            }) {
        // An empty list binds nothing into the empty view.
        @Override
        public void onBindEmptyViewHolder(CommonViewHolder commonViewHolder, int i, int i1) {
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clean_report_data;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        // Must run before logsqueue, because its callbacks use loadService.
        initLoadSir();
        reportId = getIntent().getStringExtra(CleanInfoFragment.REPORT_ID_STR);
        deviceId = getIntent().getStringExtra("DEVICEIDSTR");
        title.setTitle(getString(R.string.execute_queue));
        title.setBackgroundTrans();
        // The area summary stays hidden until a row is tapped.
        content.setVisibility(View.GONE);
        RecyclerViewUtils.initList(this, areaList, adapter);
        logsqueue(reportId);
    }


    /**
     * Wraps ll_content so loadService can swap it for an error page; tapping reload there
     * refetches the queue for the same report. It starts in the success state, so the content
     * shows while the first request runs.
     */
    private void initLoadSir() {
        //显示错误页面
        loadService = LoadSir.getDefault().register(ll_content, new
                Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        logsqueue(reportId);
                    }
                });
        loadService.showSuccess();
    }

    @OnClick(R.id.check)
    public void onClick() {
        finish();
    }

    private void logsqueue(String reportId) {
        ApiManager.logsqueue(this, reportId, new FastjsonResponseHandler<LogsqueueBean>() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Only network errors show the reload page. Other failures leave the content
                // visible with whatever list it already had.
                if (statusCode == MyCallback.NETWORK_ERROR) {
                    loadService.showCallback(ErrorCallback.class);
                } else {
                    loadService.showSuccess();
                }
            }

            @Override
            public void onSuccess(int statusCode, LogsqueueBean response) {
                // Clearing and then adding keeps the adapter's list reference. An empty response
                // leaves the list empty.
                data.clear();
                data.addAll(response.data);
                // The first entry's map is shown by default. With no entries, the map keeps its
                // previous state.
                if (data.size() > 0) map.setMapInfo(data.get(0).mapinfo);
                adapter.notifyDataSetChanged();
                loadService.showSuccess();
            }
        });
    }
}
