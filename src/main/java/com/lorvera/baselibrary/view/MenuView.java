/*
 * Builds a menu row by inflating a layout into this LinearLayout and styling its icon, name, info
 * text and arrow from XML attributes once, in initView. Afterwards only the info text and the
 * arrow visibility can be changed from code.
 */
package com.lorvera.baselibrary.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvera.baselibrary.R;

public class MenuView extends LinearLayout {

    private LinearLayout menu;
    private ImageView menuIcon;
    private TextView menuName;
    private TextView menuInfo;
    private ImageView ivArrow;


    /**
     * Skips initView, so no layout is inflated and the child view fields stay null.
     */
    public MenuView(Context context) {
        super(context);
    }

    public MenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public MenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }


    /**
     * Defaults when attributes are absent: the c989898 resource becomes the icon background, the
     * arrow is shown, and the info colour falls back to c989898. menu_black true gives the name
     * colour c030F26 and false gives c989898. Passing this as root attaches the inflated layout as
     * children, so the ids are found on this view.
     */
    private void initView(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.menu);
        int iconResId = typedArray.getResourceId(R.styleable.menu_icon, R.color.c989898);
        String menuNameStr = typedArray.getString(R.styleable.menu_name);
        boolean arrow = typedArray.getBoolean(R.styleable.menu_arrow, true);
        boolean colorType = typedArray.getBoolean(R.styleable.menu_black, true);
        int infoColorId = typedArray.getResourceId(R.styleable.menu_infoColor, R.color.c989898);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.layout_menu, this);
        menu = view.findViewById(R.id.menu);
        menuIcon = view.findViewById(R.id.menuIcon);
        menuName = view.findViewById(R.id.menuName);
        menuInfo = view.findViewById(R.id.menuInfo);
        ivArrow = view.findViewById(R.id.imgArrow);

        Resources resources=getResources();
        menuIcon.setBackground(resources.getDrawable(iconResId));
        menuName.setTextColor(resources.getColor(colorType?R.color.c030F26:R.color.c989898));
        menuName.setText(menuNameStr);
        menuInfo.setTextColor(resources.getColor(infoColorId));
        ivArrow.setVisibility(arrow?VISIBLE:GONE);

    }

    public  void setNemuInfo(String info){
        menuInfo.setText(info);
    }


    public  String getNemuInfo(){
       return menuInfo.getText().toString();
    }


    /**
     * Hides the arrow without keeping its space, as GONE does.
     */
    public void setArrowGone(){
        ivArrow.setVisibility(GONE);
    }

}
