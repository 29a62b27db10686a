/*
 * Application class that builds shared services at process start and exposes them through a static
 * instance. onCreate stores the instance, then initApp runs SDK setup only when the
 * privacy-agreement gate allows and applies the saved language. It then builds a single OkHttp
 * client with persistent cookies and a parameter interceptor. That client is shared by the HTTP
 * wrapper, the download manager and the WebSocket manager. LoadSir page-state callbacks and the
 * country list are loaded last. The refresh header and footer factories are registered in a static
 * block when the class loads, before any refresh layout is created.
 */
package com.lorvera.baselibrary.base;

import android.app.Application;
import android.content.res.Configuration;
import android.os.Handler;
import android.webkit.WebView;

import com.blankj.utilcode.util.Utils;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorvera.baselibrary.BaseLauncher;
import com.lorvera.baselibrary.R;
import com.lorvera.baselibrary.callback.EmptyCallback;
import com.lorvera.baselibrary.callback.EmptyCallback1;
import com.lorvera.baselibrary.callback.ErrorCallback;
import com.lorvera.baselibrary.data.AgreeCache;
import com.lorvera.baselibrary.http.MyOkHttp;
import com.lorvera.baselibrary.http.download_mgr.DownloadMgr;
import com.lorvera.baselibrary.http.interceptor.ParamsInterceprot;
import com.lorvera.baselibrary.utils.LocaleUtils;
import com.lorvera.baselibrary.utils.SPUtil;
import com.lorvera.baselibrary.view.CustomClassicsFooter;
import com.lorvera.baselibrary.websocket.WebSocketManager;
import com.kingja.loadsir.core.LoadSir;
import com.sahooz.library.countrypicker.Country;
import com.sahooz.library.countrypicker.Language;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;

public class BaseApp extends Application {

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            // Every SmartRefreshLayout gets black and white as its primary colours unless it sets
            // its own.
            layout.setPrimaryColorsId(R.color.black, R.color.white);//全局设置主题颜色

            return new MaterialHeader(context);
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            return new CustomClassicsFooter(context);
        });

    }

    private static BaseApp mInstance;
    public MyOkHttp mMyOkHttp;
    /**
     * Created while the application object is constructed on the main thread, so posted work runs
     * on the main looper.
     */
    public Handler mHandler = new Handler();
    public DownloadMgr mDownloadMgr;
    /**
     * serializeNulls makes null fields appear as JSON null instead of being dropped from the
     * output.
     */
    public Gson mGSon = new GsonBuilder()
            .serializeNulls()
            .create();
    public String robotId = "";

    public static BaseApp getInstance() {
        if (mInstance == null) {
            mInstance = new BaseApp();
        }
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 提前创建并销毁一个 WebView
        WebView wv = new WebView(this);
        wv.destroy();
        // Set before initApp so that code reached from initApp can use getInstance.
        mInstance = this;
        initApp();
    }

    private void initApp() {


        if (!AgreeCache.needAgree()) {
            //不需要同意隐私策略或者已经同意隐私策略后才做相关初始化操作，防止不同意隐私条款进行了相关sdk初始化
            BaseLauncher.getInstance().init(this);
            Utils.init(this);

        }

        //设置当前语言，
        LocaleUtils.setCurrentLanguage();
        // Unlike BaseActivity, which defaults to SIMPLE_CHINESE, and onConfigurationChanged, which
        // defaults to "en", this read passes no default, so an unset key yields whatever SPUtil's
        // one-argument getString returns.
        LocaleUtils.switchLanguage(SPUtil.getInstance().getString(Constants.LANGUAGE), getApplicationContext());

        // The in-memory cache is backed by SharedPreferences, so cookies set by the server survive
        // process restarts.
        SetCookieCache setCookieCache = new SetCookieCache();
        // 存储持久化Cookies
        SharedPrefsCookiePersistor sharedPrefsCookiePersistor = new SharedPrefsCookiePersistor(getApplicationContext());
        PersistentCookieJar persistentCookieJar = new PersistentCookieJar(setCookieCache, sharedPrefsCookiePersistor);
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Connect and read time out after 20 seconds each, and ParamsInterceprot runs on every
        // request made through this client.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(20000L, TimeUnit.MILLISECONDS)
                .readTimeout(20000L, TimeUnit.MILLISECONDS)
                .cookieJar(persistentCookieJar)
                .addInterceptor(new ParamsInterceprot())
                .build();
        mMyOkHttp = new MyOkHttp(okHttpClient);

        // At most five downloads run at once. With the 60,200-byte threshold, a 1,000,000-byte
        // download has its progress written at most about 16 times (1,000,000 / 60,200 ≈ 16.6).
        mDownloadMgr = new DownloadMgr.Builder()
                .myOkHttp(mMyOkHttp)
                .maxDownloadIngNum(5)//同时可以下载的最大任务数
                .saveProgressBytes(60200)//存储下载的进度的最小字节数，节约磁盘IO
                .build();
        // Resuming only after build means queued tasks start under the five-task limit and the
        // shared client.
        mDownloadMgr.resumeTasks(); //待下载的任务排队下载

        // The WebSocket reuses the same client, so it shares the cookie jar, the interceptor and
        // the timeouts.
        WebSocketManager.getInstance().init(this, mMyOkHttp.getOkHttpClient());

        initLoadsir();
        initCounty();
    }


    /**
     * 初始化 LoadSir
     */
    private void initLoadsir() {
        // These three callbacks are registered globally, so LoadService instances such as
        // BaseActivity.loadService can switch to them.
        LoadSir.beginBuilder()
                .addCallback(new ErrorCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new EmptyCallback1())
                .commit();
    }

    /**
     * 初始化国家选择
     */
    public void initCounty() {
        try {
            // Country names always load in traditional Chinese, whatever language is saved; an IO
            // or JSON failure is only logged, leaving the country data unloaded.
            Country.load(this, Language.TRADITIONAL_CHINESE);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 当配置改变后返回
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Here an unset language falls back to "en", not to the SIMPLE_CHINESE default used by
        // BaseActivity.
        LocaleUtils.switchLanguage(SPUtil.getInstance().getString(Constants.LANGUAGE, "en"), getApplicationContext());
    }

}
