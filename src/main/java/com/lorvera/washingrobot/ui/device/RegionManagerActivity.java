/*
 * Lets the user draw, edit and save marked regions on a robot map, each tagged BAN, SLOPE or
 * CARPET and shaped as a polygon zone, rectangle, oval or broken line. The activity loads the
 * map's existing regions into the MapView, then keeps two radio groups and the edit buttons in
 * step with whichever RegionLayer the map reports as focused. Shape buttons and point buttons call
 * MapView editing methods, using the chosen mark type and the last checked shape. Before
 * completing a region or saving, every polygon is offset both ways and checked for crossing
 * segments. Saving uploads the map's full region list and closes the screen.
 */
package com.lorvera.washingrobot.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.callback.ErrorCallback;
import com.lorvera.baselibrary.dialog.listener.OnCommonConfirmListener;
import com.lorvera.baselibrary.dialog.ui.CommonConfirmDialog;
import com.lorvera.baselibrary.event.EventManager;
import com.lorvera.baselibrary.event.MessageEvent;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.http.response.RawResponseHandler;
import com.lorvera.baselibrary.httpbean.device.RegionListBean;
import com.lorvera.baselibrary.httpbean.maps.MapListBean;
import com.lorvera.baselibrary.httpbean.maps.PlanListBean;
import com.lorvera.baselibrary.httpbean.maps.PlanPointUpdateBean;
import com.lorvera.baselibrary.httpbean.jsons.Position;
import com.lorvera.baselibrary.utils.CommonUtils;
import com.lorvera.baselibrary.view.GridCenterView;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.widget.map.MapView;
import com.lorvera.washingrobot.widget.map.layer.BaseLayer;
import com.lorvera.washingrobot.widget.map.layer.PointLayer;
import com.lorvera.washingrobot.widget.map.layer.RegionLayer;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Expects the "DEVICEIDSTR" and map extras written by startActivity; mapBean must be present,
 * because initView hands it to the map and getRegionList reads its id.
 */
