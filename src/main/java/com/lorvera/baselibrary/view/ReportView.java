/*
 * Builds a report row from a layout inflated into this LinearLayout. The name comes from XML, the
 * info text is set from code, and an info icon opens a RemindPopWindow showing the remind text.
 * The icon and popup exist only when menu_remind is true and menu_remindInfo is non-empty;
 * otherwise the icon is GONE.
 */
package com.lorvera.baselibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvera.baselibrary.R;
import com.lorvera.baselibrary.dialog.ui.RemindPopWindow;

public class ReportView extends LinearLayout {

    private LinearLayout menu;
    private TextView menuName;
    private TextView menuInfo;
    private ImageView iv_info;
    private  String name;
    /**
     * Read only while building the row, so changing these later does not update the icon.
     */
    private  boolean remind;
    private  String remindInfo;
    private RemindPopWindow remindPopWindow;


    /**
     * Skips initView, so no layout is inflated and the child view fields stay null.
     */
    public ReportView(Context context) {
        super(context);
    }

    public ReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public ReportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }


    private void initView(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.menu);

        name = typedArray.getString(R.styleable.menu_name);
        remind = typedArray.getBoolean(R.styleable.menu_remind, false);
        remindInfo = typedArray.getString(R.styleable.menu_remindInfo);



        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.layout_report_menu, this);
        iv_info = view.findViewById(R.id.iv_info);
        menu = view.findViewById(R.id.menu);
        menuName = view.findViewById(R.id.menuName);
        menuInfo = view.findViewById(R.id.menuInfo);


        menuName.setText(name);
        // The popup is created and initialised once here and reused by every click.
        // remindPopWindow is set whenever the icon is visible, so the listener always has a popup
        // to show.
        if (remind&&!TextUtils.isEmpty(remindInfo)){
            remindPopWindow = new RemindPopWindow(context, remindInfo);
            remindPopWindow.initMainWindow();
            iv_info.setVisibility(View.VISIBLE);
            iv_info.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    remindPopWindow.showBottomCenter(iv_info);
                }
            });
        } else {
            iv_info.setVisibility(View.GONE);
        }

    }

    public  void setNemuInfo(String info){
        menuInfo.setText(info);
    }


    public  String getNemuInfo(){
       return menuInfo.getText().toString();
    }

}
