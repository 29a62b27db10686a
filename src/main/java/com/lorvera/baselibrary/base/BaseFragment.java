/*
 * Base for pages with a fixed lifecycle order: onCreateView inflates getLayoutId(), binds the
 * views with ButterKnife and registers with EventManager, then onViewCreated calls initView, so
 * subclasses already see bound views there. onDestroyView undoes the registration and the binding,
 * which ties both to the lifetime of the view rather than of the fragment.
 */
package com.lorvera.baselibrary.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kingja.loadsir.core.LoadService;
import com.lorvera.baselibrary.event.EventManager;
import com.lorvera.baselibrary.event.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base page: inflates the layout, binds views, registers for events, then calls initView.
 */
public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;
    public LoadService loadService;
    private Unbinder unbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast needs the host context to be an Activity; any other Context fails here with
        // ClassCastException.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        EventManager.register(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * Lets the event bus find a subscriber method on every page, also on pages without their own.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(MessageEvent event) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here matches the registration in onCreateView, so a fragment that is kept
        // on the back stack without a view receives no events.
        EventManager.unRegister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public abstract int getLayoutId();

    public abstract void initView();
}
