/*
 * Lists the accounts stored by LoginDao, marks the one whose openid matches the cached login, and
 * lets the user switch to another account by tapping its row. A switch runs in this order: server
 * logout, then clearing the cached login and the web socket session, then a password login with
 * the stored username and pwd, then a restart of MainActivity as a new task. The list is reloaded
 * from the database by notidyData in three cases: on start, after AddAccountActivity (opened from
 * the footer) returns RESULT_OK, and when a REFRESH_USER_LIST event arrives. The beans list is
 * shared with the adapter, so it must be refilled in place and never replaced.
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
import com.lorvera.baselibrary.event.MessageEvent;
import com.lorvera.baselibrary.http.callback.MyCallback;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.http.response.RawResponseHandler;
import com.lorvera.baselibrary.httpbean.account.LoginBean;
import com.lorvera.baselibrary.utils.CommonUtils;
import com.lorvera.baselibrary.utils.RecyclerViewUtils;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.baselibrary.websocket.WebSocketManager;
import com.lorvera.washingrobot.MainActivity;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.db.LoginDao;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The title's menu item opens AccountManageActivity, where stored accounts are deleted.
 */
public class AccountChangeActivity extends BaseActivity implements TitleView.OnMenuViewListener{
    @BindView(R.id.title)
    TitleView       title;
    @BindView(R.id.list)
    SwipeRecyclerView list;

    /**
     * The adapter is given this list object, so reloads clear it and add to it rather than
     * assigning a new list, which the adapter would not see.
     */
    private List<LoginBean.DataBean> beans   = new ArrayList<>();
    private LoginDao                 loginDao;
    private boolean                  isEdit  = false;
    private CommonAdapter<LoginBean.DataBean> adapter = new CommonAdapter<>(beans, new CommonAdapter.OnBindDataListener<LoginBean.DataBean>() {
        @Override
        public void onBindViewHolder(LoginBean.DataBean model, CommonViewHolder viewHolder, int type, int position) {
            // The current login is read on every bind, so the marker follows the cache as of the
            // last bind; rows already on screen keep the old marker until they are rebound.
            final LoginBean.DataBean localModel =
                    LoginCache.loginBean();
            TextView current = (TextView) viewHolder.getView(R.id.current);
            // Rows with an empty openid skip this step and keep whatever visibility the view
            // already has.
            if (!ObjectUtils.isEmpty(model.openid)) {
                current.setVisibility(TextUtils.equals(model.openid
                        , localModel.openid) ? View.VISIBLE : View.GONE);
            }
            viewHolder.setImageHead(AccountChangeActivity.this, R.id.head, model.avatar);
            viewHolder.setText(R.id.name, model.username);
            viewHolder.itemView.setOnClickListener(view -> {
                // Tapping the account that is already logged in does nothing.
                if (TextUtils.equals(localModel.openid,model.openid)){
                    return;
                }
                // The switch runs only when CommonUtils.isRepeatClick returns false, so quick
                // repeated taps do not start several logouts.
                if (!CommonUtils.isRepeatClick()) {
                    changeAccount(model);
                }
            });
        }

        @Override
        public int getLayoutId(int type) {
            return R.layout.item_account_change;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_change;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        title.setMenuText(getString(R.string.manage));
        title.setBackgroundTrans();
        title.setOnMenuViewListener(this);

        // The header and footer are added after the adapter is attached, so the list shows the
        // header row, then the account rows, then the footer row.
        RecyclerViewUtils.initList(this, list, adapter);
        View header = View.inflate(this, R.layout.layout_account_header, null);
        View footView = View.inflate(this, R.layout.layout_account_footer, null);
        list.addHeaderView(header);
        list.addFooterView(footView);

        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AccountChangeActivity.this, AddAccountActivity.class);
                // CLEAR_TOP makes an existing AddAccountActivity above this screen come back on
                // top instead of a second copy being stacked; the reply arrives in
                // onActivityResult under request code 999.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, 999);
            }
        });

        beans.clear();

        // loginDao must exist before notidyData, which reads from it without a null check, so no
        // reload may run before initView.
        if (loginDao == null) {
            loginDao = new LoginDao(this);
        }
        notidyData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 999 reloads; a cancelled add leaves the list as it is.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            notidyData();
        }
    }

    @Override
    public void onMenuClick() {
        startActivity(new Intent(this, AccountManageActivity.class));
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
     * Rebuilds the whole list from the database on each call. For example, if two rows are shown
     * and the database now holds three, the list is cleared and all three are added back before
     * the adapter is told to redraw.
     */
    private void notidyData() {
        List<LoginBean.DataBean> loginList = loginDao.getLoginList();
        LogUtils.dTag("Orrin", loginList.size());
        beans.clear();
        beans.addAll(loginList);
        adapter.notifyDataSetChanged();
    }

    /**
     * The cached login and the socket session are torn down only after the server confirms the
     * logout, and the new login starts only after that.
     */
    private void changeAccount(LoginBean.DataBean loginBean) {
        ApiManager.logout(this,new RawResponseHandler(){

            @Override
            public void onSuccess(int statusCode, String str) {
                LoginCache.cleanLogin();
                WebSocketManager.getInstance().userLogout();
                loginAccount(loginBean);
            }

            @Override
            public void onFailure(int statusCode, String content) {
                // A failed logout posts event 100 instead of retrying; the chosen account stays
                // stored.
                EventManager.post(Constants.LOGOUT_TYPE);
            }
        });

    }

    private void loginAccount(LoginBean.DataBean loginBean) {
        // Inside onSuccess the name loginBean refers to the server response, which shadows the
        // stored account. Inside onFailure there is no such parameter, so loginBean there is the
        // stored account that was passed in.
        ApiManager.loginBypwd(this, loginBean.username, loginBean.pwd, new FastjsonResponseHandler<LoginBean>() {
            @Override
            public void onSuccess(int statusCode, LoginBean loginBean) {
                LoginCache.setLogin(loginBean.data);
                Intent intent = new Intent(AccountChangeActivity.this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK finishes every activity in the task, this one
                // included, so MainActivity starts fresh under the new login;
                // overridePendingTransition(0, 0) turns off the switch animation.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }

            @Override
            public void onFailure(int statusCode, String content) {
                // Stored credentials that the server refuses are removed, so the list does not
                // offer them again; a network failure keeps them.
                if (statusCode != MyCallback.NETWORK_ERROR) {
                    loginDao.deleteUser(loginBean);
                }
                EventManager.post(Constants.LOGOUT_TYPE);
            }
        });
    }

    /**
     * EventBus calls this on the main thread, so notidyData can touch the adapter. Other event
     * types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event.type == Constants.REFRESH_USER_LIST) {
            notidyData();
        }
    }
}
