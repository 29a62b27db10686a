/*
 * Shows one list of message entries for an int category, fetched in a single request and fully
 * replaced on each pull-to-refresh. startActivity puts the title and type into the intent, and
 * initView reads them back, attaches the adapter and calls autoRefresh, which makes the layout
 * call onRefresh and so newdevicelist. The request callback refills beanList, the list the adapter
 * was built around, and switches the LoadSir page between content and the error view. A successful
 * load sets RESULT_OK for the caller, and a RESULT_OK coming back under request code 999 reloads
 * the list.
 */
package com.lorvera.washingrobot.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvera.baselibrary.adapter.CommonAdapter;
import com.lorvera.baselibrary.adapter.CommonHasEmptyAdapter;
import com.lorvera.baselibrary.adapter.CommonViewHolder;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.callback.ErrorCallback;
import com.lorvera.baselibrary.http.callback.MyCallback;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.httpbean.message.NewdevicelistBean;
import com.lorvera.baselibrary.utils.DateUtils;
import com.lorvera.baselibrary.utils.RecyclerViewUtils;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.message.adapter.ItemClick;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity implements OnRefreshListener {
    /**
     * startActivity writes these extra keys and initView reads them, so both sides must use the
     * same constants.
     */
    public static String TITLE_EXT = "TITLE_EXT";
    public static String TYPE_EXT = "TYPE_EXT";
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.list)
    SwipeRecyclerView list;
    /**
     * Category passed to newdevicelist and to ItemClick; it is -1 when the intent carries no
     * TYPE_EXT extra.
     */
    private int type;
    private String name;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    public static void startActivity(Activity mActivity, String title, int type) {
        Intent intent = new Intent(mActivity, MessageListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(TITLE_EXT,title);
        intent.putExtra(TYPE_EXT,type);
        // Started for result so that the setResult(RESULT_OK) in onSuccess reaches the caller
        // under request code 888. CLEAR_TOP closes any activities above an instance of this screen
        // that is already in the task.
        mActivity.startActivityForResult(intent, 888);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected boolean isBarWhite() {
        return true;
    }

    @Override
    protected void initView() {
        // LoadSir must wrap refresh before any state is shown. autoRefresh comes last so that the
        // listener and adapter set in initList exist when onRefresh fires.
        initLoadSir();
        type=getIntent().getIntExtra(TYPE_EXT,-1);
        name=getIntent().getStringExtra(TITLE_EXT);
        title.setTitle(name);
        initList();
        refresh.autoRefresh();

    }
    private void initLoadSir() {
        // Tapping a LoadSir callback view, such as the error page, calls autoRefresh again and so
        // re-enters onRefresh.
        loadService=LoadSir.getDefault()
                .register(refresh, v -> refresh.autoRefresh());
        loadService.showSuccess();
    }
    /**
     * Declared before the adapter so it is already assigned when the adapter's initializer runs.
     * It is only cleared and refilled, never replaced, so the adapter keeps reading the same
     * object.
     */
    private List<NewdevicelistBean.DataBean> beanList=new ArrayList<>();
    private CommonHasEmptyAdapter<NewdevicelistBean.DataBean> adapter=new CommonHasEmptyAdapter<NewdevicelistBean.DataBean>(beanList, new CommonAdapter.OnMoreBindDataListener<NewdevicelistBean.DataBean>() {
        @Override
        public void onBindViewHolder(NewdevicelistBean.DataBean model, CommonViewHolder viewHolder, int position, int type) {
            viewHolder.setText(R.id.name,model.device.name);
            viewHolder.setText(R.id.timestamp, DateUtils.getNewLocationMsgCenterTime(MessageListActivity.this,model.timestamp));
            viewHolder.setText(R.id.msg,model.msg);
            TextView tv_unreads=viewHolder.getView(R.id.unreads);
            tv_unreads.setText(String.valueOf(model.unreads));
            // INVISIBLE keeps the badge's space, so every row lays out alike. For example, unreads
            // 3 shows "3" and unreads 0 hides the badge.
            tv_unreads.setVisibility(model.unreads==0?View.INVISIBLE:View.VISIBLE);
            // The type is read through MessageListActivity.this at bind time, so rows see the
            // value set in initView, not the field's value when the adapter was constructed.
            ItemClick.itemClick(MessageListActivity.this,MessageListActivity.this.type,model,viewHolder);
        }

        @Override
        public int getLayoutId(int type) {
            return R.layout.layout_message_list_item;
        }

        @Override
        public int getItemType(int position) {
            return 0;
        }
    }) {
        @Override
        public void onBindEmptyViewHolder(CommonViewHolder viewHolder, int position, int viewType) {

        }
    };
    private void initList() {
        // Only pull-to-refresh is used, because newdevicelist takes no page and each load returns
        // the whole list.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(this);
        RecyclerViewUtils.initList(this,list,adapter);
    }

    private void newdevicelist(int type) {
        ApiManager.newdevicelist(this, type, new FastjsonResponseHandler<NewdevicelistBean>(){
            @Override
            public void onFailure(int statusCode, String result) {
                // The header animation is stopped on any failure. Only a network error swaps in
                // the error page; other status codes leave the old rows showing.
                refresh.finishRefresh();
                if (statusCode == MyCallback.NETWORK_ERROR) {
                    loadService.showCallback(ErrorCallback.class);
                }
            }

            @Override
            public void onSuccess(int statusCode, NewdevicelistBean dto) {
                // Reported to the caller that used request code 888. Once any load has succeeded,
                // the result stays OK.
                setResult(Activity.RESULT_OK);
                refresh.finishRefresh();
                // Clearing and then adding all keeps the same list object the adapter holds, and
                // replaces every row with the fresh result.
                beanList.clear();
                beanList.addAll(dto.data);
                adapter.notifyDataSetChanged();
                loadService.showSuccess();
            }
        });
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The layout calls this both for user pulls and for every autoRefresh in this class.
        newdevicelist(type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK under request code 999 reloads the list; other codes or a cancelled
        // result leave it unchanged.
        if(requestCode==999&&resultCode==Activity.RESULT_OK){
            refresh.autoRefresh();
        }
    }
}
