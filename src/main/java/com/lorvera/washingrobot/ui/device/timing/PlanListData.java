/*
 * Keeps one process-wide list of plans that screens fill and read through static methods, without
 * locking and without copying on read.
 */
package com.lorvera.washingrobot.ui.device.timing;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.lorvera.baselibrary.httpbean.maps.PlanListBean;

import java.util.ArrayList;

public class PlanListData {
    /**
     * 计划队列
     */
    public static ArrayList<PlanListBean.DataBean> planList = new ArrayList<>();

    public static void planAdd(PlanListBean.DataBean bean) {
        // Every added plan starts unchecked, whatever flag it came with.
        bean.check = false;
        LogUtils.dTag("Hao", bean.planName + bean.check);
        planList.add(bean);
    }

    public static ArrayList<PlanListBean.DataBean> getPlanData() {
        return planList;
    }

    /**
     * Removes only the first plan with this id; later duplicates stay.
     */
    public static void plantRemove(String planId) {
        for (int i = 0; i < planList.size(); i++) {
            if (TextUtils.equals(planId, planList.get(i).planId)) {
                planList.remove(i);
                return;
            }
        }
    }

    public static void plantRemove() {
        // Walks backwards so removing an item does not shift the ones still to be visited.
        for (int i = planList.size() - 1; i >= 0; i--) {
            if (planList.get(i).check) {
                planList.remove(i);
            }
        }

    }

    public static void plantClean() {
        planList.clear();
    }
}
