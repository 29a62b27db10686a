/*
 * Screen for adding a user to one or more projects. The user enters a phone number or username and
 * picks projects in ProjectListActivity (request code 1007). When the logged-in account has
 * is_admin 1, the user also picks a role from UserRoleDialog. Tapping add validates these inputs
 * and calls ApiManager.addUser; on success it posts REFRESH_USER_MANAGE_ACTIVITY through
 * EventManager and closes. The chosen projects live in projectListBean and the role in position,
 * both filled by callbacks before add is tapped.
 */
package com.lorvera.washingrobot.ui.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.data.LoginCache;
import com.lorvera.baselibrary.event.EventManager;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.httpbean.account.LoginBean;
import com.lorvera.baselibrary.httpbean.account.ProjectListBean;
import com.lorvera.baselibrary.view.ClearEditText;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.dialog.UserRoleDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加用户页面
 */


public class AddUserActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.tv_project_name)
    TextView tv_project_name;
    @BindView(R.id.ed_user)
    ClearEditText ed_user;
    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.tv_role)
    TextView tv_role;
    @BindView(R.id.ll_role_content)
    LinearLayout ll_role_content;
    @BindView(R.id.line_view)
    View line_view;

    /**
     * Set from ProjectListActivity's result; it supplies both the displayed project names and the
     * ids sent by addUser.
     */
    ProjectListBean projectListBean;

    LoginBean.DataBean loginBean;


    /**
     * Role index from UserRoleDialog; it stays -1 until a role is picked and is sent only when
     * is_admin is 1.
     */
    private int position = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_user;
    }

    @Override
    protected void initView() {

        title.setTitle(getString(R.string.add_user));

        loginBean = LoginCache.loginBean();
        // is_admin 2 hides the role row and its divider, and 1 shows them; the add step branches
        // on the same two values.
        if (loginBean.is_admin == 2) {
            ll_role_content.setVisibility(View.GONE);
            line_view.setVisibility(View.GONE);
        } else if (loginBean.is_admin == 1) {
            ll_role_content.setVisibility(View.VISIBLE);
            line_view.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected boolean isBarWhite() {
        return true;
    }


    @OnClick({R.id.ll_project_select, R.id.ll_user_role, R.id.tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //选择项目
            case R.id.ll_project_select:
                Intent intent = new Intent(AddUserActivity.this, ProjectListActivity.class);
                // The current selection is passed on only when both the name text and
                // projectListBean are set.
                if (!TextUtils.isEmpty(tv_project_name.getText().toString()) && projectListBean != null) {
                    intent.putExtra(Constants.PROJECT_BEAN, projectListBean);
                }
                // With CLEAR_TOP, if ProjectListActivity is already in the task, the activities
                // above it are finished and that instance receives the intent.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, 1007);
                break;

            //选择用户角色
            case R.id.ll_user_role:

                // The dialog gets the current index; its callback stores the picked index and
                // shows the role name.
                UserRoleDialog dialog2 = new UserRoleDialog(AddUserActivity.this, position, (position,role) -> {
                    AddUserActivity.this.position = position;
                    tv_role.setText(role);
                });
                dialog2.show();

                break;

            //添加用户
            case R.id.tv_add:

                String username = ed_user.getText().toString();
                String projectName = tv_project_name.getText().toString();
                String role = tv_role.getText().toString();

                // Checks run in order: username, then project name, then role only for is_admin 1;
                // the first failure shows a toast and stops.
                if (TextUtils.isEmpty(username)) {
                    ToastUtils.showShort(getString(R.string.please_input_phonenum_or_username));
                    return;
                }

                if (TextUtils.isEmpty(projectName)) {
                    ToastUtils.showShort(getString(R.string.please_select_project_name));
                    return;
                }

                if (loginBean.is_admin == 1 && TextUtils.isEmpty(role)) {
                    ToastUtils.showShort(getString(R.string.please_select_role));
                    return;
                }


                if (loginBean.is_admin == 2) {
                    addUser(username,getProjectIdList(),"");
                } else if (loginBean.is_admin == 1) {
                    // The role index is sent as its decimal string, so position 0 becomes "0"; for
                    // is_admin 2 an empty role is sent.
                    addUser(username,getProjectIdList(),"" + position);
                }


                break;
        }
    }

    private void addUser(String username, List<String> projectIdList, String role) {

        ApiManager.addUser(this, username, projectIdList, role, new FastjsonResponseHandler<ProjectListBean>() {
            @Override
            public void onSuccess(int statusCode, ProjectListBean response) {
                EventManager.post(Constants.REFRESH_USER_MANAGE_ACTIVITY);
                ToastUtils.showLong(AddUserActivity.this.getString(R.string.add_user_success));
                finish();
            }

            @Override
            public void onFailure(int statusCode, String errorResponse) {
            }
        });
    }

    /**
     * Collects the projectId of each selected project in list order; returns an empty list when
     * none has been chosen.
     */
    public List<String> getProjectIdList() {
        List<String> ids = new ArrayList<>();
        if(projectListBean!=null){
            for (int i = 0; i < projectListBean.data.size(); i++) {
                ids.add(projectListBean.data.get(i).projectId);
            }
        }
        return ids;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1007 && resultCode == RESULT_OK) {
            projectListBean = (ProjectListBean) data.getSerializableExtra(Constants.PROJECT_BEAN);
            StringBuilder projectName = new StringBuilder();
            // Names are joined with "/" between them, so projects A and B give "A/B", and a single
            // project shows just its name.
            for (int i = 0; i < projectListBean.data.size(); i++) {
                if (projectName.toString().length() > 0) {
                    projectName.append("/");
                }
                projectName.append(projectListBean.data.get(i).projectName);
            }

            tv_project_name.setText(projectName.toString());
        }
    }


}
