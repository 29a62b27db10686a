/*
 * Fills SetPwdActivity's six view fields from a root view and sends clicks on send, nett and pr to
 * its onViewClicked. unbind undoes both steps. Every lookup is required, so the layout must hold
 * each id. unbind may run only once, because it clears target and throws on a second call.
 */
package com.lorvera.washingrobot.ui.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.ClearEditText;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;

public class SetPwdActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value here is how a repeated unbind is
     * detected.
     */
    private SetPwdActivity target;

    /**
     * The three clickable views are held apart from the activity fields, so unbind can still
     * remove their listeners after those fields are nulled.
     */
    private View view7f0902ef;
    private View view7f090259;
    private View view7f090293;

    @UiThread
    public SetPwdActivity_ViewBinding(SetPwdActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be set
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetPwdActivity_ViewBinding(final SetPwdActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", ClearEditText.class);
        target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", ClearEditText.class);
        // Each clickable view is looked up once, cast into the activity field, and its raw
        // reference kept for unbind.
        view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'onViewClicked'");
        target.send = Utils.castView(view, R.id.send, "field 'send'", TextView.class);
        view7f0902ef = view;
        // All three listeners call the same onViewClicked with the clicked view as its argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.nett, "field 'nett' and method 'onViewClicked'");
        target.nett = Utils.castView(view, R.id.nett, "field 'nett'", TextView.class);
        view7f090259 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pr, "field 'pr' and method 'onViewClicked'");
        target.pr = Utils.castView(view, R.id.pr, "field 'pr'", TextView.class);
        view7f090293 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SetPwdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.phone = null;
        target.code = null;
        target.send = null;
        target.nett = null;
        target.pr = null;

        // Listeners are detached because each anonymous listener captures the final target, which
        // would otherwise stay reachable from the views.
        view7f0902ef.setOnClickListener(null);
        view7f0902ef = null;
        view7f090259.setOnClickListener(null);
        view7f090259 = null;
        view7f090293.setOnClickListener(null);
        view7f090293 = null;
    }
}
