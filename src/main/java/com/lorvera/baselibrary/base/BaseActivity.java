/*
 * Base activity that sets up each screen in a fixed order: saved language, status bar, the
 * subclass layout, view binding, event-bus registration, then the subclass's initView and a back
 * control. Subclasses supply the layout id, the status-bar choice and view setup. Language is
 * applied both when the base context is attached and again in onCreate. onDestroy undoes the event
 * registration and cancels HTTP calls tagged with this activity.
 */
package com.lorvera.baselibrary.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.lorvera.baselibrary.R;
import com.lorvera.baselibrary.event.EventManager;
import com.lorvera.baselibrary.event.MessageEvent;
import com.lorvera.baselibrary.utils.LocaleUtils;
import com.lorvera.baselibrary.utils.SPUtil;
import com.kingja.loadsir.core.LoadService;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Kept so subclasses can read the restored state from initView, which takes no parameters.
     */
    protected Bundle savedInstanceState;
    public LoadService loadService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        // Falls back to SIMPLE_CHINESE when no language has been saved.
        LocaleUtils.switchLanguage(SPUtil.getInstance().getString(Constants.LANGUAGE, Constants.SIMPLE_CHINESE), this);
        initStatusBar();

        // A layout id of 0 skips setContentView, yet binding and initView still run, so such a
        // subclass must build its views another way.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        // Binding must follow setContentView, or the bound fields would find no views.
        ButterKnife.bind(this);
        EventManager.register(this);
        initView();
        initBack();
    }

    @Override
    public Resources getResources() {
        //禁止app字体大小跟随系统字体大小调节
        Resources resources = super.getResources();
        // A fresh default Configuration has a font scale of 1, and it is pushed into the resources
        // on every call, so text sizes ignore the system font setting.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    protected void initBack() {
        try {
            // findViewById returns null when the layout has no llBack, and any other failure is
            // only logged, so screens without this control still open.
            LinearLayout llBack = findViewById(R.id.llBack);
            if (llBack != null) {
                llBack.setOnClickListener(view -> onBackPressed());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initStatusBar() {
        if (isBarWhite()) {
            ImmersionBar.with(this).statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    .init();

        } else {
            ImmersionBar.with(this).transparentStatusBar()
                    .statusBarDarkFont(true)
                    .init();
        }
    }


    /**
     * Sticky delivery on the main thread means a MessageEvent posted sticky before onCreate
     * registers the activity still reaches it; the body here does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onBaseEvent(MessageEvent event) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventManager.unRegister(this);
        // Relies on BaseApp having created mMyOkHttp during application start.
        BaseApp.getInstance().mMyOkHttp.cancel(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapped context is passed to super so that resources resolve in the chosen language
        // from the start.
        super.attachBaseContext(LocaleUtils.attachBaseContext(newBase));
        LocaleUtils.switchLanguage(SPUtil.getInstance().getString(Constants.LANGUAGE, Constants.SIMPLE_CHINESE), newBase);
    }

    protected abstract boolean isBarWhite();

    protected abstract int getLayoutId();

    protected abstract void initView();
}
