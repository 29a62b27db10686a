/*
 * Stores and edits saved accounts as LoginBean.DataBean rows through the shared helper's cached
 * DAO. Each method catches SQLException, prints it and falls back to a default (false, an empty
 * list or no change). A caller therefore cannot tell a failed call from a normal result.
 */
package com.lorvera.washingrobot.db;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.lorvera.baselibrary.httpbean.account.LoginBean;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class LoginDao {

    private Context context;
    private DataBaseHelper helper;
    private Dao<LoginBean.DataBean, Integer> loginDao;

    public LoginDao(Context context) {
        this.context = context;
        helper = DataBaseHelper.getInstance(context);
        try {
            loginDao = helper.getDao(LoginBean.DataBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * 添加一个用户
     */
    public boolean addLogin(LoginBean.DataBean login,String pwd) {
        // The password is written onto the caller's bean before the check, so the bean is changed
        // even when nothing is saved.
        login.pwd=pwd;
        try {
            // in() is given a single value here, so it matches rows whose openid equals this
            // bean's openid.
            List<LoginBean.DataBean> openids = loginDao.queryBuilder().where().in("openid", login.openid).query();
            // True means the openid is already stored and nothing is written. For example, adding
            // an account whose openid exists returns true and leaves the stored row unchanged.
            if(openids.size()>0){
                return true;
            }else {
                // createOrUpdate inserts the row, or updates it if a row with the same id already
                // exists.
                loginDao.createOrUpdate(login);
                return false;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Reached only after an SQLException, which therefore returns the same value as a new
        // insert.
        return false;
    }


    public void updatePwd(String phone, String pwd) {
        LogUtils.dTag("Dev",phone);
        try {
            UpdateBuilder<LoginBean.DataBean, Integer> updateBuilder = loginDao.updateBuilder();
            // Every row with this phone gets the new password. If none match, zero rows change,
            // and "pwd updated" is still logged.
            updateBuilder.setWhere(updateBuilder.where().eq("phone", phone));
            updateBuilder.updateColumnValue("pwd", pwd);
            updateBuilder.update();
            LogUtils.dTag("Dev","pwd updated");
        } catch (SQLException e) {
            LogUtils.dTag("Dev",e.getMessage());
            e.printStackTrace();
        }
    }

    public void updateLogin(LoginBean.DataBean dataBean) {
        try {
            UpdateBuilder<LoginBean.DataBean, Integer> updateBuilder = loginDao.updateBuilder();
            // Only avatar, username and nike are copied to rows matching the openid. Other
            // columns, including pwd, keep their stored values.
            updateBuilder.setWhere(updateBuilder.where().eq("openid", dataBean.openid));
            updateBuilder.updateColumnValue("avatar", dataBean.avatar);
            updateBuilder.updateColumnValue("username", dataBean.username);
            updateBuilder.updateColumnValue("nike", dataBean.nike);
            updateBuilder.update();

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteUser(LoginBean.DataBean dataBean) {
        try {
            // ORMLite deletes by the bean's id field, so the bean's other values do not affect
            // which row is removed.
            loginDao.delete(dataBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //显示全部账号
    public List<LoginBean.DataBean> getLoginList() {
        // Starts empty, so a failed query returns an empty list, never null.
        List<LoginBean.DataBean> list  = new ArrayList<>();
        try {
            list = loginDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public void deleteUserList(List<LoginBean.DataBean> dataBeans) {
        try {
            // Removes the rows whose ids match the given beans in one call.
            loginDao.delete(dataBeans);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
