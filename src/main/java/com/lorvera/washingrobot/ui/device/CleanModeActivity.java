/*
 * Shows and saves the cleaning-level settings of one device for one cleaning type. The device id
 * and type (2 or 3) come from the intent. cleanmodeget fetches the mode list into the static data
 * list, and initFragment then builds one tab and one CleanModeFragment for each usable entry. The
 * fragments read their entry from data by index and write slider changes back into the same list,
 * so data is the state this activity and its fragments share. The title menu sends the whole list
 * through cleanmodeupdate and closes the screen on success. initLoadSir must run before any fetch
 * because the fetch callbacks use loadService.
 */
package com.lorvera.washingrobot.ui.device;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lorvera.baselibrary.adapter.ViewPagerAadpter;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.base.BaseFragment;
import com.lorvera.baselibrary.callback.ErrorCallback;
import com.lorvera.baselibrary.http.callback.MyCallback;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.http.response.RawResponseHandler;
import com.lorvera.baselibrary.httpbean.device.CleanmodegetBean;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own tab, page and title-menu listener, so a tab tap moves the pager and a
 * swipe moves the tab strip.
 */
public class CleanModeActivity extends BaseActivity implements OnTabSelectListener, ViewPager.OnPageChangeListener, TitleView.OnMenuViewListener {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.tl)
    CommonTabLayout tl;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    /**
     * Filled in step with mTabEntities, so the fragment at a pager position and the tab at the
     * same position come from the same data entry.
     */
    private ArrayList<BaseFragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ViewPagerAadpter pagerAadpter;
    private String id;
    /**
     * Key for the cleaning type, used both in the intent and in the fragment arguments, so both
     * sides must read it by this name.
     */
    public static String TYPEEXT = "TYPEEXT";
    /**
     * Holds -1 when the intent lacks the extra; initView treats any value other than 2 as the
     * floor-washing title.
     */
    private int type;

    /**
     * @param context
     * @param id      设备ID
     * @param type    TYPEEXT 2 吸尘
     *                3 拖地
     */
    public static void startActivity(Context context, String id, int type) {
        Intent it = new Intent(context, CleanModeActivity.class);
        // The "DEVICEIDSTR" key must match the one initView reads back.
        it.putExtra("DEVICEIDSTR", id);
        it.putExtra(TYPEEXT, type);
        context.startActivity(it);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clean_mode;
    }

    @Override
    protected void initView() {
        initLoadSir();
        id = getIntent().getStringExtra("DEVICEIDSTR");
        //2 吸尘
        //3 拖地
        type = getIntent().getIntExtra(TYPEEXT, -1);
        // Resets the shared static list before the fetch, so an entry left by an earlier screen is
        // not used; until the fetch succeeds, onMenuClick finds the list empty and does nothing.
        data = new ArrayList<>();
        // For example, type 2 gives the dust-suction title and type 3 or -1 gives the
        // floor-washing title.
        title.setTitle(getString(type == 2 ? R.string.suck_dust_level : R.string.wash_floor_level));
        title.setBackgroundTrans();
        title.setMenuText(getString(R.string.save));
        title.setOnMenuViewListener(this);
        cleanmodeget(id);
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    private void initLoadSir() {
        // Wraps ll_content so an error page can replace it; tapping that page runs cleanmodeget
        // again with the same device id.
        loadService = LoadSir.getDefault().register(ll_content, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                cleanmodeget(id);
            }
        });
        loadService.showSuccess();
    }

    /**
     * Static, so each fragment reaches it as CleanModeActivity.data; there is one list per
     * process, holding the entries of the screen fetched last.
     */
    public static List<CleanmodegetBean.DataBean> data = new ArrayList<>();

    private void initFragment() {
        // Entries whose id is 0 or 3 get no tab. Each fragment is given the data index i, not its
        // tab position: with ids 1, 3, 4 the tabs show entries 0 and 2, and the second tab reads
        // data.get(2).
        for (int i = 0; i < data.size(); i++) {
            CleanmodegetBean.DataBean datum = data.get(i);
            if (datum.id != 0) {
                if (datum.id != 3) {
                    mFragments.add(CleanModeFragment.newInstance(i, id, type));
                    // The loop index is copied into a final variable so the anonymous tab entry
                    // can read its title from data when the strip asks for it.
                    final int finalI = i;
                    mTabEntities.add(new CustomTabEntity() {
                        @Override
                        public String getTabTitle() {
                            return data.get(finalI).name;
                        }

                        @Override
                        public int getTabSelectedIcon() {
                            // Returning 0 for both icons leaves the tabs with text only.
                            return 0;
                        }

                        @Override
                        public int getTabUnselectedIcon() {
                            return 0;
                        }
                    });

                }
            }
        }
        // The adapter and the tab data are set only after both lists are complete, so the pager
        // and the strip have the same number of items.
        pagerAadpter = new ViewPagerAadpter(getSupportFragmentManager(), mFragments);
        pager.setAdapter(pagerAadpter);
        tl.setTabData(mTabEntities);
        tl.setOnTabSelectListener(this);
        pager.addOnPageChangeListener(this);
    }

    @Override
    public void onTabSelect(int position) {
        pager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        tl.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onMenuClick() {
        // Nothing is saved before a successful fetch or when the server returned no entries.
        if (data == null || data.isEmpty()) {
            return;
        }
        cleanmodeupdate(id, type);
    }

    private void cleanmodeget(String id) {
        ApiManager.cleanmodeget(this, id, type, new FastjsonResponseHandler<CleanmodegetBean>() {
            @Override
            public void onSuccess(int statusCode, CleanmodegetBean response) {
                // Replaces the static list with the server's list; the fragments built next read
                // from this new list.
                data = response.data;
                initFragment();
                loadService.showSuccess();
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Only a network error shows the retry page; any other failure shows the normal
                // content, which has no tabs if none were built.
                if (statusCode == MyCallback.NETWORK_ERROR) {
                    loadService.showCallback(ErrorCallback.class);
                } else {
                    loadService.showSuccess();
                }

            }
        });
    }

    private void cleanmodeupdate(String id, int type) {
        // Serialises every entry with fastjson, including entries that have no tab, so all slider
        // edits made in the fragments are sent together.
        ApiManager.cleanmodeupdate(this, id, type, JSON.toJSONString(data), new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                ToastUtils toastUtils = new ToastUtils();
                toastUtils.setLeftIcon(R.drawable.img_toast_success);
                toastUtils.show(getString(R.string.save_success));
                // The screen closes only on success; after a failure the user stays on the screen
                // with the edits kept.
                finish();
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }
}
