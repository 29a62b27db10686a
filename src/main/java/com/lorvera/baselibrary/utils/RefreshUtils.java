package com.lorvera.baselibrary.utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Ends the pull-to-refresh or load-more of a paged list (pages of {@link #PAGE_SIZE} rows).
 */
public class RefreshUtils {
    public static final int PAGE_SIZE = 20;

    /**
     * The page counter after the request for failedPage failed: a failed load-more goes back one
     * page, so the next attempt asks for the same page, unless the counter has moved on since.
     */
    public static int pageAfterFailure(int current, int failedPage) {
        // Current 3, failed 3 gives 2. Current 4, failed 3 gives 4. A failed page 1 leaves the
        // counter as it is.
        return failedPage > 1 && current == failedPage ? failedPage - 1 : current;
    }

    /**
     * Page 1 came from a refresh, a later page from a load-more.
     */
    public static void refreshState(SmartRefreshLayout refresh, int page) {
        if (page == 1) {
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
        }
    }

    /**
     * A page shorter than a full page is the last one: no more loading.
     */
    public static void refreshMoreState(SmartRefreshLayout refresh, int count) {
        // 19 rows (or 0) ends loading. Exactly 20 on the last page costs one more, empty, load.
        refresh.setNoMoreData(count < PAGE_SIZE);
    }
}
