package com.lorvera.baselibrary.http.download_mgr;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.lorvera.baselibrary.http.MyOkHttp;
import com.lorvera.baselibrary.http.response.DownloadResponseHandler;
import com.lorvera.baselibrary.utils.SPUtil;

import java.io.File;

/**
 * 下载管理: remembers the downloads under way (url → file) until they finish, so that a download cut
 * off by the end of the app continues where its file stopped on the next start.
 */
public class DownloadMgr {
    /**
     * Holds one JSON object mapping url to file path.
     */
    private static final String SP_TASKS = "download_tasks";

    private MyOkHttp mMyOkHttp;
    private int mMaxDownloadIngNum;
    private int mSaveProgressBytes;

    /**
     * Created only through Builder.
     */
    private DownloadMgr() {
    }

    /**
     * Written bytes are flushed to the file in steps of at least this size.
     */
    public int getSaveProgressBytes() {
        return mSaveProgressBytes;
    }

    private JSONObject tasks() {
        // A missing entry parses to null, hence the new empty object.
        JSONObject tasks = JSON.parseObject(SPUtil.getInstance().getString(SP_TASKS));
        return tasks == null ? new JSONObject() : tasks;
    }

    /**
     * Synchronized because downloads finish on OkHttp threads; two read-modify-write steps at once
     * would lose an entry. The same url again keeps one entry with the latest path.
     */
    public synchronized void taskStarted(String url, String filePath) {
        JSONObject tasks = tasks();
        tasks.put(url, filePath);
        SPUtil.getInstance().put(SP_TASKS, tasks.toJSONString());
    }

    public synchronized void taskFinished(String url) {
        JSONObject tasks = tasks();
        tasks.remove(url);
        SPUtil.getInstance().put(SP_TASKS, tasks.toJSONString());
    }

    /**
     * Starts again the downloads an earlier run left unfinished, at most maxDownloadIngNum of them.
     */
    public void resumeTasks() {
        int started = 0;
        for (String url : tasks().keySet()) {
            // With a limit of 3, tasks 0 to 2 start and the fourth breaks; the default 0 starts
            // none.
            if (started++ >= mMaxDownloadIngNum) {
                break;
            }
            // Tagged with this manager so that cancel(this) stops all resumed downloads. Each
            // download records itself again through taskStarted.
            mMyOkHttp.download().url(url).filePath(tasks().getString(url)).tag(this)
                    .enqueue(new DownloadResponseHandler() {
                        @Override
                        public void onFinish(File download_file) {
                            LogUtils.d("DownloadMgr", "resumed download finished: " + download_file);
                        }

                        @Override
                        public void onProgress(long progress, long total) {
                        }

                        @Override
                        public void onFailure(String error_msg) {
                            LogUtils.d("DownloadMgr", "resumed download failed: " + error_msg);
                        }
                    });
        }
    }

    public static class Builder {
        private final DownloadMgr mDownloadMgr = new DownloadMgr();

        public Builder myOkHttp(MyOkHttp myOkHttp) {
            // Must be set before resumeTasks, which sends through it.
            mDownloadMgr.mMyOkHttp = myOkHttp;
            return this;
        }

        public Builder maxDownloadIngNum(int max) {
            mDownloadMgr.mMaxDownloadIngNum = max;
            return this;
        }

        public Builder saveProgressBytes(int bytes) {
            mDownloadMgr.mSaveProgressBytes = bytes;
            return this;
        }

        /**
         * Returns the same instance each time, so later builder calls still change it.
         */
        public DownloadMgr build() {
            return mDownloadMgr;
        }
    }
}
