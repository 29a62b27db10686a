/*
 * Shows a web page in a WebView under a title bar; launcherActivity passes the title and URL as
 * Intent extras, and initView reads them back.
 */
package com.lorvera.washingrobot.ui.web;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.utils.WebViewManager;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;

public class WebActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.web)
    WebView web;
    /**
     * These keys pair putExtra in launcherActivity with getStringExtra in initView, so both sides
     * must see the same value.
     */
    public static String WEBTITLE = "WEBTITLE";
    public static String WEBURL = "WEBURL";

    public static void launcherActivity(Context activity, String strTitle, String url) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra(WEBTITLE, strTitle);
        intent.putExtra(WEBURL, url);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        // Missing extras come back as null, so starting the activity without launcherActivity
        // passes null to setTitle and loadUrl.
        String strTitle = getIntent().getStringExtra(WEBTITLE);
        String strUrl = getIntent().getStringExtra(WEBURL);
        title.setTitle(strTitle);
        WebViewManager.getInstance().loadUrl(this, web, strUrl);
        LogUtils.dTag("Hao", strUrl);
    }

    @Override
    protected boolean isBarWhite() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // The WebView is stopped and destroyed before super.onDestroy, and any exception is only
        // printed so that the super call still runs.
        try {
            if (web != null) {
                web.stopLoading();
                web.destroy();
                web = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }
}
