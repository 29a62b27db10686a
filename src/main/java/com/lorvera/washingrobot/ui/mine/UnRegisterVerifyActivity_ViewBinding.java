/*
 * Connects UnRegisterVerifyActivity's six views to its fields and sends taps on send, nett and pr
 * to onViewClicked, which there switches on the view id. unbind clears both the fields and the
 * listeners. Every lookup fails if its id is absent from the layout, so the layout and these ids
 * must stay in step.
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

public class UnRegisterVerifyActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; the null check there makes a second call throw IllegalStateException.
     */
    private UnRegisterVerifyActivity target;

    /**
     * Raw references to the clickable views, kept apart from the activity fields so listeners can
     * be detached after those fields are nulled.
     */
    private View view7f0902ef;
    private View view7f090259;
    private View view7f090293;

    @UiThread
    public UnRegisterVerifyActivity_ViewBinding(UnRegisterVerifyActivity target) {
        // The decor view is the search root, so binding must follow setting the content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UnRegisterVerifyActivity_ViewBinding(final UnRegisterVerifyActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", ClearEditText.class);
        target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", ClearEditText.class);
        // findRequiredView followed by castView: one lookup yields both the typed field and the
        // raw view for the listener.
        view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'onViewClicked'");
        target.send = Utils.castView(view, R.id.send, "field 'send'", TextView.class);
        view7f0902ef = view;
        // The listener passes the clicked view on, and the activity branches on its id.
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
        UnRegisterVerifyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.phone = null;
        target.code = null;
        target.send = null;
        target.nett = null;
        target.pr = null;

        // Unless these listeners are removed, the views keep the captured activity reachable.
        view7f0902ef.setOnClickListener(null);
        view7f0902ef = null;
        view7f090259.setOnClickListener(null);
        view7f090259 = null;
        view7f090293.setOnClickListener(null);
        view7f090293 = null;
    }
}
