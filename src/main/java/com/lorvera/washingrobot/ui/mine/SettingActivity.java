/*
 * Settings screen that labels the current language and opens the message-notice or language screen
 * on tap. initView reads the stored "Language" key through SPUtil and turns it into a display name
 * with getLanguageText. Clicks bound by @OnClick go to onViewClicked, which branches on the view
 * id.
 */
package com.lorvera.washingrobot.ui.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.utils.SPUtil;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;

public class SettingActivity extends BaseActivity {


    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.ll_msg_notice)
    LinearLayout ll_msg_notice;
    @BindView(R.id.ll_language)
    LinearLayout ll_language;
    @BindView(R.id.tv_language)
    TextView tv_language;
    /**
     * Language key as read from SPUtil in initView; the label is derived from it only there.
     */
    private String code;

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        title.setTitle(getString(R.string.setting));
        title.setBackgroundTrans();
        // The stored value must exactly match one of the keys in getLanguageText for a name to
        // show; a null value would make the string switch throw NullPointerException.
        code = SPUtil.getInstance().getString("Language");
        tv_language.setText(getLanguageText(code));
    }


    /**
     * Maps a stored key to its native-language name by exact, case-sensitive match. The keys mix
     * formats, so "de-rDE" gives "Deutsch" while "de" falls through to the empty string, which
     * leaves the label blank.
     */
    private String getLanguageText(String code) {
        String lang = "";
        switch (code) {
            case "rCN":
                lang = "简体中文";
                break;
            case "en":
                lang = "English";
                break;
            case "ja_JP":
                lang = "日本語";
                break;
            case "ko_KR":
                lang = "한국어";
                break;
            case "rTW":
                lang = "繁體中文";
                break;
            case "fr-rFR":
                lang = "Français";
                break;
            case "de-rDE":
                lang = "Deutsch";
                break;
            case "da":
                lang = "Dansk";
                break;
            case "nl":
                lang = "Nederlands";
                break;
            case "fi":
                lang = "Suomi";
                break;
            case "it":
                lang = "Italiano";
                break;
            case "nb":
                lang = "Norge";
                break;
            case "pl":
                lang = "Polski";
                break;
            case "pt":
                lang = "Português";
                break;
            case "es":
                lang = "Español";
                break;
            case "sv":
                lang = "Svenska";
                break;
        }
        return lang;
    }

    /**
     * Both rows start their screen through ActivityUtils with no extras; any other id is ignored.
     */
    @OnClick({R.id.ll_msg_notice, R.id.ll_language})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_msg_notice:
                ActivityUtils.startActivity(MessageNoticeActivity.class);
                break;
            case R.id.ll_language:
                ActivityUtils.startActivity(LanguageActivity.class);
                break;
        }
    }

}
