/*
 * Shows the sliders of one cleaning-mode entry, chosen by the index argument, by copying that
 * entry's value list into the adapter's list in initView. Moving a slider updates its label and
 * writes the new value straight into CleanModeActivity.data, which the activity saves later. The
 * activity's fetch must therefore finish before this fragment is created. The recovery button asks
 * for confirmation, then asks the server to restore the defaults for this device and type, and
 * closes the activity on success.
 */
package com.lorvera.washingrobot.ui.device;

import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorvera.baselibrary.adapter.CommonAdapter;
import com.lorvera.baselibrary.adapter.CommonViewHolder;
import com.lorvera.baselibrary.base.BaseFragment;
import com.lorvera.baselibrary.dialog.listener.OnCommonConfirmListener;
import com.lorvera.baselibrary.dialog.ui.CommonContentConfirmDialog;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.http.response.RawResponseHandler;
import com.lorvera.baselibrary.httpbean.device.CleanmodegetBean;
import com.lorvera.washingrobot.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CleanModeFragment extends BaseFragment {


    /**
     * The values are kept as fragment arguments so they are still there if the fragment is created
     * again; initView reads them back under the same keys.
     */
    public static CleanModeFragment newInstance(int index, String id, int type) {
        CleanModeFragment fragment = new CleanModeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(INDEX, index);
        bundle.putString("DEVICEIDSTR", id);
        bundle.putInt(CleanModeActivity.TYPEEXT, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.list)
    SwipeRecyclerView list;
    @BindView(R.id.recovery)
    TextView recovery;


    /**
     * The adapter keeps a reference to this list, so initView refills it in place instead of
     * replacing it.
     */
    private List<CleanmodegetBean.DataBean.VauleBean> vaule = new ArrayList<>();


    private CommonAdapter<CleanmodegetBean.DataBean.VauleBean> adapter = new CommonAdapter<>(vaule, new CommonAdapter.OnBindDataListener<CleanmodegetBean.DataBean.VauleBean>() {


        @Override
        public void onBindViewHolder(CleanmodegetBean.DataBean.VauleBean model, CommonViewHolder viewHolder, int type, int position) {
            // Logs each bound row as JSON under the tag "Hao".
            LogUtils.dTag("Hao", JSON.toJSONString(model));
            viewHolder.setText(R.id.name, model.name);
            SeekBar seekBar = (SeekBar) viewHolder.getView(R.id.seek);
            // The old listener is removed and the progress is set before the new listener is
            // attached, so binding a row does not write back into data through the old listener.
            seekBar.setOnSeekBarChangeListener(null);
            // SeekBar keeps its progress within its own range, so the bar and the number label can
            // differ if the stored value lies outside that range.
            seekBar.setProgress(model.value);
            viewHolder.setText(R.id.index, String.valueOf(model.value));
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    viewHolder.setText(R.id.index, String.valueOf(progress));
                    // Writes by this fragment's data index and by the row position captured at
                    // bind time. Because vaule holds the same element objects, the model of this
                    // row changes too, and a later rebind shows the new value.
                    CleanModeActivity.data.get(index).vaule.get(position).value = progress;
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }

        @Override
        public int getLayoutId(int type) {
            return R.layout.layout_cleanmode_item;
        }
    });
    /**
     * An index into CleanModeActivity.data, not a tab position; it is -1 if the argument is
     * missing.
     */
    private int index;
    public static String INDEX = "INDEX";
    private String id;
    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_clean_mode;
    }

    @Override
    public void initView() {
        index = getArguments().getInt(INDEX, -1);
        id = getArguments().getString("DEVICEIDSTR");
        type = getArguments().getInt(CleanModeActivity.TYPEEXT);
        // The adapter is attached first and told about the new rows after vaule is filled.
        initList();
        vaule.clear();
        // addAll copies the references, so vaule and the activity's list share the same value
        // objects.
        vaule.addAll(CleanModeActivity.data.get(index).vaule);
        adapter.notifyDataSetChanged();
    }

    private void initList() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        list.setLayoutManager(manager);
        list.setAdapter(adapter);
    }


    @OnClick(R.id.recovery)
    public void onViewClicked() {
        // Restoring runs only after the user confirms in the dialog; cancelling does nothing.
        new CommonContentConfirmDialog(getActivity(), getString(R.string.restore_default_setting), getString(R.string.after_restore_the_settings_all_the_settings_will_be_restored_to_the_default_state), new OnCommonConfirmListener() {
            @Override
            public void onConfirm() {
                cleanmoderecovery(id, type);
            }

            @Override
            public void onCancel() {

            }
        }).show();

    }

    private void cleanmoderecovery(String id, int type) {
        ApiManager.cleanmoderecovery(this, id, type, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                // The local data is not reloaded; the whole activity closes.
                getActivity().finish();
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }

    private void cleanmodeget(String id) {
        ApiManager.cleanmodeget(this, id, type, new FastjsonResponseHandler<CleanmodegetBean>() {
            @Override
            public void onSuccess(int statusCode, CleanmodegetBean response) {
                ToastUtils.showShort("恢复默认设置成功");
                getActivity().finish();
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }
}
