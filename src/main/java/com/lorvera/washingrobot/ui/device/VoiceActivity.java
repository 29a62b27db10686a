/*
 * Shows and changes a device's voice volume with a seek bar and a speaker icon that mutes and
 * unmutes. volumeGet loads the volume and the enable flag at start. While muted, the bar shows 0
 * and lastProgress keeps the real volume so that unmuting can restore it. Releasing the bar or
 * tapping the icon sends the volume and enable flag to the server, and onProgressChanged keeps the
 * icon and number in step with the bar.
 */
package com.lorvera.washingrobot.ui.device;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.callback.ErrorCallback;
import com.lorvera.baselibrary.http.callback.MyCallback;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.http.response.RawResponseHandler;
import com.lorvera.baselibrary.httpbean.device.VolumeGetBean;
import com.lorvera.baselibrary.utils.CommonUtils;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;

//设备管理 音量
public class VoiceActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.voiceImg)
    ImageView voiceImg;
    @BindView(R.id.bar)
    SeekBar bar;
    @BindView(R.id.index)
    TextView index;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    /**
     * Device id from the launch intent, used by every request and by the reload action.
     */
    private String id;
    /**
     * Volume to restore on unmute. It is filled when the icon mutes or when the server reports
     * audio disabled.
     */
    private int lastProgress = 0;
    /**
     * Whether sound is on. It is set from the server, flipped by the icon and recomputed after
     * each drag.
     */
    private boolean enableAudio = false;

    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, VoiceActivity.class);
        intent.putExtra("DEVICEIDSTR", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        initLoadSir();
        id = getIntent().getStringExtra("DEVICEIDSTR");
        title.setTitle(getString(R.string.voice_volume));
        title.setBackgroundTrans();
        volumeGet(id);
        bar.setOnSeekBarChangeListener(this);
        // Tap example: enabled at 40 sets lastProgress to 40 and the bar to 0, then sends (0,
        // false); a second tap sets the bar back to 40 and sends (40, true). Each setProgress also
        // runs onProgressChanged, which redraws the icon and number.
        voiceImg.setOnClickListener(v -> {
            if (CommonUtils.isRepeatClick()) {
                return;
            }
            if (enableAudio) {
                voiceImg.setBackgroundResource(R.drawable.img_voice_1);
                lastProgress = bar.getProgress();
                bar.setProgress(0);
            } else {
                voiceImg.setBackgroundResource(R.drawable.img_voice_3);
                bar.setProgress(lastProgress);
            }
            // The flag sent is the inverse of the old state, and the field flips only afterwards,
            // so these two lines must stay in this order.
            volumeupdate(id, bar.getProgress(), !enableAudio);
            enableAudio = !enableAudio;
        });
    }

    //LoadSir生命
    private void initLoadSir() {
        loadService = LoadSir.getDefault().register(ll_content, (Callback.OnReloadListener) v -> volumeGet(id));
        loadService.showSuccess();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The icon follows the bar alone: 0 shows the muted image and any other value the sound
        // image.
        voiceImg.setBackgroundResource(progress == 0 ? R.drawable.img_voice_1 : R.drawable.img_voice_3);
        index.setText(String.valueOf(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Releasing at 0 counts as muted and any other position enables sound. The value is sent
        // only on release, not while dragging.
        enableAudio = seekBar.getProgress() != 0;
        volumeupdate(id, seekBar.getProgress(), enableAudio);
    }

    private void volumeGet(String deviceId) {
        ApiManager.volumeget(this, deviceId, new FastjsonResponseHandler<VolumeGetBean>() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (errorCode == MyCallback.NETWORK_ERROR) {
                    //网络请求错误
                    loadService.showCallback(ErrorCallback.class);
                } else {
                    loadService.showSuccess();
                }
            }

            @Override
            public void onSuccess(int successCode, VolumeGetBean bean) {
                loadService.showSuccess();
                // When audio is disabled, the bar shows 0 but the server volume is kept in
                // lastProgress. For example, a muted volume of 60 shows 0, and an icon tap
                // restores 60.
                enableAudio = bean.data.enableAudio;
                if (enableAudio) {
                    voiceImg.setBackgroundResource(R.drawable.img_voice_3);
                    bar.setProgress(bean.data.audioVolume);
                    index.setText(String.valueOf(bean.data.audioVolume));
                } else {
                    voiceImg.setBackgroundResource(R.drawable.img_voice_1);
                    bar.setProgress(0);
                    index.setText(String.valueOf("0"));
                    lastProgress = bean.data.audioVolume;
                }
            }
        });
    }

    private void volumeupdate(String deviceId, int audioVolume, boolean enableAudio) {
        // Both results are ignored, so after a failed update the screen may show a value the
        // device does not have.
        ApiManager.volumeupdate(this, deviceId, audioVolume, enableAudio, new RawResponseHandler() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
            }

            @Override
            public void onSuccess(int successCode, String json) {

            }
        });
    }
}
