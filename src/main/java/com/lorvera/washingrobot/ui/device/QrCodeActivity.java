/*
 * Scans a device QR code with the camera and asks the server to add the scanned device. Once
 * camera and storage permissions are granted, the camera and code detection start. A decoded
 * result goes to the info request, whose response is shown in a device dialog. Confirming that
 * dialog calls relatedadd with the software id and a bound flag; on success it posts device
 * refresh events and closes the screen, while cancelling resumes scanning. Camera use follows the
 * activity lifecycle: it starts in onStart, stops in onStop and is released in onDestroy.
 */
package com.lorvera.washingrobot.ui.device;

import android.text.TextUtils;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.dialog.listener.OnCommonBaseListener;
import com.lorvera.baselibrary.dialog.ui.CommonContentIknowDialog;
import com.lorvera.baselibrary.event.EventManager;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.http.response.RawResponseHandler;
import com.lorvera.baselibrary.httpbean.device.InfoBean;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.dialog.DeviceInfoDialog;
import com.lorvera.washingrobot.ui.device.dialog.listener.OnAddDeviceListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二维码扫描界面
 */
public class QrCodeActivity extends BaseActivity implements QRCodeView.Delegate {

    @BindView(R.id.zbarview)
    ZXingView zbarview;
    @BindView(R.id.title)
    TitleView title;

    @Override
    protected void initView() {
        title.setBackWhite();
        title.setBackgroundTrans();
        zbarview.setDelegate(this);
        //权限
        PermissionUtils.permission("CAMERA", "STORAGE").callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                zbarview.startCamera();
                zbarview.startSpotAndShowRect();
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                finish();
            }
        }).request();
    }

    private void info(final String result) {
        ApiManager.info(this, result, new FastjsonResponseHandler<InfoBean>() {

            @Override
            public void onFailure(int code, String response) {
                // On failure the scan stays stopped; the dialog's confirm closes the screen.
                new CommonContentIknowDialog(QrCodeActivity.this, getString(R.string.add_failed), response, () -> finish()).show();
            }

            @Override
            public void onSuccess(int code, InfoBean response) {
                new DeviceInfoDialog(QrCodeActivity.this, response, new OnAddDeviceListener() {
                    @Override
                    public void onConfirm(boolean flag) {
                        // The boolean flag is sent as the bound parameter, "1" for true and "0"
                        // for false.
                        relatedadd(response.data.software.id, flag ? "1" : "0");
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling restarts the camera and detection so another code can be
                        // scanned.
                        zbarview.startCamera();
                        zbarview.startSpotAndShowRect();
                    }
                }).show();
            }
        });
    }

    private void relatedadd(String id, String bound) {
        ApiManager.relatedadd(this, id, bound, new RawResponseHandler(false) {
            @Override
            public void onSuccess(int code, String response) {
                // The toast shows the response's "data" field. If the body is not valid JSON, only
                // the stack trace is printed, and the screen stays open without posting refresh
                // events.
                JSONObject objects = null;
                try {
                    objects = new JSONObject(response);
                    ToastUtils.showShort(objects.optString("data"));
                    // Both device refresh events are posted before finish, so listening screens
                    // reload their device data.
                    EventManager.post(Constants.REFRESH_DEVICE);
                    EventManager.post(Constants.REFRESH_DEVICE_LIST);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String response) {
                // The server's failure text is shown, and confirming the dialog closes the screen.
                new CommonContentIknowDialog(QrCodeActivity.this, getString(R.string.add_failed), response, new OnCommonBaseListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                }).show();
            }
        });
    }


    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // An empty result restarts detection and asks the user to retry. A non-empty result goes
        // to info without restarting detection, so scanning stays paused while the request and its
        // dialogs run.
        if (!TextUtils.isEmpty(result)) {
            info(result);
        } else {
            zbarview.startSpotAndShowRect();
            ToastUtils.showShort("无法识别二维码，请重试");
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts the camera and detection each time the activity becomes visible.
        zbarview.startCamera();
        zbarview.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        // The camera is stopped before the superclass onStop runs.
        zbarview.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the scanner view's resources before the activity is destroyed.
        zbarview.onDestroy();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qr_code;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }
}
