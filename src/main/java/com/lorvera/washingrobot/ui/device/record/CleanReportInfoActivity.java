/*
 * Shows one cleaning report as two fixed tabs, report details and the execution queue, and exports
 * the report as an Excel or PDF file. initView reads the report ID, device ID and task status from
 * the intent and builds both fragments up front for a pager that cannot be swiped, so only the tab
 * headers switch pages. Exporting asks the server for a download URL, stores it in downloadUrl,
 * requests storage access and then hands the URL to ReportDownLoadUtils. isSelectExcel carries the
 * format chosen in the export dialog to its confirm callback. onActivityResult reuses the last
 * stored URL for request codes 999 and 1000.
 */
package com.lorvera.washingrobot.ui.device.record;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.base.BaseFragment;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.dialog.listener.OnCommonConfirmListener;
import com.lorvera.baselibrary.dialog.ui.CommonConfirmDialog;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.http.response.RawResponseHandler;
import com.lorvera.baselibrary.httpbean.device.LogsreportBean;
import com.lorvera.baselibrary.permission.PermissionInterceptor;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.adapter.CleanReportPagerAdapter;
import com.lorvera.washingrobot.ui.device.dialog.ExportDialog;
import com.lorvera.washingrobot.ui.fragment.CleanInfoFragment;
import com.lorvera.washingrobot.ui.fragment.CleanQueueFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CleanReportInfoActivity extends BaseActivity {


    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.tv_clean_data)
    TextView tv_clean_data;
    @BindView(R.id.rl_clean_data)
    RelativeLayout rl_clean_data;
    @BindView(R.id.tv_execute_queue)
    TextView tv_execute_queue;
    @BindView(R.id.rl_execute_queue)
    RelativeLayout rl_execute_queue;
    @BindView(R.id.tv_export)
    TextView tv_export;

    CleanReportPagerAdapter cleanReportPagerAdapter;
    @BindView(R.id.viewpager)
    ViewPager2 viewpager;

    List<BaseFragment> fragmentList = new ArrayList<>();
    @BindView(R.id.view_tab_1)
    View view_tab_1;
    @BindView(R.id.view_tab_2)
    View view_tab_2;
    private String reportId;
    private String deviceId;
    /**
     * Set by whichever export response arrived last, and read later by the permission callbacks
     * and onActivityResult. It is null until an export response arrives.
     */
    private String downloadUrl;
    /**
     * Format flag shared between the export dialog's select and confirm callbacks; true means
     * Excel.
     */
    private boolean isSelectExcel = true;

    private String taskStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clean_report_info;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        reportId = getIntent().getStringExtra(CleanInfoFragment.REPORT_ID_STR);
        deviceId = getIntent().getStringExtra("DEVICEIDSTR");
        taskStatus = getIntent().getStringExtra(Constants.TASK_STATUS);

        title.setTitle(getString(R.string.cleaning_data));
        title.setBackgroundTrans();

        // Fragment order fixes the page indexes: 0 is report details and 1 is the queue, matching
        // the tab handlers below.
        fragmentList.add(CleanInfoFragment.getInstance(reportId, taskStatus));
        fragmentList.add(CleanQueueFragment.getInstance(reportId, deviceId));

        cleanReportPagerAdapter = new CleanReportPagerAdapter(this, fragmentList);
        // Swiping is off, so the page cannot change without the tab indicator and label styles
        // also being updated.
        viewpager.setUserInputEnabled(false);
        // With a limit of 1 and only two pages, the hidden page stays created, so switching tabs
        // does not rebuild it.
        viewpager.setOffscreenPageLimit(1);
        viewpager.setAdapter(cleanReportPagerAdapter);
    }

    @OnClick({R.id.rl_clean_data, R.id.rl_execute_queue, R.id.tv_export})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_clean_data:
                // Passing false jumps without animation. The rest of this case marks tab one as
                // current by showing its indicator and bolding and darkening its label.
                viewpager.setCurrentItem(0, false);
                view_tab_1.setVisibility(View.VISIBLE);
                view_tab_2.setVisibility(View.GONE);
                tv_clean_data.setTextColor(getResources().getColor(R.color.c050f1a));
                tv_execute_queue.setTextColor(getResources().getColor(R.color.c969799));
                tv_clean_data.getPaint().setFakeBoldText(true);
                tv_execute_queue.getPaint().setFakeBoldText(false);
                break;
            case R.id.rl_execute_queue:
                // Mirror of the first case: selects page 1 and moves the indicator and bold
                // styling to the queue tab.
                viewpager.setCurrentItem(1, false);
                view_tab_1.setVisibility(View.GONE);
                view_tab_2.setVisibility(View.VISIBLE);
                tv_clean_data.setTextColor(getResources().getColor(R.color.c969799));
                tv_execute_queue.setTextColor(getResources().getColor(R.color.c050f1a));
                tv_clean_data.getPaint().setFakeBoldText(false);
                tv_execute_queue.getPaint().setFakeBoldText(true);
                break;
            case R.id.tv_export:
                // Reset on every open so the dialog starts from Excel, whatever was chosen last
                // time.
                isSelectExcel = true;
                ExportDialog exportDialog = new ExportDialog(this, new OnCommonConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (isSelectExcel){
                            downloadExcel();
                        } else {
                            downLoadPdf();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                }, new ExportDialog.OnSelectListener() {
                    @Override
                    public void onSelect(int index) {
                        // Index 1 selects Excel, and any other index selects PDF.
                        if (index == 1){
                            isSelectExcel = true;
                        } else {
                            isSelectExcel = false;
                        }
                    }
                });
                exportDialog.show();
                break;
        }
    }

    private void downloadExcel() {
        // The API takes a list of report IDs; here the list holds only this report.
        List<String> reportIds = new ArrayList<>();
        reportIds.add(reportId);
        ApiManager.downLoadExcel(this, reportIds, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String rawJSON) {
                try {
                    JSONObject downloadBody = new JSONObject(rawJSON);
                    // optString gives an empty string when the response has no data field, and
                    // that value is still passed on to the download.
                    downloadUrl = downloadBody.optString("data");
                    // The download starts only in onGranted, after the storage permission request
                    // succeeds.
                    XXPermissions.with(CleanReportInfoActivity.this)
                            .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                            .interceptor(new PermissionInterceptor())
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    ReportDownLoadUtils.DownLoadExcel(CleanReportInfoActivity.this, downloadUrl);
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    // After the default denial handling, the settings prompt
                                    // appears only on API 29 and lower.
                                    OnPermissionCallback.super.onDenied(permissions, never);
                                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                                        showGoSettingsDialog(getString(R.string.no_storage_permission_info));
                                    }
                                }
                            });
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }

            // A failed request produces no download and no message.
            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    private void downLoadPdf() {
        ApiManager.logsreport(this, reportId, 0, new FastjsonResponseHandler<LogsreportBean>() {
            @Override
            public void onSuccess(int statusCode, LogsreportBean response) {
                // Unlike the Excel path, the URL comes from the parsed bean's data.url rather than
                // from raw JSON.
                downloadUrl = response.data.url;
                XXPermissions.with(CleanReportInfoActivity.this)
                        .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                        .interceptor(new PermissionInterceptor())
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // The PDF is saved through DownLoadPwd, the counterpart of
                                // DownLoadExcel used above.
                                ReportDownLoadUtils.DownLoadPwd(CleanReportInfoActivity.this, downloadUrl);
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                // Same denial handling as the Excel path: default behaviour first,
                                // then the settings prompt only on API 29 and lower.
                                OnPermissionCallback.super.onDenied(permissions, never);
                                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                                    showGoSettingsDialog(getString(R.string.no_storage_permission_info));
                                }
                            }
                        });
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }


    /**
     * Confirming opens this app's system details page, identified by its package name, where the
     * permission can be granted by hand. Cancelling only closes the dialog.
     */
    public void showGoSettingsDialog(String msg) {
        CommonConfirmDialog commonConfirmDialog = new CommonConfirmDialog(this, msg, getString(R.string.text_common_cancel),
                getString(R.string.to_open), new OnCommonConfirmListener() {
            @Override
            public void onConfirm() {
                Intent localIntent = new Intent();
                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.setData(Uri.parse("package:" + AppUtils.getAppPackageName()));
                startActivity(localIntent);
            }

            @Override
            public void onCancel() {

            }
        });
        commonConfirmDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes retry a download with the URL kept from the last export response: 999 goes to
        // the PDF download and 1000 to the Excel download.
        if (requestCode == 999) {
            ReportDownLoadUtils.DownLoadPwd(this, downloadUrl);
        } else if (requestCode == 1000) {
            ReportDownLoadUtils.DownLoadExcel(this, downloadUrl);
        }
    }
}
