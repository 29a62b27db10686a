/*
 * Links the firmware entry screen's title, version, date and text views to its fields, and clears
 * them on unbind.
 */
package com.lorvera.washingrobot.ui.message.update;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;

public class UpdateInfoActivity_ViewBinding implements Unbinder {
    private UpdateInfoActivity target;


    public UpdateInfoActivity_ViewBinding(UpdateInfoActivity target) {
        // Searches from the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public UpdateInfoActivity_ViewBinding(UpdateInfoActivity target, View source) {
        this.target = target;

        // Each view must exist with the stated type; otherwise binding fails with an error naming
        // the field.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
        target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
        target.timestamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timestamp'", TextView.class);
        target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
    }

    @Override
    public void unbind() {
        UpdateInfoActivity target = this.target;
        // A second unbind throws, because the first call already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.version = null;
        target.timestamp = null;
        target.msg = null;
    }
}
