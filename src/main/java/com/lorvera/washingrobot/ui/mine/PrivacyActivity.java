/*
 * Sets the privacy_setting title over a transparent background. Both rows are handled by one click
 * method, which picks a WebActivity launch by row id unless ConfigManager.isChanelOrDiy is set.
 */
package com.lorvera.washingrobot.ui.mine;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvera.baselibrary.ConfigManager;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.utils.LocaleUtils;
import com.lorvera.baselibrary.utils.SPUtil;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.web.WebActivity;

/**
 * Privacy page: opens the user agreement and the privacy policy in the app's language.
 */
public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.ll_user_protocol)
    LinearLayout ll_user_protocol;
    @BindView(R.id.ll_privacy_policy)
    LinearLayout ll_privacy_policy;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        // This title belongs to the page itself; the web pages opened below get their own titles.
        title.setTitle(getString(R.string.privacy_setting));
        title.setBackgroundTrans();
    }

    @OnClick({R.id.ll_user_protocol, R.id.ll_privacy_policy})
    public void onViewClicked(View view) {
        // As with the agreement links elsewhere, the pages are not opened under this config flag.
        if (ConfigManager.isChanelOrDiy) {
            return;
        }
        // LocaleUtils.getLanStr turns the stored Language value into a code, which is appended as
        // a query. For a code c, the page loads the base URL + "?lang=" + c.
        String lang = "?lang=" + LocaleUtils.getLanStr(SPUtil.getInstance().getString("Language"));
        // Only the two ids listed in @OnClick arrive here, so there is no default branch.
        switch (view.getId()) {
            case R.id.ll_user_protocol:
                WebActivity.launcherActivity(this, getString(R.string.user_protocol), Constants.userAgreementUrl + lang);
                break;
            case R.id.ll_privacy_policy:
                WebActivity.launcherActivity(this, getString(R.string.privacy_policy), Constants.privacypolicyUrl + lang);
                break;
        }
    }
}
