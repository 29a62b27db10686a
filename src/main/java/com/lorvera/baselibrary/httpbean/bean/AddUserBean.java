/*
 * Groups an account, app role and user id with a list of project ids.
 */
package com.lorvera.baselibrary.httpbean.bean;

import java.util.List;

public class AddUserBean {

    public List<String> projectIds;
    public String account;
    public String appRole;
    public String userId;
}
