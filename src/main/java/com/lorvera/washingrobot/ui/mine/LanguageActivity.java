/*
 * Lets the user pick the app language from a list and apply it. getList builds one row per name in
 * the language string array, gives each row a fixed code by its position, and marks the row whose
 * code matches the saved "Language" preference. The title's save menu reads the selected row back
 * from the adapter and hands its code to LocaleUtils for both this activity and the application
 * context. It then restarts MainActivity in a fresh task so every screen is rebuilt in the new
 * language. The save menu starts disabled, and setEnable turns it on only when a code differs from
 * the saved one.
 */
package com.lorvera.washingrobot.ui.mine;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.httpbean.bean.LanguageBean;
import com.lorvera.baselibrary.utils.LocaleUtils;
import com.lorvera.baselibrary.utils.RecyclerViewUtils;
import com.lorvera.baselibrary.utils.SPUtil;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.MainActivity;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.adapter.LanguageListAdapter;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 语言设置
 */
public class LanguageActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.rv_content)
    SwipeRecyclerView rv_content;
    /**
     * Holds the rows built by getList. The save handler reads the selection back from this
     * adapter's data, not from a field of the activity.
     */
    LanguageListAdapter languageListAdapter = new LanguageListAdapter();
    String[] languageArray;
    /**
     * Saved language code, read in getList. setEnable compares against it to tell whether a choice
     * differs from the language already in use.
     */
    private String code;
    private String currentLanguage;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_language;
    }

    @Override
    protected void initView() {
        title.setTitle(getString(R.string.language_setting));
        title.setMenuText(getString(R.string.save));
        title.setBackgroundTrans();
        title.setOnMenuViewListener(new TitleView.OnMenuViewListener() {
            @Override
            public void onMenuClick() {
                List<LanguageBean> list = languageListAdapter.getData();
                LanguageBean languageBean = getSelect(list);
                // getSelect returns null when no row is marked, and in that case saving does
                // nothing.
                if (ObjectUtils.isEmpty(languageBean)) return;
                currentLanguage = languageBean.getCode();
                // The same code goes to the activity and to the application context, so the two
                // stay in step before the restart.
                LocaleUtils.switchLanguage(currentLanguage, LanguageActivity.this);
                LocaleUtils.switchLanguage(currentLanguage, getApplicationContext());
                switchLanguageAction();
            }
        });
        RecyclerViewUtils.initList(this, rv_content, languageListAdapter);
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        rv_content.setAdapter(languageListAdapter);
        languageListAdapter.setNewData(getList());
        // Save starts disabled because the preselected row is the language already in use.
        // setEnable can turn it back on.
        title.setRightTextEanble(false);
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }
    public void switchLanguageAction() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        // NEW_TASK combined with CLEAR_TASK drops every activity in the task, this one included,
        // so no screen keeps text in the old language. The zero transitions hide the restart.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mainIntent);
        overridePendingTransition(0, 0);
    }
    public List<LanguageBean> getList(){
        languageArray = getResources().getStringArray(R.array.array_language);
        List<LanguageBean> languageBeanList = new ArrayList<>();
        // Defaults to "rCN" when nothing is saved, which marks the first row as selected.
        code = SPUtil.getInstance().getString("Language", "rCN");
        for (int i = 0; i < languageArray.length; i++) {
            LanguageBean languageBean = new LanguageBean();
            // Codes are tied to position, so the order of array_language must match these cases.
            // For example, with a saved "en", index 2 gets select true and every other row gets
            // false.
            switch (i) {
                case 0:
                    languageBean.setCode("rCN");
                    break;
                case 1:
                    languageBean.setCode("rTW");
                    break;
                case 2:
                    languageBean.setCode("en");
                    break;
                case 3:
                    languageBean.setCode("ja_JP");
                    break;
                case 4:
                    languageBean.setCode("ko_KR");
                    break;
                case 5:
                    languageBean.setCode("fr-rFR");
                    break;
                case 6:
                    languageBean.setCode("de-rDE");
                    break;
                case 7:
                    languageBean.setCode("da");
                    break;
                case 8:
                    languageBean.setCode("nl");
                    break;
                case 9:
                    languageBean.setCode("fi");
                    break;
                case 10:
                    languageBean.setCode("it");
                    break;
                case 11:
                    languageBean.setCode("nb");
                    break;
                case 12:
                    languageBean.setCode("pl");
                    break;
                case 13:
                    languageBean.setCode("pt");
                    break;
                case 14:
                    languageBean.setCode("es");
                    break;
                case 15:
                    languageBean.setCode("sv");
                    break;

            }
            if (languageBean.getCode().equals(code)){
                languageBean.setSelect(true);
            }else {
                languageBean.setSelect(false);
            }

            languageBean.setName(languageArray[i]);
            languageBeanList.add(languageBean);
        }
        return languageBeanList;
    }
    /**
     * Returns the first row whose select flag is set. Returns null for an empty list or when no
     * row is selected.
     */
    public LanguageBean getSelect(List<LanguageBean> list){
        for (int i = 0;i < list.size(); i++){
            if (list.get(i).isSelect()){
                return list.get(i);
            }
        }
        return null;
    }
    /**
     * Compares against the code saved by getList, so getList must have run first. Picking the
     * saved language again disables save.
     */
    public void setEnable(String code){
        if (code.equals(this.code)){
            title.setRightTextEanble(false);
        }else {
            title.setRightTextEanble(true);
        }
    }

}
