/*
 * Shows a device's messages. The screen loads the device's map and robot info by serial number,
 * then builds two pages, warnings and operations, in a ViewPager that is kept in step with a
 * CommonTabLayout. initView reads the intent extras and calls usemap. initFragment then runs from
 * the success handler or from a non-network failure. A network failure shows the LoadSir error
 * view, whose reload repeats usemap. Each page change is recorded in the static index and posted
 * through EventManager under MESSAGE_INDEX.
 */
package com.lorvera.washingrobot.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lorvera.baselibrary.adapter.ViewPagerAadpter;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.base.BaseFragment;
import com.lorvera.baselibrary.callback.ErrorCallback;
import com.lorvera.baselibrary.event.EventManager;
import com.lorvera.baselibrary.event.MessageEvent;
import com.lorvera.baselibrary.http.callback.MyCallback;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.httpbean.device.UsemapBean;
import com.lorvera.baselibrary.utils.CommonUtils;
import com.lorvera.baselibrary.utils.GlideManager;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.AllDeviceActivity;
import com.lorvera.washingrobot.ui.message.exception.OperationFragment;
import com.lorvera.washingrobot.ui.message.exception.WarnFragment;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;

import java.util.ArrayList;

//消息
public class MessageInfoActivity extends BaseActivity implements OnTabSelectListener, ViewPager.OnPageChangeListener {


    /**
     * Extra key for the int that picks the starting page in initFragment.
     */
    public static String TYPE_EXT = "TYPE_EXT";
    private String deviceId;
    private String deviceName;
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.map)
    ImageView map;
    @BindView(R.id.tl)
    CommonTabLayout tl;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.user)
    TextView user;


    private ArrayList<BaseFragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    @BindView(R.id.ll_content)
    LinearLayout ll_content;


    /**
     * Starts this screen for result with request code 999. FLAG_ACTIVITY_CLEAR_TOP finishes any
     * activities above an existing instance of this screen in the task and brings that instance
     * forward.
     */
    public static void startActivity(Activity activity, int type, String sn, String deviceName) {
        Intent intent = new Intent(activity, MessageInfoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("DEVICEIDSTR", sn);
        intent.putExtra(TYPE_EXT, type);
        intent.putExtra("device_name", deviceName);
        activity.startActivityForResult(intent, 999);
    }

    /**
     * Static, so it holds the last selected page across instances and can be read without a
     * reference to this activity.
     */
    public static int index;
    public static final int MESSAGE_INDEX = 10001;

    @Override
    protected void initView() {
        // Must precede usemap, because both of usemap's handlers use loadService.
        initLoadSir();

        deviceId = getIntent().getStringExtra("DEVICEIDSTR");
        deviceName = getIntent().getStringExtra("device_name");

        title.setBackgroundTrans();

        // Shows the passed device name until a successful response replaces it with the robot name
        // and map name.
        title.setOtherTitle(deviceName, "");

        usemap(deviceId);
    }

    private void initLoadSir() {
        loadService = LoadSir.getDefault().register(ll_content, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                usemap(deviceId);
            }
        });
        loadService.showSuccess();
    }


    private void initFragment(String sn) {
        // Tabs come from the txt_log array while there are always two pages, warning then
        // operation; tab n drives page n, so the array's order must match.
        String[] mTitles = getResources().getStringArray(R.array.txt_log);
        // title1 is the robot name from the last successful response; if the failure path reaches
        // this first, it is still null.
        mFragments.add(WarnFragment.newInstance(sn, title1));
        mFragments.add(OperationFragment.newInstance(sn, title1));
        for (String mTitle : mTitles) {
            // Both icons are 0, so the tabs show text only.
            mTabEntities.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return mTitle;
                }

                @Override
                public int getTabSelectedIcon() {
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }


            });
        }
        pagerAadpter = new ViewPagerAadpter(getSupportFragmentManager(), mFragments);
        pager.setAdapter(pagerAadpter);
        tl.setTabData(mTabEntities);
        // The two listeners sync both ways: a tab tap sets the page, and a swipe sets the tab
        // through onPageSelected.
        tl.setOnTabSelectListener(this);
        pager.addOnPageChangeListener(this);
        // Type 2 opens page 1; type 3 stays on page 0 and posts index 0 itself, because setting
        // the pager to the page it is already on does not call onPageSelected. Any other value
        // stays on page 0 and posts nothing.
        int type = getIntent().getIntExtra(TYPE_EXT, -1);

        switch (type) {
            case 2:
                pager.setCurrentItem(1);

                break;
            case 3:
                pager.setCurrentItem(0);
                EventManager.post(new MessageEvent(MESSAGE_INDEX, 0));
                break;
        }
    }

    private ViewPagerAadpter pagerAadpter;

    @Override
    public void onTabSelect(int position) {
        pager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        index = i;
        tl.setCurrentTab(i);
        EventManager.post(new MessageEvent(MESSAGE_INDEX, i));
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @OnClick(R.id.user)
    public void onViewClicked() {
        // Opens the device list screen.
        ActivityUtils.startActivity(AllDeviceActivity.class);
    }

    private String title1;

    private void usemap(String sn) {
        ApiManager.usemap(MessageInfoActivity.this, sn, new FastjsonResponseHandler<UsemapBean>() {
            @Override
            public void onFailure(int apiTag, String failString) {
                // Network errors show the retryable error view; any other failure still builds the
                // tabs, without map or robot data.
                if (apiTag == MyCallback.NETWORK_ERROR) {
                    loadService.showCallback(ErrorCallback.class);
                } else {
                    initFragment(sn);

                }
                // On failure the user entry is hidden unless the current user is both an admin and
                // a project admin.
                if (!CommonUtils.isAdmin() || !CommonUtils.isProjectAdmin()) {
                    user.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(int apiTag, UsemapBean response) {
                // The caller, which started this screen with request code 999, gets RESULT_OK only
                // after the map info has loaded.
                setResult(RESULT_OK);
                // Skips the image load once the activity is finishing.
                if (!isFinishing())
                    GlideManager.getInstance().loadUrl(MessageInfoActivity.this, response.data.image_url, map);
                if (CommonUtils.isAdmin() || CommonUtils.isProjectAdmin()) {
                    // Admins and project admins see the user entry only when usestatus is not 1;
                    // everyone else never sees it.
                    user.setVisibility(response.data.usestatus != 1 ? View.VISIBLE : View.GONE);
                } else {
                    user.setVisibility(View.GONE);
                }
                title.setOtherTitle(response.data.robot_name, response.data.mapinfo.name);

                title1 = response.data.robot_name;

                // Runs after title1 is set, so both fragments receive the robot name.
                initFragment(sn);

                loadService.showSuccess();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_info;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }
}
