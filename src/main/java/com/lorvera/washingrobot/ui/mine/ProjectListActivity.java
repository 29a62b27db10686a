/*
 * Loads projects through ApiManager.queryProjectList with the optional user id and shows them in
 * ProjectListOneAdapter. Any project whose projectId matches an entry of a previously passed
 * PROJECT_BEAN is marked as selected. The confirm button follows the current selection. A LoadSir
 * wrapper on the list shows the empty page when there is no data and the error page on a network
 * failure, and reloads on a tap. On confirm, the selection is either returned to the caller or its
 * ids are sent to ApiManager.addProjectToUser.
 */
package com.lorvera.washingrobot.ui.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.callback.EmptyCallback;
import com.lorvera.baselibrary.callback.ErrorCallback;
import com.lorvera.baselibrary.event.EventManager;
import com.lorvera.baselibrary.http.callback.MyCallback;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.http.response.RawResponseHandler;
import com.lorvera.baselibrary.httpbean.account.ProjectListBean;
import com.lorvera.baselibrary.utils.RecyclerViewUtils;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.adapter.ProjectListOneAdapter;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-select list of projects. Without a user id (new user) the choice goes back to the caller
 * under Constants.PROJECT_BEAN; with "Mobile-User-Id" it lists the projects that user is not in
 * yet, adds the chosen ones to the user and posts event 1009.
 */
public class ProjectListActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.rv_content)
    SwipeRecyclerView rv_content;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    private ProjectListOneAdapter projectListOneAdapter = new ProjectListOneAdapter();
    /**
     * Read from the Mobile-User-Id extra; null or empty selects the return-the-selection branch of
     * onViewClicked.
     */
    private String userId;
    /**
     * Projects picked the last time, shown as selected again.
     */
    private ProjectListBean selectedBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_list;
    }

    @Override
    protected boolean isBarWhite() {
        return true;
    }

    @Override
    protected void initView() {
        title.setTitle(getString(R.string.select_project));
        userId = getIntent().getStringExtra("Mobile-User-Id");
        // May be null, in which case nothing is preselected.
        selectedBean = (ProjectListBean) getIntent().getSerializableExtra(Constants.PROJECT_BEAN);
        RecyclerViewUtils.initList(this, rv_content, projectListOneAdapter);
        loadService = LoadSir.getDefault().register(rv_content, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                queryProjectList();
            }
        });
        loadService.showSuccess();
        // The adapter is still empty at this point, so this disables confirm until data arrives.
        setEnableBtn();
        queryProjectList();
    }

    private void queryProjectList() {
        ApiManager.queryProjectList(this, userId, new FastjsonResponseHandler<ProjectListBean>() {
            @Override
            public void onSuccess(int statusCode, ProjectListBean bean) {
                // A null or empty list shows the empty page and returns before the adapter or the
                // button are touched.
                if (bean.data == null || bean.data.isEmpty()) {
                    loadService.showCallback(EmptyCallback.class);
                    return;
                }
                // Every loaded item is compared by projectId with every earlier pick; 20 projects
                // and 3 picks make 60 comparisons. TextUtils.equals also treats two null ids as
                // equal.
                if (selectedBean != null && selectedBean.data != null) {
                    for (ProjectListBean.Data item : bean.data) {
                        for (ProjectListBean.Data selected : selectedBean.data) {
                            if (TextUtils.equals(item.projectId, selected.projectId)) {
                                item.setSelect(true);
                            }
                        }
                    }
                }
                projectListOneAdapter.setList(bean.data);
                loadService.showSuccess();
                // Runs after setList so the button reflects the preselected items; with one match
                // it becomes enabled.
                setEnableBtn();
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Other failures leave whatever the list was already showing.
                if (statusCode == MyCallback.NETWORK_ERROR) {
                    loadService.showCallback(ErrorCallback.class);
                }
            }
        });
    }

    /**
     * Confirm is usable only while at least one project is selected.
     */
    public void setEnableBtn() {
        // Recomputed from the adapter's data on every call, so it is right whatever changed the
        // selection.
        tv_confirm.setEnabled(!getSelectList().isEmpty());
    }

    private List<ProjectListBean.Data> getSelectList() {
        List<ProjectListBean.Data> list = new ArrayList<>();
        // Keeps the adapter's order and skips items whose isSelect is false.
        for (ProjectListBean.Data item : projectListOneAdapter.getData()) {
            if (item.isSelect()) {
                list.add(item);
            }
        }
        return list;
    }

    @OnClick({R.id.tv_confirm})
    public void onViewClicked(View view) {
        List<ProjectListBean.Data> list = getSelectList();
        // TextUtils.isEmpty covers both a missing extra and an empty string.
        if (TextUtils.isEmpty(userId)) {
            // A new bean holds only the selected items; the caller reads it back under the same
            // PROJECT_BEAN key.
            ProjectListBean bean = new ProjectListBean();
            bean.data = list;
            Intent intent = new Intent();
            intent.putExtra(Constants.PROJECT_BEAN, bean);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        // Only the ids are sent. Confirm is enabled only while getSelectList is non-empty, so at
        // least one id is normally sent.
        List<String> ids = new ArrayList<>();
        for (ProjectListBean.Data item : list) {
            ids.add(item.projectId);
        }
        ApiManager.addProjectToUser(this, userId, ids, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                // UserProjectActivity reloads the user's projects on 1009.
                EventManager.post(Constants.REFRESH_USER_PROJECT_ACTIVITY);
                // No data is attached here; the caller learns of the change from RESULT_OK and
                // from the event.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }
}
