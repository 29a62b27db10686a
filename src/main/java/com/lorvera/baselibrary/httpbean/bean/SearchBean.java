/*
 * Search filters: type and status strings, a keyword, paging values kept as strings, and project
 * ids.
 */
package com.lorvera.baselibrary.httpbean.bean;

import java.util.List;

public class SearchBean {

    public String deviceType;
    public String useStatus;
    public String deviceOnlineStatus;
    public String keyword;
    public String pageNum;
    public String pageSize;
    public List<String> projectIds;
}