public class RegionManagerActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.types)
    RadioGroup types;
    @BindView(R.id.shape1)
    RadioButton shape1;
    @BindView(R.id.shape2)
    RadioButton shape2;
    @BindView(R.id.shape3)
    RadioButton shape3;
    @BindView(R.id.shape4)
    RadioButton shape4;
    @BindView(R.id.shapes)
    RadioGroup shapes;
    @BindView(R.id.shapeContent)
    CardView shapeContent;
    @BindView(R.id.operateContent)
    CardView operateContent;
    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.locate)
    ImageView locate;
    @BindView(R.id.addPoint)
    TextView addPoint;
    @BindView(R.id.editPoint)
    TextView editPoint;
    @BindView(R.id.revokePoint)
    TextView revokePoint;
    @BindView(R.id.delete)
    TextView delete;
    @BindView(R.id.complete)
    TextView complete;
    @BindView(R.id.grid_center_view)
    GridCenterView grid_center_view;
    @BindView(R.id.tv_blc)
    TextView tv_blc;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    private RelativeLayout.LayoutParams layoutParams;

    private static final String PARAMS_MAP = "params_map";
    /**
     * Map being edited; its id keys both loading and saving, and its is_use flag decides whether
     * the device map is told to refresh.
     */
    MapListBean.DataBean mapBean;
    private String deviceId;

    /**
     * Mark type for new regions, set by the type radio group; it is null while no type is checked,
     * and that null is passed on to the map's add methods.
     */
    private RegionLayer.MarkType currentType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_region_manager;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    /**
     * The extra keys written here must match the ones initView reads back.
     */
    public static void startActivity(Activity act, String deviceId, MapListBean.DataBean bean) {
        Intent intent = new Intent(act, RegionManagerActivity.class);
        intent.putExtra("DEVICEIDSTR", deviceId);
        intent.putExtra(PARAMS_MAP, bean);
        act.startActivity(intent);
    }

    /**
     * initLoadSir runs first so loadService exists before getRegionList's callbacks touch it.
     */
    @Override
    protected void initView() {
        initLoadSir();
        deviceId = getIntent().getStringExtra("DEVICEIDSTR");
        mapBean = (MapListBean.DataBean) getIntent().getSerializableExtra(PARAMS_MAP);
        title.setTitle(getString(R.string.fine_tag));
        title.setBackgroundTrans();
        initMenu();

        // Records the checked shape so the addPoint button knows whether to grow a polygon or a
        // broken line; clearCheck delivers -1 here.
        shapes.setOnCheckedChangeListener((group, checkedId) -> {
            this.checkedId = checkedId;
            // Polygon zones get every point button, including editPoint for inserting middle
            // points.
            if (checkedId == R.id.shape1) {
                locate.setVisibility(View.VISIBLE);
                operateContent.setVisibility(View.VISIBLE);
                editPoint.setVisibility(View.VISIBLE);
                addPoint.setVisibility(View.VISIBLE);
                revokePoint.setVisibility(View.VISIBLE);
                delete.setVisibility(View.VISIBLE);
                complete.setVisibility(View.VISIBLE);
            } else if (checkedId == R.id.shape4) {
                isEditPoint = false;
                locate.setVisibility(View.VISIBLE);
                operateContent.setVisibility(View.VISIBLE);
                editPoint.setVisibility(View.GONE);
                addPoint.setVisibility(View.VISIBLE);
                revokePoint.setVisibility(View.VISIBLE);
                delete.setVisibility(View.VISIBLE);
                complete.setVisibility(View.VISIBLE);
            } else {
                locate.setVisibility(View.GONE);
                operateContent.setVisibility(View.GONE);
            }
        });


        // An id of -1 means clearCheck was called, which hides both the shape and the operation
        // panels.
        types.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == -1) {
                shapeContent.setVisibility(View.GONE);
                operateContent.setVisibility(View.GONE);
            } else {
                shapeContent.setVisibility(View.VISIBLE);
            }
            // BAN allows all four shapes, while SLOPE and CARPET only offer shape1 and shape2.
            switch (i) {
                case R.id.type1:
                    shape1.setVisibility(View.VISIBLE);
                    shape2.setVisibility(View.VISIBLE);
                    shape3.setVisibility(View.VISIBLE);
                    shape4.setVisibility(View.VISIBLE);
                    currentType = RegionLayer.MarkType.BAN;
                    break;
                case R.id.type2:
                    shape1.setVisibility(View.VISIBLE);
                    shape2.setVisibility(View.VISIBLE);
                    shape3.setVisibility(View.GONE);
                    shape4.setVisibility(View.GONE);
                    currentType = RegionLayer.MarkType.SLOPE;
                    break;
                case R.id.type3:
                    shape1.setVisibility(View.VISIBLE);
                    shape2.setVisibility(View.VISIBLE);
                    shape3.setVisibility(View.GONE);
                    shape4.setVisibility(View.GONE);
                    currentType = RegionLayer.MarkType.CARPET;
                    break;
                default:
                    currentType = null;
                    break;
            }
        });
        // The map info must be set before the region list arrives, since addRegionList draws onto
        // this map.
        map.setMapInfo(mapBean);
        getRegionList();
        // Called whenever the map's focus moves; the radio groups are made to match the focused
        // layer's mark and region types.
        map.setOnLayerChangedListener(new MapView.OnLayerChangedListener() {
            @Override
            public void onLayerChanged(BaseLayer oldLayer) {
                // Any focus that is not a region layer drops unfinished points and unchecks both
                // groups, which through the listeners above hides both panels.
                if (!(oldLayer instanceof RegionLayer)) {
                    map.clearInvalidRegionLayerPoints();
                    types.clearCheck();
                    shapes.clearCheck();
                    return;
                }
                RegionLayer layer = (RegionLayer) oldLayer;
                // After each point change the buttons are rebuilt: in edit mode only editPoint and
                // complete stay, otherwise the normal set shows with editPoint hidden for broken
                // lines.
                layer.setOnChildChangedListener(new RegionLayer.OnChildChangedListener() {
                    @Override
                    public void onChildChanged(RegionLayer parentLayer, PointLayer childLayer) {
                        if (RegionManagerActivity.this.isEditPoint) {
                            addPoint.setVisibility(View.GONE);
                            editPoint.setVisibility(View.VISIBLE);
                            revokePoint.setVisibility(View.GONE);
                            delete.setVisibility(View.GONE);
                            complete.setVisibility(View.VISIBLE);
                        } else {
                            addPoint.setVisibility(View.VISIBLE);
                            if (parentLayer.getRegionType() == RegionLayer.RegionType.BROKEN_LINE) {
                                editPoint.setVisibility(View.GONE);
                            } else {
                                editPoint.setVisibility(View.VISIBLE);
                            }
                            revokePoint.setVisibility(View.VISIBLE);
                            delete.setVisibility(View.VISIBLE);
                            complete.setVisibility(View.VISIBLE);
                        }
                    }
                });
                // Checking a type here runs the type listener, so currentType and the shape
                // buttons follow the selected layer.
                RegionLayer.MarkType markType = layer.getMarkType();
                switch (markType) {
                    case BAN:
                        types.check(R.id.type1);
                        break;
                    case SLOPE:
                        types.check(R.id.type2);
                        break;
                    case CARPET:
                        types.check(R.id.type3);
                        break;
                    default:
                        types.clearCheck();
                        break;
                }
                // Checking a shape runs the shape listener, which sets checkedId and the operation
                // buttons for this layer.
                RegionLayer.RegionType regionType = layer.getRegionType();
                switch (regionType) {
                    case MARK_ZONE:
                        shapes.check(R.id.shape1);
                        break;
                    case MARK_RECT:
                        shapes.check(R.id.shape2);
                        break;
                    case MARK_OVAL:
                        shapes.check(R.id.shape3);
                        break;
                    case BROKEN_LINE:
                        shapes.check(R.id.shape4);
                        break;
                    default:
                        shapes.clearCheck();
                        break;
                }
            }
        });
        // The grid overlay appears from scale 2.5; from 2.5 to 10 its label reads 50cm cells,
        // above 10 it reads 5cm, and below 2.5 the grid is hidden and reset to scale 1.
        map.setOnScaleChangeListener(new MapView.OnScaleChangeListener() {
            @Override
            public void onScale(float scale) {
                if (scale >= 2.5) {
                    grid_center_view.setVisibility(View.VISIBLE);
                    grid_center_view.setScale(scale);
                    if (scale >= 2.5 && scale <= 10) {
                        tv_blc.setVisibility(View.VISIBLE);
                        tv_blc.setText("□ 50cm");
                    } else {
                        tv_blc.setVisibility(View.VISIBLE);
                        tv_blc.setText("□ 5cm");
                    }
                } else {
                    tv_blc.setVisibility(View.GONE);
                    grid_center_view.setVisibility(View.GONE);
                    grid_center_view.setScale(1f);
                }
            }
        });
    }

    /**
     * Fetches the saved regions of this map and adds them to the MapView; a reload from the error
     * page calls it again.
     */
    private void getRegionList() {
        ApiManager.regionlist_new(this, mapBean.id, new FastjsonResponseHandler<RegionListBean>() {
            @Override
            public void onSuccess(int statusCode, RegionListBean beanNew) {
                map.addRegionList(beanNew.data, true);
                loadService.showSuccess();
            }

            @Override
            public void onFailure(int statusCode, String throwable) {
                // Any failure shows the retry page, so a save cannot send a list that never loaded.
                loadService.showCallback(ErrorCallback.class);
            }
        });
    }


    /**
     * The reload listener is what lets the error page retry the region fetch.
     */
    private void initLoadSir() {
        loadService = LoadSir.getDefault().register(ll_content, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                getRegionList();
            }
        });
        loadService.showSuccess();
    }

    /**
     * Adds the save icon to the title bar; the save runs only after the points validate, no
     * polygon crosses itself and the click is not a quick repeat.
     */
    private void initMenu() {
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.img_clean_done);
        imageView.setOnClickListener(v -> {
            if (map.validatePoint()) {
                if (isExitIntersectsLine()) {
                    ToastUtils.showLong(getString(R.string.plan_point_has_self_intersection_please_readjust));
                    return;
                }
                if (!CommonUtils.isRepeatClick()) {
                    // The request body is the map's whole current region list for this map and
                    // device, not only the region being edited.
                    ApiManager.regionupdate_new(this, map.getRegionListNew(mapBean.id, deviceId), new RawResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, String content) {
                            // Only a map in use on the device asks the device map screen to
                            // refresh; the map edit screen is told every time.
                            if (mapBean.is_use) {
                                EventManager.post(Constants.REFRESH_DEVICE_MAP);
                            }
                            EventManager.post(Constants.REFRESH_MAPS_EDIT_ACTIVITY);
                            ToastUtils.showShort(getString(R.string.save_success));
                            finish();
                        }

                        @Override
                        public void onFailure(int statusCode, String error_msg) {
                        }
                    });
                }
            }
        });
        title.addCustomMenu(imageView);
    }

    /**
     * Id of the last checked shape button; starts at 0 and is -1 after the shape group is cleared.
     */
    private int checkedId;

    /**
     * True while the focused polygon is in middle-point edit mode; the child listener reads it to
     * choose which buttons to show.
     */
    private boolean isEditPoint = false;

    /**
     * Shape clicks first refuse to proceed while any polygon crosses itself; shape2 and shape3
     * then add a rectangle or oval at once, while shape1 and shape4 only select a mode for
     * addPoint.
     */
    @OnClick({R.id.addPoint, R.id.editPoint, R.id.revokePoint, R.id.delete, R.id.complete, R.id.shape1, R.id.shape2, R.id.shape3, R.id.shape4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shape1:
                if (isExitIntersectsLine()) {
                    ToastUtils.showLong(getString(R.string.plan_point_has_self_intersection_please_readjust));
                    return;
                }
                break;
            case R.id.shape2:
                if (isExitIntersectsLine()) {
                    ToastUtils.showLong(getString(R.string.plan_point_has_self_intersection_please_readjust));
                    return;
                }
                map.addRegionRectangle(currentType);
                break;
            case R.id.shape3:
                if (isExitIntersectsLine()) {
                    ToastUtils.showLong(getString(R.string.plan_point_has_self_intersection_please_readjust));
                    return;
                }
                map.addRegionOval(currentType);
                break;
            case R.id.shape4:
                if (isExitIntersectsLine()) {
                    ToastUtils.showLong(getString(R.string.plan_point_has_self_intersection_please_readjust));
                    return;
                }
                break;
            case R.id.addPoint:
                // Adding a point always leaves edit mode.
                isEditPoint = false;
                if (checkedId == R.id.shape1) {
                    map.addRegionPolygon(currentType);
                } else if (checkedId == R.id.shape4) {
                    map.addBrokenLine(currentType);
                }
                break;
            case R.id.editPoint:
                if (isExitIntersectsLine()) {
                    ToastUtils.showLong(getString(R.string.plan_point_has_self_intersection_please_readjust));
                    return;
                }
                // Editing needs a focused polygon with at least three points, since a shorter
                // outline has no corners to insert between.
                if (!map.isPolygonRegionLayerFocused()) {
                    ToastUtils.showLong(getString(R.string.please_select_polygon_to_edit));
                    return;
                }
                if (map.getRegionPointSize() < 3) {
                    ToastUtils.showShort(getString(R.string.please_add_at_least_three_point));
                    return;
                }
                if (map.getFocusedLayer() instanceof RegionLayer) {
                    ((RegionLayer) map.getFocusedLayer()).setEditPoint(true);
                }
                // Edit mode hides the add, delete, locate and revoke buttons so only editing or
                // completing can follow.
                map.addMiddlePoint();
                addPoint.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
                locate.setVisibility(View.GONE);
                revokePoint.setVisibility(View.GONE);
                isEditPoint = true;
                break;
            case R.id.revokePoint:
                // Removes one point from the region being drawn.
                map.delRegionPoint();
                break;
            case R.id.delete:
                map.delRegion(false);
                break;
            case R.id.complete:
                // Completing repeats the save's checks so an invalid or self-crossing region is
                // never finished.
                if (!map.validatePoint()) {
                    return;
                }
                if (isExitIntersectsLine()) {
                    ToastUtils.showLong(getString(R.string.plan_point_has_self_intersection_please_readjust));
                    return;
                }
                map.completeRegion();
                isEditPoint = false;
                break;
            default:
                break;
        }

    }

    /**
     * 判断点位之间是否有交叉
     */
    public boolean isExitIntersectsLine() {
        // Returns true if any segment of the offset rings crosses another; the inner break ends
        // only that inner loop, and the flag stays set.
        boolean flag = false;
        List<List<PlanPointUpdateBean>> polygonList = map.getPolygonList();
        for (int i = 0; i < polygonList.size(); i++) {
            // Each polygon is offset 0.1 both ways and the two rings are tested instead of the raw
            // outline; outlines with fewer than three points yield no rings and pass.
            List<List<PlanPointUpdateBean>> lists = expandRegion(polygonList.get(i), 0.1);
            for (int j = 0; j < lists.size(); j++) {
                List<PlanPointUpdateBean> regionLists = lists.get(j);

                // For n points there are n segments: k walks the open segments k to k+1, and p
                // pairs each with every later segment, with p equal to m wrapping back to point 0
                // for the closing edge.
                int n = regionLists.size();
                int m = n - 1;
                // 遍历所有线段
                for (int k = 0; k < m; k++) {
                    PlanPointUpdateBean l1p1 = regionLists.get(k);
                    PlanPointUpdateBean l1p2 = regionLists.get(k + 1);

                    // 如果当前线段不是最后一个线段，则与之后的线段进行比较
                    for (int p = k + 1; p < n; p++) {
                        PlanPointUpdateBean l2p1 = regionLists.get(p);
                        PlanPointUpdateBean l2p2 = regionLists.get(p == m ? 0 : p + 1);

                        // 使用 intersectsLine 方法计算两条线段是否相交
                        if (intersectsLine(l1p1, l1p2, l2p1, l2p2)) {
                            flag = true;
                            break;
                        }
                    }

                }

            }
        }
        return flag;
    }


    /**
     * Parametric test: t1 and t2 are the positions of the crossing along each segment, and both
     * must fall in 0 to 1.
     */
    public boolean intersectsLine(PlanPointUpdateBean l1p1, PlanPointUpdateBean l1p2, PlanPointUpdateBean l2p1, PlanPointUpdateBean l2p2) {
        // Rings from expandRegion can hold null entries for skipped corners, and any such segment
        // counts as not crossing.
        if (ObjectUtils.isEmpty(l1p1) || ObjectUtils.isEmpty(l1p2) || ObjectUtils.isEmpty(l2p1) || ObjectUtils.isEmpty(l2p2)) {
            return false;
        }

        // 如果两条线段有共同的顶点，则不算作相交
        if ((l1p2.x == l2p1.x && l1p2.y == l2p1.y) || (l1p1.x == l2p2.x && l1p1.y == l2p2.y)) {
            return false;
        }

        float l1dx = l1p2.x - l1p1.x;
        float l1dy = l1p2.y - l1p1.y;
        float l2dx = l2p2.x - l2p1.x;
        float l2dy = l2p2.y - l2p1.y;

        // This is the 2D cross product of the directions; for parallel segments it is 0, the
        // divisions give NaN or infinity, every range test fails, and the method returns false.
        float denominator = (l1dx * l2dy) - (l1dy * l2dx);

        // Example: (0,0)-(2,2) against (0,2)-(2,0) gives denominator -8, t1 = -4 / -8 = 0.5 and t2
        // = -4 / -8 = 0.5, so they cross at their midpoints.
        float t1 = (l1dx * (l1p1.y - l2p1.y) - l1dy * (l1p1.x - l2p1.x)) / denominator;
        float t2 = (l2dx * (l1p1.y - l2p1.y) - l2dy * (l1p1.x - l2p1.x)) / denominator;

        // 如果 t1 和 t2 都在 [0, 1] 范围内，则两条线段相交
        if (t1 >= 0 && t1 <= 1 && t2 >= 0 && t2 <= 1) {
            return true;
        }

        return false;
    }


    /**
     * Back always asks for confirmation; only confirming runs the normal back behaviour.
     */
    @Override
    public void onBackPressed() {
        CommonConfirmDialog cancelDialog = new CommonConfirmDialog(this, getString(R.string.current_has_unfinished_edit_sure_to_exit), new OnCommonConfirmListener() {
            @Override
            public void onConfirm() {
                RegionManagerActivity.super.onBackPressed();
            }

            @Override
            public void onCancel() {
            }
        });
        cancelDialog.show();

    }


    /**
     * Runs on the main thread so robot position pushes can move the marker on the map view
     * directly; other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        switch (messageEvent.type) {
            case Constants.PUSH_DEVICE_POSITION:
                if (messageEvent.object instanceof PlanListBean.PointBean) {
                    map.setRobotPosition((PlanListBean.PointBean) messageEvent.object);
                }
                break;
        }
    }


    /**
     * Offsets every vertex along its corner bisector by the given distance,
     * returning the outward and the inward point lists.
     */
    public static List<List<PlanPointUpdateBean>> expandRegion(List<PlanPointUpdateBean> points, double expandDistance) {
        // Only the size of the offset is used; the two result lists supply both directions.
        double distance = Math.abs(expandDistance);

        // Fewer than three points cannot form corners, so an empty list is returned and callers
        // find nothing to test.
        if (points == null || points.size() < 3) {
            return new ArrayList<>();
        }

        // Slot k holds the offset copy of point k, filled when point k is the middle corner p2;
        // slots never reached stay null.
        PlanPointUpdateBean[] outwardExpandedPoints = new PlanPointUpdateBean[points.size()];
        PlanPointUpdateBean[] inwardExpandedPoints = new PlanPointUpdateBean[points.size()];

        // Each pass treats p2 = points[i+1] as a corner between its previous neighbour p1 and next
        // neighbour p3.
        for (int i = 0; i < points.size(); i++) {
            PlanPointUpdateBean p1 = points.get(i % points.size());
            PlanPointUpdateBean p2 = points.get((i + 1) % points.size());
            PlanPointUpdateBean p3 = points.get((i + 2) % points.size());

            Position dir1 = new Position(p1.x - p2.x, p1.y - p2.y, 0);
            Position dir2 = new Position(p3.x - p2.x, p3.y - p2.y, 0);
            double length1 = Math.sqrt(dir1.getX() * dir1.getX() + dir1.getY() * dir1.getY());
            // A zero-length first edge means p1 and p2 coincide; i is advanced so p2 moves on, but
            // p1 stays fixed and i also advances the outer loop, so the skipped vertices get no
            // entry this pass. If every point coincides, an empty list is returned.
            int start = i;
            while (length1 == 0) {
                if (++i - start >= points.size()) {
                    return new ArrayList<>();
                }
                p2 = points.get((i + 1) % points.size());
                p3 = points.get((i + 2) % points.size());
                dir1 = new Position(p1.x - p2.x, p1.y - p2.y, 0);
                dir2 = new Position(p3.x - p2.x, p3.y - p2.y, 0);
                length1 = Math.sqrt(dir1.getX() * dir1.getX() + dir1.getY() * dir1.getY());
            }
            // A repeated next point is skipped by moving p3 onward until the second edge has
            // length.
            double length2 = Math.sqrt(dir2.getX() * dir2.getX() + dir2.getY() * dir2.getY());
            while (length2 == 0) {
                i++;
                p3 = points.get((i + 2) % points.size());
                dir2 = new Position(p3.x - p2.x, p3.y - p2.y, 0);
                length2 = Math.sqrt(dir2.getX() * dir2.getX() + dir2.getY() * dir2.getY());
            }
            // Both edge directions are scaled to unit length so their average points along the
            // corner bisector.
            dir1.setX(dir1.getX() / length1);
            dir1.setY(dir1.getY() / length1);
            dir2.setX(dir2.getX() / length2);
            dir2.setY(dir2.getY() / length2);

            // For unit vectors at angle θ this average has length cos(θ/2).
            Position average = new Position((dir1.getX() + dir2.getX()) / 2, (dir1.getY() + dir2.getY()) / 2, 0);

            // Half the cross product of the unit edges equals sin(θ/2)cos(θ/2) and carries the
            // turn direction, so its sign depends on the order of the points.
            double area = (dir1.getX() * dir2.getY() - dir1.getY() * dir2.getX()) / 2;
            // A straight corner has zero area and no defined bisector offset, so that vertex keeps
            // a null slot in both lists.
            if (area == 0) {
                continue;
            }
            // Dividing gives length 1/sin(θ/2), which puts the new point the given distance from
            // both adjacent edges. Example: p1 (0,0), p2 (1,0), p3 (1,1) gives average (-0.5,0.5),
            // area -0.5 and offset (1,-1).
            Position offset = new Position(average.getX() / area, average.getY() / area, 0);

            // With distance 0.1 that example yields (1.1,-0.1) in the first list and (0.9,0.1) in
            // the second; for these counter-clockwise points the first lies outside, and reversed
            // order swaps the sides.
            Position offsetPoint = new Position(p2.x + offset.getX() * distance, p2.y + offset.getY() * distance, 0);
            PlanPointUpdateBean planPointBean = new PlanPointUpdateBean();
            planPointBean.x = (float) offsetPoint.getX();
            planPointBean.y = (float) offsetPoint.getY();
            planPointBean.z = (float) offsetPoint.getZ();
            // The orientation values are copied from the corner's original point; only x and y are
            // moved, and z is set to 0.
            planPointBean.ox = points.get((i + 1) % points.size()).ox;
            planPointBean.oy = points.get((i + 1) % points.size()).oy;
            planPointBean.oz = points.get((i + 1) % points.size()).oz;
            planPointBean.ow = points.get((i + 1) % points.size()).ow;
            outwardExpandedPoints[(i + 1) % points.size()] = planPointBean;

            Position offsetPointInward = new Position(p2.x - offset.getX() * distance, p2.y - offset.getY() * distance, 0);
            PlanPointUpdateBean inwardExpandedPointBean = new PlanPointUpdateBean();
            inwardExpandedPointBean.x = (float) offsetPointInward.getX();
            inwardExpandedPointBean.y = (float) offsetPointInward.getY();
            inwardExpandedPointBean.z = (float) offsetPointInward.getZ();
            inwardExpandedPointBean.ox = points.get((i + 1) % points.size()).ox;
            inwardExpandedPointBean.oy = points.get((i + 1) % points.size()).oy;
            inwardExpandedPointBean.oz = points.get((i + 1) % points.size()).oz;
            inwardExpandedPointBean.ow = points.get((i + 1) % points.size()).ow;
            inwardExpandedPoints[(i + 1) % points.size()] = inwardExpandedPointBean;
        }

        // Null slots are kept in both lists, so their lengths match the input's and indexes line
        // up with the original points.
        List<PlanPointUpdateBean> outwardExpandedPointsList = new ArrayList<>(Arrays.asList(outwardExpandedPoints));
        List<PlanPointUpdateBean> inwardExpandedPointsList = new ArrayList<>(Arrays.asList(inwardExpandedPoints));

        // The first list holds the points offset along +offset and the second those offset along
        // -offset.
        List<List<PlanPointUpdateBean>> result = new ArrayList<>();
        result.add(outwardExpandedPointsList);
        result.add(inwardExpandedPointsList);

        return result;
    }


}
