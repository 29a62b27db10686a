/*
 * Is the shared title bar. It inflates its own layout, then exposes setters for the title,
 * subtitle, back area and several menu slots. Clicks on the text menu and the image menu go to one
 * listener, and clicks on the left icon go to a separate one. The menu views start hidden or shown
 * according to the inflated layout, and the setters that set their content also make them visible.
 */
package com.lorvera.baselibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.lorvera.baselibrary.R;

/**
 * 标题栏: back button (llBack, wired by BaseActivity), title with optional subtitle, a left menu
 * icon with an unread dot, and on the right custom views, a text menu and an image menu.
 */
public class TitleView extends LinearLayout {

    /**
     * Is fired for a click on either the text menu or the second image menu. The callback does not
     * say which of the two was pressed.
     */
    public interface OnMenuViewListener {
        void onMenuClick();
    }

    public interface onLeftMenuListener {
        void onLeftMenuClick();
    }

    private final LinearLayout llBack;
    private final TextView back;
    private final LinearLayout customBack;
    private final TextView titleText;
    private final TextView subTitle;
    private final ImageView menuLeft;
    private final View unread;
    private final LinearLayout customMenu;
    private final TextView menuText;
    private final ImageView menu2;
    /**
     * Can be set at any time, because the click lambdas read these fields when the click happens.
     * While a field is null, the click does nothing.
     */
    private OnMenuViewListener onMenuViewListener;
    private onLeftMenuListener onLeftMenuListener;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setMinimumHeight(ConvertUtils.dp2px(48));
        setBackgroundResource(R.color.white);
        // Inflating with attachToRoot true makes the layout's views children of this LinearLayout,
        // which the findViewById calls below depend on.
        LayoutInflater.from(context).inflate(R.layout.layout_title_view, this, true);
        llBack = findViewById(R.id.llBack);
        back = findViewById(R.id.title_back);
        customBack = findViewById(R.id.title_custom_back);
        titleText = findViewById(R.id.title_text);
        subTitle = findViewById(R.id.title_sub);
        menuLeft = findViewById(R.id.title_menu_left);
        unread = findViewById(R.id.title_unread);
        customMenu = findViewById(R.id.title_custom_menu);
        menuText = findViewById(R.id.title_menu_text);
        menu2 = findViewById(R.id.title_menu2);
        // One handler is shared by both right-hand menus, so they always trigger the same action.
        OnClickListener menuClick = v -> {
            if (onMenuViewListener != null) {
                onMenuViewListener.onMenuClick();
            }
        };
        menuText.setOnClickListener(menuClick);
        menu2.setOnClickListener(menuClick);
        menuLeft.setOnClickListener(v -> {
            if (onLeftMenuListener != null) {
                onLeftMenuListener.onLeftMenuClick();
            }
        });
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * A null or empty subtitle hides the subtitle view completely, with GONE, so it takes no
     * space. Any other text shows it.
     */
    public void setOtherTitle(String title, String sub) {
        titleText.setText(title);
        subTitle.setText(sub);
        subTitle.setVisibility(sub == null || sub.isEmpty() ? GONE : VISIBLE);
    }

    /**
     * The argument is a width in dp, converted to pixels. It caps the title's width, not its
     * number of characters.
     */
    public void setTitleMaxLength(int maxWidthDp) {
        titleText.setMaxWidth(ConvertUtils.dp2px(maxWidthDp));
    }

    public void setBackgroundTrans() {
        setBackgroundResource(R.color.transparent);
    }

    /**
     * Hides the whole back container, including any views added with addCustomBack.
     */
    public void setBackGone() {
        llBack.setVisibility(GONE);
    }

    /**
     * Turns both the back text and the title white, for use over a dark or transparent bar.
     */
    public void setBackWhite() {
        back.setTextColor(getResources().getColor(R.color.white));
        titleText.setTextColor(getResources().getColor(R.color.white));
    }

    public void setBackDisplay(int visibility) {
        back.setVisibility(visibility);
    }

    public void setMenuText(String text) {
        menuText.setText(text);
        menuText.setVisibility(VISIBLE);
    }

    /**
     * The enabled state and the color change together. When enabled the text is blue and
     * clickable. When disabled it is grey and ignores clicks.
     */
    public void setRightTextEanble(boolean enable) {
        menuText.setEnabled(enable);
        menuText.setTextColor(getResources().getColor(enable ? R.color.blue : R.color.c989898));
    }

    /**
     * Setting the image also makes the menu visible. setMenu2Visibility can hide it again without
     * clearing the image.
     */
    public void setMenuRes2(int drawable) {
        menu2.setImageResource(drawable);
        menu2.setVisibility(VISIBLE);
    }

    public void setMenu2Visibility(int visibility) {
        menu2.setVisibility(visibility);
    }

    public ImageView getImMenu2() {
        return menu2;
    }

    public void setMenuLeft(int drawable) {
        menuLeft.setImageResource(drawable);
        menuLeft.setVisibility(VISIBLE);
    }

    public void setUnReadVisibility(boolean visible) {
        unread.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Views are appended in the order they are added. Their visibility is controlled separately
     * through showCustomMenu.
     */
    public void addCustomMenu(View view) {
        customMenu.addView(view);
    }

    public void showCustomMenu(int visibility) {
        customMenu.setVisibility(visibility);
    }

    public void addCustomBack(View view) {
        customBack.addView(view);
    }

    public void setOnMenuViewListener(OnMenuViewListener listener) {
        this.onMenuViewListener = listener;
    }

    public void setOnLeftMenuListener(onLeftMenuListener listener) {
        this.onLeftMenuListener = listener;
    }
}
