/*
 * Login screen with two pages, account login and phone login, shown in a ViewPager that is kept in
 * sync with a CommonTabLayout in both directions. The title bar's menu opens registration. If the
 * starting intent carries a serialized LoginBean.DataBean under LOGINBEANSTR, the screen logs in
 * at once with its username and pwd. On success the returned data is saved to LoginCache,
 * MainActivity is opened and this screen closes.
 */
package com.lorvera.washingrobot.ui.login;

import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lorvera.baselibrary.adapter.ViewPagerAadpter;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.base.BaseFragment;
import com.lorvera.baselibrary.data.LoginCache;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.httpbean.account.LoginBean;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.MainActivity;
import com.lorvera.washingrobot.R;

import java.util.ArrayList;

public class LoginActivity extends BaseActivity implements OnTabSelectListener, ViewPager.OnPageChangeListener,
        TitleView.OnMenuViewListener {

    @BindView(R.id.title)
    TitleView                      title;
    @BindView(R.id.tl)
    CommonTabLayout                tl;
    @BindView(R.id.pager)
    ViewPager                      pager;
    private ViewPagerAadpter                    pagerAadpter;
    private ArrayList<BaseFragment> mFragments = new ArrayList<>(); //fragment list
    private ArrayList<CustomTabEntity>           mTabEntities = new ArrayList<>(); //fragment with tablayout

    /**
     * Intent extra key for a LoginBean.DataBean that triggers automatic login.
     */
    public static String LOGINBEANSTR= "LOGIN_BEAN_STR";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean isBarWhite() {
        return true;
    }

    @Override
    protected void initView() {
        title.setMenuText(getString(R.string.register));
        title.setOnMenuViewListener(this);
        title.setBackGone();
        initFragment();
        // getSerializableExtra returns null when the extra is absent. ObjectUtils.isEmpty treats
        // null as empty, so a normal launch just shows the forms.
        LoginBean.DataBean dataBean = (LoginBean.DataBean) getIntent().getSerializableExtra(LOGINBEANSTR);
        if(!ObjectUtils.isEmpty(dataBean)){
            login(dataBean.username,dataBean.pwd);
        }
    }

    private void initFragment(){
        // Page order sets the indexes: 0 is account login and 1 is phone login.
        mFragments.add(new AccountLoginFragment());
        mFragments.add(new PhoneLoginFragment());
        pagerAadpter = new ViewPagerAadpter(getSupportFragmentManager(),mFragments);
        pager.setAdapter(pagerAadpter);
        // Tab titles are matched to pages by index, so R.array.txt_login must list them in the
        // same order and count as mFragments.
        String[] tabs = getResources().getStringArray(R.array.txt_login);

        // Each tab entity captures its own title string from the loop.
        for (String tab : tabs) {
            mTabEntities.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return tab;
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
        tl.setTabData(mTabEntities);
        tl.setOnTabSelectListener(this);
        pager.addOnPageChangeListener(this);

    }

    @Override
    public void onTabSelect(int position) {
        // A tab tap moves the pager, and onPageSelected moves the tab back after a swipe, which
        // keeps both showing the same index.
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
        ActivityUtils.startActivity(RegisterActivity.class);
    }

    //账号密码登录
    private void login(String code,String pwd) {
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort(getString(R.string.please_input_phonenum_or_username));
            return;
        }
        if (TextUtils.isEmpty(pwd) ) {
            ToastUtils.showShort(getString(R.string.please_input_pwd));
            return;
        }
        ApiManager.loginBypwd(this, code,pwd,new FastjsonResponseHandler<LoginBean>() {
            @Override
            public void onSuccess(int statusCode, LoginBean bean) {
                //登录成功，此处直接跳转首页
                LoginCache.setLogin(bean.data);

                ActivityUtils.startActivity(MainActivity.class);
                // Finishing keeps the back button from returning to the login screen.
                finish();

            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
