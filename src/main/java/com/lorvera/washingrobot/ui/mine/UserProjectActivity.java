/*
 * Shows one account's profile, its current app role and the projects it belongs to, and lets an
 * admin change that role or open project assignment. initView reads the account bean and the role
 * from the launching Intent, paints the header and the role button, then fetches the project list.
 * The outcome of that fetch drives the LoadSir state over the list: content, empty or error. A
 * role change flows from RoleSelectDialog into updateUserAppRole, which on success repaints the
 * role button and posts a refresh event for the user list screen. A REFRESH_USER_PROJECT_ACTIVITY
 * event, or a successful removal, queries the projects again.
 */
package com.lorvera.washingrobot.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.callback.EmptyCallback;
import com.lorvera.baselibrary.callback.ErrorCallback;
import com.lorvera.baselibrary.data.LoginCache;
import com.lorvera.baselibrary.event.EventManager;
import com.lorvera.baselibrary.event.MessageEvent;
import com.lorvera.baselibrary.http.callback.MyCallback;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.httpbean.account.ProjectListBean;
import com.lorvera.baselibrary.httpbean.account.UserProjectBean;
import com.lorvera.baselibrary.httpbean.account.UserlistBean;
import com.lorvera.baselibrary.utils.GlideManager;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.adapter.ProjectListTwoAdapter;
import com.lorvera.washingrobot.ui.device.dialog.RoleSelectDialog;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserProjectActivity extends BaseActivity {
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_nick)
    TextView tv_nick;
    @BindView(R.id.ll_add_project)
    LinearLayout ll_add_project;
    @BindView(R.id.rv_content)
    SwipeRecyclerView rv_content;
    @BindView(R.id.ll_usual_user)
    LinearLayout ll_usual_user;
    @BindView(R.id.tv_usual_name)
    TextView tv_usual_name;
    @BindView(R.id.iv_usual)
    ImageView iv_usual;

    /**
     * Created once with the activity; each successful query swaps its rows through setNewData
     * instead of building a new adapter.
     */
    private ProjectListTwoAdapter projectListTwoAdapter = new ProjectListTwoAdapter();
    /**
     * appRole is the role last confirmed, first from the Intent and later from the server.
     * tempRole holds the dialog's pending choice until it is sent. Both start from USER_ROLE.
     */
    private int appRole = 0;
    private int tempRole = 0;

    /**
     * The account being viewed, or null when the Intent carries no COMMON_BEAN. When it is null
     * the header stays blank and no project query runs.
     */
    private UserlistBean.DataBean model;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_project;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        // LoadSir has to wrap rv_content before any query, because the query callbacks switch
        // loadService between content, empty and error.
        initLoadSir();

        model = (UserlistBean.DataBean) getIntent().getSerializableExtra(Constants.COMMON_BEAN);

        // Falls back to 0 when the extra is absent, so the screen then starts styled as an
        // ordinary user.
        int role = getIntent().getIntExtra(Constants.USER_ROLE, 0);
        tempRole = role;
        appRole = role;
        // Only roles 0 and 2 have a styling; any other value leaves the button as the layout
        // defines it. The same two branches are repeated in updateUserAppRole and must stay in
        // step.
        if (role == 0) {
            tv_usual_name.setText(getString(R.string.usual_user));
            tv_usual_name.setTextColor(getResources().getColor(R.color.blue));
            iv_usual.setImageResource(R.drawable.icon_next_blue);
            ll_usual_user.setBackground(getResources().getDrawable(R.drawable.btn_usual_bg));
        } else if (role == 2) {
            tv_usual_name.setText(getString(R.string.project_manager));
            iv_usual.setImageResource(R.drawable.icon_next_yellow);
            tv_usual_name.setTextColor(getResources().getColor(R.color.CF67D00));
            ll_usual_user.setBackground(getResources().getDrawable(R.drawable.btn_manager_bg));
        }

        if (!ObjectUtils.isEmpty(model)) {
            GlideManager.getInstance().loadCircle(this, model.avatar, iv_head);
            tv_name.setText(model.name);
            tv_nick.setText(model.account);
        }
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        rv_content.setAdapter(projectListTwoAdapter);
        if (!ObjectUtils.isEmpty(model)) {
            queryUserProjects(model.id);
        }

    }

    private void initLoadSir() {
        // Reloading re-queries only while the error view is showing; a tap on the empty view does
        // nothing because the callback-name check fails.
        loadService = LoadSir.getDefault().register(rv_content, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (loadService.getCurrentCallback().getName().equals(ErrorCallback.class.getName())) {
                    if (!ObjectUtils.isEmpty(model)) {
                        queryUserProjects(model.id);
                    }
                }
            }
        });
        // Starts in the content state so the list area is not covered before the first response
        // arrives.
        loadService.showSuccess();
    }

    @OnClick({R.id.ll_add_project, R.id.ll_usual_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_add_project:
                Intent intent = new Intent(this, ProjectListActivity.class);
                // The account id goes under the literal key "Mobile-User-Id" rather than a
                // Constants entry, so the receiving screen has to read that exact string.
                intent.putExtra("Mobile-User-Id", model.id);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // onActivityResult here only forwards to super, so request 1007 coming back does
                // not reload anything. The list refreshes only through the
                // REFRESH_USER_PROJECT_ACTIVITY event or a removal.
                startActivityForResult(intent, 1007);
                break;
            case R.id.ll_usual_user:
                // Only logins with is_admin == 1 get the dialog; for anyone else the tap does
                // nothing.
                if (LoginCache.loginBean().is_admin == 1) {
                    // Resets the pending choice to the confirmed role, so a pick left from an
                    // earlier, unconfirmed dialog does not carry over.
                    tempRole = appRole;
                    new RoleSelectDialog(this, appRole, (role, desc) -> {
                        // Callback values 0 and 2 only record a pick; 3 sends the pending
                        // tempRole. For example, picking 2 and then 3 calls
                        // updateUserAppRole(name, "2", id). A 3 with no prior pick resends the
                        // current role, because tempRole was reset to appRole.
                        switch (role) {
                            case 0:
                            case 2:
                                tempRole = role;
                                break;
                            case 3:
                                updateUserAppRole(model.name, "" + tempRole, model.id);
                                break;
                        }
                    }).show();
                }
                break;
        }
    }

    /**
     * The parameter appRole shadows the field, so the field is reached as
     * UserProjectActivity.this.appRole. The decimal string sent to the server is parsed back into
     * that field only after success.
     */
    private void updateUserAppRole(String username, String appRole, String mobile_user_id) {
        ApiManager.updateUserAppRole(this, username, appRole, mobile_user_id, new FastjsonResponseHandler<ProjectListBean>() {
            @Override
            public void onSuccess(int statusCode, ProjectListBean bean) {
                //更新角色成功
                UserProjectActivity.this.appRole = Integer.parseInt(appRole);
                // Same styling as in initView, applied to the newly confirmed role.
                if (UserProjectActivity.this.appRole == 0) {
                    tv_usual_name.setText(getString(R.string.usual_user));
                    tv_usual_name.setTextColor(getResources().getColor(R.color.blue));
                    iv_usual.setImageResource(R.drawable.icon_next_blue);
                    ll_usual_user.setBackground(getResources().getDrawable(R.drawable.btn_usual_bg));
                } else if (UserProjectActivity.this.appRole == 2) {
                    tv_usual_name.setText(getString(R.string.project_manager));
                    iv_usual.setImageResource(R.drawable.icon_next_yellow);
                    tv_usual_name.setTextColor(getResources().getColor(R.color.CF67D00));
                    ll_usual_user.setBackground(getResources().getDrawable(R.drawable.btn_manager_bg));
                }
                //刷新账号列表
                EventManager.post(Constants.REFRESH_USER_MANAGE_ACTIVITY);
                // The REFRESH_USER_MANAGE_ACTIVITY event posted just before this toast reaches
                // UsermanagerActivity's subscriber, which reruns its refresh so that list shows
                // the new role.
                ToastUtils.showLong(getString(R.string.update_success));
            }

            // Failure is ignored, so appRole and the button keep the old role and tempRole is
            // reset at the next dialog open.
            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    private void queryUserProjects(String mobile_user_id) {
        /*
         * 查询用户的项目
         * */
        ApiManager.queryUserProjects(this, mobile_user_id, new FastjsonResponseHandler<UserProjectBean>() {
            @Override
            public void onSuccess(int statusCode, UserProjectBean projectListBean) {
                // The empty view is shown for a null body, null data, null projects or zero
                // projects. The adapter is not cleared in that case, so earlier rows stay in it
                // behind the empty view.
                if (projectListBean != null && projectListBean.data != null && projectListBean.data.projects != null && projectListBean.data.projects.size() > 0) {
                    projectListTwoAdapter.setNewData(projectListBean.data.projects);
                    loadService.showSuccess();
                } else {
                    loadService.showCallback(EmptyCallback.class);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Only NETWORK_ERROR shows the error view, which is the one state whose reload
                // re-queries. Any other failure returns to the content state with whatever rows
                // were loaded before.
                if (statusCode == MyCallback.NETWORK_ERROR) {
                    loadService.showCallback(ErrorCallback.class);
                } else {
                    loadService.showSuccess();
                }
            }
        });
    }

    /**
     * Removes the account from a single project by wrapping that project's projectId in a
     * one-element list. On success the projects are queried again; on failure nothing changes.
     */
    public void removeUserFromProject(UserProjectBean.Data.Projects item) {
        List<String> ids = new ArrayList<>();
        ids.add(item.projectId);
        ApiManager.removeUserFromProject(this, model.id, ids, new FastjsonResponseHandler<UserProjectBean>() {
            @Override
            public void onSuccess(int statusCode, UserProjectBean bean) {
                //删除用户成功
                ToastUtils.showLong(getResources().getString(R.string.delete_success));
                queryUserProjects(model.id);
            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on the main thread, so the query and its view updates happen there. Event types other
     * than REFRESH_USER_PROJECT_ACTIVITY are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.type) {
            case Constants.REFRESH_USER_PROJECT_ACTIVITY:
                queryUserProjects(model.id);
                break;
        }
    }
}
