/*
 * Shows the same stored-account list as the switching screen, with a delete button on each row.
 * Deleting the logged-in account first logs out on the server; only after that succeeds is the
 * account removed and a LOGOUT_TYPE event posted. Deleting any other account removes it from the
 * database at once, reloads this list, and posts REFRESH_USER_LIST so that AccountChangeActivity
 * reloads as well. The title menu acts as cancel and just closes the screen.
 */
package com.lorvera.washingrobot.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.lorvera.baselibrary.adapter.CommonAdapter;
import com.lorvera.baselibrary.adapter.CommonViewHolder;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.data.LoginCache;
import com.lorvera.baselibrary.event.EventManager;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.RawResponseHandler;
import com.lorvera.baselibrary.httpbean.account.LoginBean;
import com.lorvera.baselibrary.utils.RecyclerViewUtils;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.db.LoginDao;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AccountManageActivity extends BaseActivity implements TitleView.OnMenuViewListener{
    @BindView(R.id.title)
    TitleView       title;
    @BindView(R.id.list)
    SwipeRecyclerView list;

    /**
     * The adapter holds this same list object, so notidyData refills it in place.
     */
    private List<LoginBean.DataBean> beans   = new ArrayList<>();
    private LoginDao                 loginDao;
    private CommonAdapter<LoginBean.DataBean> adapter = new CommonAdapter<>(beans, new CommonAdapter.OnBindDataListener<LoginBean.DataBean>() {
        @Override
        public void onBindViewHolder(LoginBean.DataBean model, CommonViewHolder viewHolder, int type, int position) {
            // This is read at bind time, so it decides which row counts as current when the delete
            // button is clicked.
            final LoginBean.DataBean localModel =
                    LoginCache.loginBean();
            TextView delete = (TextView) viewHolder.getView(R.id.delete);
            TextView current = (TextView) viewHolder.getView(R.id.current);
            if (!ObjectUtils.isEmpty(model.openid)) {
                current.setVisibility(TextUtils.equals(model.openid
                        , localModel.openid) ? View.VISIBLE : View.GONE);

            }
            viewHolder.setImageHead(AccountManageActivity.this, R.id.head, model.avatar);
            viewHolder.setText(R.id.name, model.username);
            delete.setOnClickListener(view -> {
                // The row is treated as the current account when its openid equals the openid of
                // the cached login.
                if (TextUtils.equals(localModel.openid,model.openid)){
                    // The list is not reloaded here. The stored row is deleted only if the server
                    // logout succeeds, and a failed logout leaves it in place.
                    deleteLocalAccount(model);

                }else {
                    loginDao.deleteUser(model);
                    notidyData();
                    // This event makes AccountChangeActivity, which sits under this screen, reload
                    // its list as well.
                    EventManager.post(Constants.REFRESH_USER_LIST);
                }
            });
        }

        @Override
        public int getLayoutId(int type) {
            return R.layout.item_account_manage;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_manage;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        title.setMenuText(getString(R.string.text_common_cancel));
        title.setBackgroundTrans();
        title.setOnMenuViewListener(this);

        RecyclerViewUtils.initList(this, list, adapter);
        View header = View.inflate(this, R.layout.layout_account_header_manage, null);
        list.addHeaderView(header);

        beans.clear();

        // Created before notidyData, which uses it without a null check.
        if (loginDao == null) {
            loginDao = new LoginDao(this);
        }
        notidyData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            notidyData();
        }
    }

    @Override
    public void onMenuClick() {
        finish();
    }

    private void deleteLocalAccount(LoginBean.DataBean loginBean) {
        ApiManager.logout(this,new RawResponseHandler(){

            @Override
            public void onSuccess(int statusCode, String str) {
                loginDao.deleteUser(loginBean);
                EventManager.post(Constants.LOGOUT_TYPE);
            }

            @Override
            public void onFailure(int statusCode, String content) {

            }
        });
    }

    /**
     * Replaces the rows with the database contents and redraws the list.
     */
    private void notidyData() {
        List<LoginBean.DataBean> loginList = loginDao.getLoginList();
        LogUtils.dTag("Orrin", loginList.size());
        beans.clear();
        beans.addAll(loginList);
        adapter.notifyDataSetChanged();
    }

}
