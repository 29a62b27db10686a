/*
 * Shows one device map in a MapView, with a row of tool buttons and a confirm icon in the title
 * bar. initView reads the device id and the map bean from the starting intent and hands the bean
 * to the map view. Tool clicks arrive through the binding class at onViewClicked, which picks an
 * action by view id and shows a short toast for four of the tools.
 */
package com.lorvera.washingrobot.ui.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.httpbean.maps.MapListBean;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.widget.map.MapView;

public class MapsEraseActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.tv_paint)
    TextView tv_paint;
    @BindView(R.id.tv_color)
    TextView tv_color;
    @BindView(R.id.tv_recover)
    TextView tv_recover;
    @BindView(R.id.tv_eraser)
    TextView tv_eraser;
    @BindView(R.id.tv_fixed)
    TextView tv_fixed;

    /**
     * Map to display, taken from the "params_map" extra; it is null when the starter supplied no
     * such extra, and it is passed to the map view as is.
     */
    private MapListBean.DataBean mapBean;
    String deviceId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_maps_erase;
    }

    @Override
    protected boolean isBarWhite() {
        return true;
    }

    @Override
    protected void initView() {
        title.setTitle("地图擦除");
        initMenu();
        // The extras are read before initMapView, which needs mapBean already assigned.
        deviceId =getIntent().getStringExtra("DEVICEIDSTR");
        mapBean = (MapListBean.DataBean) getIntent().getSerializableExtra("params_map");
        initMapView();
    }

    private void initMapView() {
        mapView.setMapInfo(mapBean);
    }


    private void initMenu() {
        // The confirm icon is built in code rather than bound from the layout, then appended to
        // the title bar through addCustomMenu.
        ImageView confirm = new ImageView(this);
        confirm.setImageResource(R.drawable.img_clean_done);
        confirm.setOnClickListener(v -> {
            ToastUtils.showShort("Ok");
        });
        title.addCustomMenu(confirm);
    }


    /**
     * Each id listed here is wired to this method by the binding class; the switch then chooses
     * the action by the id of the view that was clicked.
     */
    @OnClick({R.id.tv_paint, R.id.tv_color, R.id.tv_recover, R.id.tv_eraser, R.id.tv_fixed})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_paint:  //画笔
                ToastUtils.showShort("paint");
                break;
            case R.id.tv_color: //颜色
                ToastUtils.showShort("color");
                break;
            case R.id.tv_recover:  //恢复
                ToastUtils.showShort("recover");
                break;
            case R.id.tv_eraser:   //橡皮擦
                ToastUtils.showShort("eraser");
                break;
            case R.id.tv_fixed:
                break;
        }
    }
}
