/*
 * Shows the account-deletion notice with the white status bar style, under a title taken from the
 * unregister_account string. Tapping nett starts UnRegisterVerifyActivity and leaves this page on
 * the back stack.
 */
package com.lorvera.washingrobot.ui.login;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.mine.UnRegisterVerifyActivity;

/**
 * Explains what deleting the account means; going on leads to the SMS check that deletes it.
 */
public class UnregisterActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.nett)
    TextView nett;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unregister;
    }

    @Override
    protected boolean isBarWhite() {
        return true;
    }

    @Override
    protected void initView() {
        title.setTitle(getString(R.string.unregister_account));
    }

    @OnClick({R.id.nett})
    public void onViewClicked(View view) {
        // The clicked view is not checked, because nett is the only id routed here.
        ActivityUtils.startActivity(UnRegisterVerifyActivity.class);
    }
}
