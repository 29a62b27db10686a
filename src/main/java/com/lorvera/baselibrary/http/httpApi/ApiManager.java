/*
 * Turns each app action (login, devices, maps, cleaning tasks, users, settings) into a request for
 * one server endpoint and passes it to RequestUtils along with the caller's tag and response
 * handler. Most methods fill a new string map of form fields and call postData or postGetData.
 * Others serialise a bean, list or map to a JSON string with fastjson for postJsonData or
 * putJsonData, and one sends a file through Upload. No state is kept between calls, so they can be
 * made in any order, and results come back only through the IResponseHandler. The last argument to
 * RequestUtils is the top activity, an activity taken from the tag, or null.
 */
package com.lorvera.baselibrary.http.httpApi;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.lorvera.baselibrary.http.response.IResponseHandler;
import com.lorvera.baselibrary.httpbean.bean.AddUserBean;
import com.lorvera.baselibrary.httpbean.bean.ConsumeBean;
import com.lorvera.baselibrary.httpbean.bean.SearchBean;
import com.lorvera.baselibrary.httpbean.bean.TaskBean;
import com.lorvera.baselibrary.httpbean.device.CleanModeBean;
import com.lorvera.baselibrary.httpbean.jsons.RegionListJsonBean;
import com.lorvera.baselibrary.httpbean.maps.PlanPointUpdateBean;
import com.lorvera.baselibrary.httpbean.maps.PlanWallUpdateBean;
import com.lorvera.baselibrary.httpbean.maps.PointEditBean;
import com.lorvera.baselibrary.httpbean.maps.PointUpdateBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static methods and no fields. Each method builds its own parameter map, so nothing
 * carries over from one request to the next.
 */
public class ApiManager {
    //登录
    public static void loginBypwd(Object tag, String username, String pwd, IResponseHandler responseHandler) {
        // The password is not sent as typed. It is Base64-encoded from the string's bytes in the
        // platform default charset, which is UTF-8 on Android. Base64.DEFAULT appends a line
        // break, so "abc" goes out as "YWJj" followed by a newline.
        Map<String,String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", Base64.encodeToString(pwd.getBytes(),Base64.DEFAULT));
        // loginAdd and loginByPhone post to the same ApiMethod.login endpoint. The three methods
        // differ only in which fields they put in the map.
        RequestUtils.postData(tag,ApiMethod.login, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //登录  is_new_token 传0
    public static void loginAdd(Object tag, String username, String pwd, IResponseHandler responseHandler) {
        // Sends the same username and encoded password as loginBypwd, plus is_new_token as the
        // fixed text "0".
        Map<String,String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", Base64.encodeToString(pwd.getBytes(),Base64.DEFAULT));
        params.put("is_new_token", "0");
        RequestUtils.postData(tag,ApiMethod.login, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //手机号登录
    public static void loginByPhone(Object tag, String phone, String verifycode, IResponseHandler responseHandler) {
        // Logs in with a phone number and an SMS code. The code is sent as given, with no
        // encoding, unlike the password fields elsewhere in this class.
        Map<String,String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("verifycode", verifycode);
        RequestUtils.postData(tag, ApiMethod.login, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //获取验证码
    public static void sendsms(Object tag, String phone, int type, IResponseHandler responseHandler) {
        // type is an int sent as its decimal string, so 2 becomes "2". verify later sends the same
        // phone and type fields together with the code.
        Map<String,String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", String.valueOf(type));
        RequestUtils.postData(tag,ApiMethod.sendsms, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //是否绑定
    public static void verifyunphone(Object tag, String username, String password, IResponseHandler responseHandler) {
        // Sends the same credentials as loginBypwd, encoded the same way, but to the verifyunphone
        // endpoint.
        Map<String,String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", Base64.encodeToString(password.getBytes(),Base64.DEFAULT));
        RequestUtils.postData(tag, ApiMethod.verifyunphone, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //注册
    public static void register(Object tag, String username,String password,String verifycode, String phone, IResponseHandler responseHandler) {
        // password must not be null, because getBytes on null throws NullPointerException before
        // any request is made. The other three fields are stored as given, null included.
        Map<String,String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", Base64.encodeToString(password.getBytes(),Base64.DEFAULT));
        params.put("verifycode", verifycode);
        params.put("phone", phone);
        RequestUtils.postData(tag,ApiMethod.register, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //忘记密码
    public static void forgetpassword(Object tag, String phone, String password,String verifycode, IResponseHandler responseHandler) {
        // The new password is Base64-encoded with DEFAULT flags, as in the login methods, while
        // verifycode travels as plain text.
        Map<String,String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", Base64.encodeToString(password.getBytes(),Base64.DEFAULT));
        params.put("verifycode", verifycode);
        RequestUtils.postData(tag,ApiMethod.forgetpassword, params,responseHandler, ActivityUtils.getTopActivity());
    }

    //注销 token
    public static void logout(Object tag,IResponseHandler responseHandler) {
        // An empty map is still passed, so the request carries no form fields of its own.
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.postData(tag,ApiMethod.logout, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //项目列表
    public static void projects(Object tag, IResponseHandler responseHandler) {
        HashMap<String, String> params = new HashMap<>();
        // Passes null as the activity argument, as several other list queries in this class do.
        RequestUtils.postData(tag,ApiMethod.projects, params,responseHandler, null);
    }
    //用户所在的组织列表
    public static void userorgan(Object tag, IResponseHandler responseHandler) {
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.postData(tag,ApiMethod.userorgan, params,responseHandler, null);
    }
    //注销账号
    public static void unregister(Object tag, String verifycode, String phone, IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        params.put("verifycode", verifycode);
        params.put("phone", phone);
        RequestUtils.postData(tag,ApiMethod.unregister, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //修改昵称
    public static void updateusernike(Object tag, String nike, IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        // The key is "nike" as written. updateUserPhone posts to the same updateuserinfo endpoint
        // with only a phone field, so each call sends a single attribute.
        params.put("nike", nike);
        RequestUtils.postData(tag,ApiMethod.updateuserinfo, params,responseHandler, null);
    }
    //修改手机号
    public static void updateUserPhone(Object tag, String phone,IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        params.put("phone", phone);
        RequestUtils.postData(tag,ApiMethod.updateuserinfo, params,responseHandler, null);
    }
    //修改头像
    public static void uploadHead( Object tag,String filepath,
                                  IResponseHandler responseHandler) {
        // filepath is used twice: as the avatar form value and as the file argument to Upload. The
        // 0 is passed unchanged as Upload's second argument.
        Map<String, String> params = new HashMap<>();
        params.put("avatar",filepath);
        RequestUtils.Upload(tag,0,ApiMethod.updateuserinfo, params,filepath, responseHandler,ActivityUtils.getTopActivity());
    }
    //推送注册
    public static void regpush(Object tag, String platform, String pushid,  IResponseHandler responseHandler) {
        // packages is not a parameter. It is read from the running app's own package name each
        // time the method is called.
        Map<String,String> params = new HashMap<>();
        params.put("platform", platform);
        params.put("pushid", pushid);
        params.put("packages", AppUtils.getAppPackageName());
        RequestUtils.postData(tag,ApiMethod.regpush, params,responseHandler, null);
    }
    //设备列表
    public static void newlist(Object tag, IResponseHandler responseHandler) {
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.postData(tag,ApiMethod.newlist, params,responseHandler, null);
    }
    //设备列表
    public static void newdevicelist(Object tag, int type, IResponseHandler responseHandler) {
        // Differs from newlist only by the int type field, which is sent as a decimal string.
        Map<String,String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        RequestUtils.postData(tag,ApiMethod.newdevicelist, params,responseHandler, null);
    }
    //设备绑定 imei status
    public static void relatedadd(Object tag, String imei,String status, IResponseHandler responseHandler) {
        // status is passed through as a string, so the caller chooses its exact text.
        Map<String,String> params = new HashMap<>();
        params.put("imei", imei);
        params.put("status", status);
        RequestUtils.postData(tag,ApiMethod.relatedadd, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //拓展信息
    public static void info(Object tag, String id, IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        // The identifier goes under the key "id" with no checks, and a null value is stored as a
        // null map entry.
        params.put("id", id);
        RequestUtils.postData(tag,ApiMethod.info, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //修改名称
    public static void updatename(Object tag, String id, String name, IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        params.put("id", id);
        // id and name are both sent, so the caller must hold the record's id before renaming it.
        params.put("name", name);
        RequestUtils.postData(tag,ApiMethod.updatename, params,responseHandler, ActivityUtils.getTopActivity());
    }
    // 设备列表搜索接口
    public static void relateds(Object tag, int pageNo, String name, String onlinestatus, String classstatus,
                                String projectId, String usestatus,  IResponseHandler responseHandler) {
        // The page size is fixed at 20 and only the page number changes between calls, so a list
        // screen pages by incrementing pageNo. HashMap accepts null values, so a null filter is
        // stored as a null entry, and RequestUtils decides how it is encoded.
        Map<String,String> params = new HashMap<>();
        params.put("pageSize", String.valueOf(20));
        params.put("page", String.valueOf(pageNo));
        params.put("name", name);
        params.put("onlinestatus", onlinestatus);
        params.put("classstatus", classstatus);
        params.put("projectId", projectId);
        params.put("usestatus", usestatus);
        RequestUtils.postData(tag,ApiMethod.relateds, params,responseHandler, null);
    }
    // 设备列表搜索接口 POST新接口
    public static void robotDeviceList(Object tag, int pageNo, String keyword, String deviceOnlineStatus, String deviceType,
                                       List<String> projectIds, String useStatus,  IResponseHandler responseHandler) {
        // Runs the same search as relateds but as a JSON body. The fields are copied into a
        // SearchBean with numbers as strings (pageNum "2", pageSize "20"). projectIds stays a
        // list, so several projects can be filtered in one call.
        SearchBean bean = new SearchBean();
        bean.keyword = keyword;
        bean.deviceOnlineStatus = deviceOnlineStatus;
        bean.deviceType = deviceType;
        bean.projectIds = projectIds;
        bean.useStatus = useStatus;
        bean.pageNum = String.valueOf(pageNo);
        bean.pageSize = String.valueOf(20);
        RequestUtils.postJsonData(tag,ApiMethod.robotDeviceList, JSON.toJSONString(bean),responseHandler, null);
    }
    //切换
    public static void usestatus(Object tag, String id, IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        // A null or empty id is replaced with "", so the map never holds a null robotId.
        params.put("robotId", TextUtils.isEmpty(id) ?"":id);
        // The activity comes from the tag when the tag is an Activity, not from ActivityUtils. Any
        // other tag, such as a Fragment or a plain object, gives null.
        Activity activity = null;
        if(tag instanceof Activity){
            activity = (Activity) tag;
        }
        RequestUtils.postData(tag,ApiMethod.usestatus, params,responseHandler, activity);
    }
    //切换用户
    public static void switchto(Object tag, String id, IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        // The target id is sent under "id", with the top activity as the activity argument.
        params.put("id", id);
        RequestUtils.postData(tag,ApiMethod.switchto, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //remove
    public static void remove(Object tag, String imei, IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        // The value from the imei parameter is sent under "id". The device calls that follow key
        // the device the same way.
        params.put("id", imei);
        RequestUtils.postData(tag,ApiMethod.remove, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //申请记录
    public static void applylogs(Object tag, int pageNo, IResponseHandler responseHandler) {
        // Paged like relateds, with the page size fixed at 20 and the caller's page number.
        Map<String,String> params = new HashMap<>();
        params.put("pageSize", String.valueOf(20));
        params.put("page", String.valueOf(pageNo));
        RequestUtils.postData(tag,ApiMethod.applylogs, params,responseHandler, null);
    }
    //申请使用
    public static void applyusedevice(Object tag, String imei,IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        params.put("id", imei);
        RequestUtils.postData(tag,ApiMethod.applyusedevice, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //物料历史
    public static void materialget(Object tag, String imei,int pageNo,IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        // Combines the device id with the fixed page size of 20 for paged material history.
        params.put("id", imei);
        params.put("pageSize", String.valueOf(20));
        params.put("page", String.valueOf(pageNo));
        RequestUtils.postData(tag,ApiMethod.materialget, params,responseHandler, null);
    }
    //使用物料
    public static void materialupdate(Object tag, String imei,String materialType,IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        // materialType is sent under the key "type" exactly as given.
        params.put("id", imei);
        params.put("type", materialType);
        RequestUtils.postData(tag,ApiMethod.materialupdate, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //音量相关
    public static void volumeget(Object tag, String imei,IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        // volumeget reads and volumeupdate writes, and both key the device by "id".
        params.put("id", imei);
        RequestUtils.postData(tag,ApiMethod.volumeget, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //volume语音音量设置
    public static void volumeupdate(Object tag, String imei,int volume,IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        params.put("id", imei);
        // volume is sent as a decimal string. No range check is made here, so values outside what
        // the device accepts are passed through unchanged.
        params.put("volume", String.valueOf(volume));
        RequestUtils.postData(tag,ApiMethod.volumeupdate, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //是否开启语音播放
    public static void volumeupdate(Object tag, String imei, int volume, boolean  isEnableAudio, IResponseHandler responseHandler) {
        // This overload of volumeupdate also sends enableAudio as the text "true" or "false",
        // built by concatenating the boolean onto an empty string.
        Map<String,String> params = new HashMap<>();
        params.put("id", imei);
        params.put("volume", String.valueOf(volume));
        params.put("enableAudio", ""+isEnableAudio);
        RequestUtils.postData(tag,ApiMethod.volumeupdate, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //洗地模式相关 取值
    public static void cleanmodeget(Object tag, String imei, int type, IResponseHandler responseHandler) {
        // cleanmodeupdate and cleanmoderecovery use the same id and type pair, so pass matching
        // values to read, change and reset the same mode set.
        Map<String,String> params = new HashMap<>();
        params.put("id", imei);
        params.put("type", String.valueOf(type));
        RequestUtils.postData(tag,ApiMethod.cleanmodeget, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //洗地模式相关 修改
    public static void cleanmodeupdate(Object tag, String imei, int type, String cleanmode, IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        params.put("id", imei);
        params.put("type", String.valueOf(type));
        // The new mode string is sent under the key "mode" next to the same id and type.
        params.put("mode", cleanmode);
        RequestUtils.postData(tag,ApiMethod.cleanmodeupdate, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //洗地模式恢复工厂
    public static void cleanmoderecovery(Object tag, String imei, int type, IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        params.put("id", imei);
        // Sends the same id and type fields as cleanmodeget, with no mode, to the recovery
        // endpoint.
        params.put("type", String.valueOf(type));
        RequestUtils.postData(tag,ApiMethod.cleanmoderecovery, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //行驶速度获取
    public static void movespeedget(Object tag, String imei, IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        // movespeedget, movespeedupdate and movespeedrecovery act as a read, write and reset trio
        // keyed by the same id.
        params.put("id", imei);
        RequestUtils.postData(tag,ApiMethod.movespeedget, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //行驶速度
    public static void movespeedupdate(Object tag, String imei, int speed, IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        params.put("id", imei);
        // speed is an int sent as its decimal string, so 5 becomes "5". No bounds are applied
        // here.
        params.put("speed", String.valueOf(speed));
        RequestUtils.postData(tag,ApiMethod.movespeedupdate, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //行驶恢复
    public static void movespeedrecovery(Object tag, String imei, IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        params.put("id", imei);
        RequestUtils.postData(tag,ApiMethod.movespeedrecovery, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //电池获取
    public static void batteryget(Object tag, String imei,IResponseHandler responseHandler) {
        // batteryget, batteryupdate and batteryrecovery form a trio keyed by the same id, like the
        // speed calls.
        Map<String,String> params = new HashMap<>();
        params.put("id", imei);
        RequestUtils.postData(tag,ApiMethod.batteryget, params,responseHandler, ActivityUtils.getTopActivity());
    }


    //电池更新
    public static void batteryupdate(Object tag, String imei, int warn_threshold, int up_threshold, int auto_charge, IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        // The three ints are sent as decimal strings under snake_case keys. auto_charge is an int,
        // not a boolean, so whatever numeric code the caller holds is sent as is.
        params.put("id", imei);
        params.put("warn_threshold", String.valueOf(warn_threshold));
        params.put("up_threshold", String.valueOf(up_threshold));
        params.put("auto_charge", String.valueOf(auto_charge));
        RequestUtils.postData(tag,ApiMethod.batteryupdate, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //电池恢复工厂
    public static void batteryrecovery(Object tag, String imei,IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        // Only the id is sent. The values to restore are not part of this request.
        params.put("id", imei);
        RequestUtils.postData(tag,ApiMethod.batteryrecovery, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //操作记录
    public static void operationlog(Object tag, String imei,int pageSize,int page,int type, IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        // Unlike relateds, the caller chooses the page size here, so the same endpoint can return
        // pages of any length.
        params.put("id", imei);
        params.put("pageSize", String.valueOf(pageSize));
        params.put("page", String.valueOf(page));
        params.put("type", String.valueOf(type));
        RequestUtils.postData(tag,ApiMethod.operationlog, params,responseHandler, null);
    }
    //报错日志
    public static void warnlog(Object tag, String imei,int pageSize,int page,int type, IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        // Sends the same four fields as operationlog, to the warnlog endpoint.
        params.put("id", imei);
        params.put("pageSize", String.valueOf(pageSize));
        params.put("page", String.valueOf(page));
        params.put("type", String.valueOf(type));
        RequestUtils.postData(tag,ApiMethod.warnlog, params,responseHandler, null);
    }
    //固件更新记录
    public static void firmwarelogs(Object tag, String imei, IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        // No paging fields are sent, only the device id.
        params.put("id", imei);
        RequestUtils.postData(tag,ApiMethod.firmwarelogs, params,responseHandler, null);
    }
    //查询有无地图
    public static void usemap(Object tag, String imei, IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        // Sends only the device id. The answer comes back through the handler.
        params.put("id", imei);
        RequestUtils.postData(tag,ApiMethod.usemap, params,responseHandler, null);
    }

    //升级
    public static void newfirmware(Object tag, String imei, IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        // newfirmware, applyupdate and firmwareupdate each key the device by "id". Only
        // applyupdate adds a field, the int action.
        params.put("id", imei);
        RequestUtils.postData(tag,ApiMethod.newfirmware, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //申请升级
    public static void applyupdate(Object tag, String imei, int action, IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        params.put("id", imei);
        // action is sent as its decimal string alongside the id.
        params.put("action", String.valueOf(action));
        RequestUtils.postData(tag,ApiMethod.applyupdate, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //立即升级
    public static void firmwareupdate(Object tag, String imei, IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        params.put("id", imei);
        RequestUtils.postData(tag,ApiMethod.firmwareupdate, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //用户列表
    public static void userlist(Object tag, IResponseHandler responseHandler) {
        // An empty map with a null activity argument.
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.postData(tag,ApiMethod.userlist, params,responseHandler, null);
    }
    //修改用户状态
    public static void userstatus(Object tag, String imei,int status, IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        params.put("id", imei);
        // status is an int sent as its decimal string alongside the id.
        params.put("status", String.valueOf(status));
        RequestUtils.postData(tag,ApiMethod.userstatus, params,responseHandler, null);
    }

    //移除用户
    public static void userremove(Object tag, String userId, IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        // userId is sent under the key "id".
        params.put("id", userId);
        RequestUtils.postData(tag, ApiMethod.userremove, params,responseHandler, null);
    }
    //获取app版本
    public static void version(Object tag, IResponseHandler responseHandler) {
        HashMap<String, String> params = new HashMap<>();
        // Sends no fields and a null activity argument, unlike versionList further down, which
        // passes the top activity.
        RequestUtils.postData(tag,ApiMethod.version, params,responseHandler, null);
    }

    //运行日志
    public static void logslist(Object tag, String imei, int pageNo, String start_date,String end_date , IResponseHandler responseHandler) {
        // With a start date, the request asks for up to 10000 rows so that one page can cover the
        // whole range. Without one, it pages by 20. For example, an empty start_date with pageNo 3
        // sends id, page "3" and pageSize "20", and no date keys.
        Map<String,String> params = new HashMap<>();
        params.put("id", imei);
        params.put("page", String.valueOf(pageNo));
        // TextUtils.isEmpty treats null and "" alike, so either one leaves the date keys out.
        // end_date is not checked on its own: with a start date and a null end_date, the map holds
        // a null end_date value.
        if(!TextUtils.isEmpty(start_date)){
            params.put("start_date", start_date);
            params.put("end_date", end_date);
            params.put("pageSize", "10000");
        }else {
            params.put("pageSize", String.valueOf(20));
        }

        RequestUtils.postData(tag,ApiMethod.logslist, params,responseHandler, null);
    }
    //运行日志 删除
    public static void logsremove(Object tag, String id,IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        // Deletes the run log entry whose id is given, with the top activity passed along.
        params.put("id", id);
        RequestUtils.postData(tag,ApiMethod.logsremove, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //日志报告
    public static void logsreport(Object tag, String id, int type,IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        params.put("id", id);
        // type is sent as its decimal string next to the log id.
        params.put("type", String.valueOf(type));
        RequestUtils.postData(tag,ApiMethod.logsreport, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //地图设备列表
    public static void mapsdevicelist(Object tag, String imei, IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        // The device id goes under "id" through postData with a null activity.
        params.put("id", imei);
        RequestUtils.postData(tag,ApiMethod.mapsdevicelist, params,responseHandler, null);
    }
    //获取机器人可用的地图列表
    public static void availablemaps(Object tag, String robotId, IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        // Unlike the older map calls that send "id", this one names the field robotId and goes
        // through postGetData.
        params.put("robotId", robotId);
        RequestUtils.postGetData(tag,ApiMethod.availablemaps, params,responseHandler, null);
    }
    //地图列表
    public static void mapsimportlist(Object tag, String imei, IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        // Lists importable maps for the device given under "id".
        params.put("id", imei);
        RequestUtils.postData(tag,ApiMethod.mapsimportlist, params,responseHandler, null);
    }
    //导入地图
    public static void mapsimport(Object tag, String imei, String mapid, IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        // Sends the device under "id" and the map under "mapid". mapImport further down is a
        // separate JSON call with different keys.
        params.put("id", imei);
        params.put("mapid", mapid);
        RequestUtils.postData(tag,ApiMethod.mapsimport, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //删除地图
    public static void mapsremove(Object tag, String fileid, String mapid, IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        // Here the "id" key holds fileid, not a device id, so what "id" means depends on the
        // endpoint.
        params.put("id", fileid);
        params.put("mapid", mapid);
        RequestUtils.postData(tag,ApiMethod.mapsremove, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //录入
    public static void mapsrecord(Object tag, String id, String pillar, String name, String floor, int status, boolean effect, IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        // effect chooses the activity argument: true passes the top activity and false passes
        // null. Either way the same five fields are sent, with status as a decimal string.
        params.put("id", id);
        params.put("pillar", pillar);
        params.put("name", name);
        params.put("floor", floor);
        params.put("status", String.valueOf(status));
        RequestUtils.postData(tag,ApiMethod.mapsrecord, params,responseHandler,effect? ActivityUtils.getTopActivity():null);
    }
    //录入 type originMapId
    public static void mapsrecord(Object tag, String id, String pillar, String name, String floor, int status,String type,String originMapId, boolean effect, IResponseHandler responseHandler) {
        // Sends the same fields as the first mapsrecord plus type and originMapId. type is already
        // a string here, unlike the int status.
        Map<String,String> params = new HashMap<>();
        params.put("id", id);
        params.put("pillar", pillar);
        params.put("name", name);
        params.put("floor", floor);
        params.put("status", String.valueOf(status));
        params.put("type", type);
        params.put("originMapId", originMapId);
        RequestUtils.postData(tag,ApiMethod.mapsrecord, params,responseHandler,effect? ActivityUtils.getTopActivity():null);
    }

    //录入模式
    public static void navmode(Object tag, String imei, int type, IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        // type is sent as its decimal string next to the device id.
        params.put("id", imei);
        params.put("type", String.valueOf(type));
        RequestUtils.postData(tag,ApiMethod.navmode, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //任务操作
    public static void taskaction(Object tag, String imei, int type, IResponseHandler responseHandler) {
        // The int type is sent as a decimal string to select the task action for the device under
        // "id".
        Map<String,String> params = new HashMap<>();
        params.put("id", imei);
        params.put("type", String.valueOf(type));
        Activity topActivity = ActivityUtils.getTopActivity();
        boolean isCont=false;
        if (tag instanceof Activity){
            String simpleName = tag.getClass().getSimpleName();
            if (simpleName.equals("TimingCleanActivity")) {
                isCont=true;
            }
        }
        RequestUtils.postData(tag,ApiMethod.taskaction, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //地图初始化
    public static void mapinit(Object tag, String imei, int type, IResponseHandler responseHandler) {
        // mapinit sends status "1" and passes the top activity. mapinitauto differs only in
        // sending status "0" and passing null.
        Map<String,String> params = new HashMap<>();
        params.put("id", imei);
        params.put("status", "1");
        params.put("type", String.valueOf(type));
        RequestUtils.postData(tag,ApiMethod.mapinit, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //地图初始化 status为0
    public static void mapinitauto(Object tag, String imei, int type, IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        params.put("id", imei);
        params.put("status", "0");
        params.put("type", String.valueOf(type));
        RequestUtils.postData(tag,ApiMethod.mapinit, params,responseHandler, null);
    }

    //默认的洗地模式列表
    public static void cleanDefaultList(Object tag, String imei, IResponseHandler responseHandler) {
        // Sends only the device id to fetch the default clean modes.
        Map<String,String> params = new HashMap<>();
        params.put("id", imei);
        RequestUtils.postData(tag,ApiMethod.cleanDefaultList, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //洗地列表
    public static void cleanList(Object tag, String imei, int pageNo, int type, IResponseHandler responseHandler) {
        // Sends the device id and type, with the page size fixed at 20.
        Map<String,String> params = new HashMap<>();
        params.put("id", imei);
        params.put("type", String.valueOf(type));
        params.put("pageSize", String.valueOf(20));
        params.put("page", String.valueOf(pageNo));
        RequestUtils.postData(tag,ApiMethod.cleanList, params,responseHandler, null);
    }
    //更新重复信息
    public static void cleanUpdateRepeat(Object tag, String id, String plans_id, String repeat,IResponseHandler responseHandler) {
        // cleanUpdateRepeat, cleanUpdateState and cleanUpdateFast post to the same cleanUpdate
        // endpoint and differ only in their field set, so each sends a different part of the
        // record named by id. Here repeat goes under the key plans_reapet.
        Map<String,String> params = new HashMap<>();
        params.put("id", id);
        params.put("plans_id", plans_id);
        params.put("plans_reapet", repeat);
        RequestUtils.postData(tag,ApiMethod.cleanUpdate, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //更新状态信息
    public static void cleanUpdateState(Object tag, String id, int status, IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        params.put("id", id);
        // status is sent as its decimal string. No other record fields are included.
        params.put("status", String.valueOf(status));
        RequestUtils.postData(tag,ApiMethod.cleanUpdate, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //更新 快捷任务 所使用机器人
    public static void cleanUpdateFast(Object tag, String id, String robot_id, int is_default, IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        // is_default is an int flag sent as its decimal string together with robot_id.
        params.put("id", id);
        params.put("robot_id", robot_id);
        params.put("is_default", String.valueOf(is_default));
        RequestUtils.postData(tag,ApiMethod.cleanUpdate, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //删除
    public static void cleanRemove(Object tag, String id, IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        params.put("id", id);
        RequestUtils.postData(tag,ApiMethod.cleanRemove, params,responseHandler, ActivityUtils.getTopActivity());
    }

    //更改楼层 名称
    public static void mapsUpdateName(Object tag, String id, String name, String floor, boolean picNameSplit,IResponseHandler responseHandler) {
        // identifyTriangle carries picNameSplit as "true" or "false". The key, not the parameter
        // name, is what appears in the request.
        Map<String,String> params = new HashMap<>();
        params.put("id", id);
        params.put("name", name);
        params.put("floor", floor);
        params.put("identifyTriangle", ""+picNameSplit);
        RequestUtils.postData(tag,ApiMethod.mapsUpdate, params,responseHandler, ActivityUtils.getTopActivity());
    }

    //地图更改导航返回
    public static void mapsUpdateNavback(Object tag, String robot_id, String id, int is_navback,IResponseHandler responseHandler) {
        // mapsUpdateName, mapsUpdateNavback and mapsUpdateUse share the mapsUpdate endpoint, and
        // each sends a different field set next to id. This one adds robot_id and the int
        // is_navback.
        Map<String,String> params = new HashMap<>();
        params.put("id", id);
        params.put("robot_id", robot_id);
        params.put("is_navback", String.valueOf(is_navback));
        RequestUtils.postData(tag,ApiMethod.mapsUpdate, params,responseHandler, ActivityUtils.getTopActivity());
    }

    //地图更改使用
    public static void mapsUpdateUse(Object tag, String robot_id, String id, int is_use,IResponseHandler responseHandler) {
        // Like mapsUpdateNavback, but carries the int is_use instead of is_navback.
        Map<String,String> params = new HashMap<>();
        params.put("id", id);
        params.put("robot_id", robot_id);
        params.put("is_use", String.valueOf(is_use));
        RequestUtils.postData(tag,ApiMethod.mapsUpdate, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //录制列表 id-mapid
    public static void planslist(Object tag, String robotId, String id,IResponseHandler responseHandler) {
        // Sent through postData with a null activity argument.
        Map<String,String> params = new HashMap<>();
        params.put("robotId", robotId);
        params.put("id", id);
        RequestUtils.postData(tag,ApiMethod.planslist, params,responseHandler, null);
    }
    //录制添加
    public static void plansadd(Object tag, String id, String robotId, String name,  int type, IResponseHandler responseHandler) {
        // The robot key here is the lowercase robotid, while plansupdate and planslist use
        // robotId. Keep each spelling as it stands when editing.
        Map<String,String> params = new HashMap<>();
        params.put("id", id);
        params.put("name", name);
        params.put("robotid", robotId);
        params.put("type", String.valueOf(type));
        RequestUtils.postData(tag,ApiMethod.plansadd, params,responseHandler, ActivityUtils.getTopActivity());
    }

    //重新录制
    public static void plansupdate(Object tag, String id, String name,  int type, String plansMapId,
                                   String robotid, IResponseHandler responseHandler) {
        // plansMapId is sent as mapId and robotid as robotId, alongside the plan's own id, name
        // and type.
        Map<String,String> params = new HashMap<>();
        params.put("id", id);
        params.put("name", name);
        params.put("type", String.valueOf(type));
        params.put("mapId", plansMapId);
        params.put("robotId", robotid);
        RequestUtils.postData(tag,ApiMethod.plansupdate, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //录制删除
    public static void plansremove(Object tag, String id, IResponseHandler responseHandler) {
        // Sends only the plan id to the remove endpoint.
        Map<String,String> params = new HashMap<>();
        params.put("id", id);
        RequestUtils.postData(tag,ApiMethod.plansremove, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //录制
    public static void plansrecord(Object tag, String robotId, String id,  float interval, int status, IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        // interval is a float turned into text by String.valueOf, so 0.5f becomes "0.5" and 1f
        // becomes "1.0".
        params.put("robotId", robotId);
        params.put("id", id);
        params.put("interval", String.valueOf(interval));
        params.put("status", String.valueOf(status));
        RequestUtils.postData(tag,ApiMethod.plansrecord, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //电梯列表
    public static void elevatorlist(Object tag, String mapid, IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        // The map id goes under the key "id".
        params.put("id", mapid);
        RequestUtils.postData(tag,ApiMethod.elevatorlist, params,responseHandler, null);
    }
    //地图点列表
    public static void pointlist(Object tag, String robot_id,String mapid, String type, IResponseHandler responseHandler) {
        // type is optional. When it is null, the key is left out entirely rather than sent empty,
        // so the request has no type field. A type of "2" adds type=2.
        Map<String,String> params = new HashMap<>();
        params.put("id", mapid);
        params.put("robotId", robot_id);
        if (type!=null){
            params.put("type", type);
        }
        RequestUtils.postData(tag,ApiMethod.pointlist, params,responseHandler, null);
    }
    //地图点列表 新
    public static void mapPointList(Object tag, String robot_id,String mapid, IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        // The newer point list uses the mapId and robotId keys through postGetData, whereas
        // pointlist uses id and robotId through postData.
        params.put("mapId", mapid);
        params.put("robotId", robot_id);
        RequestUtils.postGetData(tag,ApiMethod.mapPoint, params,responseHandler, null);
    }

    //区域列表
    public static void regionlist(Object tag, String mapid, IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        // The map id goes under "id" through postData with a null activity.
        params.put("id", mapid);
        RequestUtils.postData(tag, ApiMethod.regionlist, params,responseHandler, null);
    }


    //区域列表 多边形
    public static void regionlist_new(Object tag, String mapid, IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        // The newer region list sends mapId through postGetData.
        params.put("mapId", mapid);
        RequestUtils.postGetData(tag, ApiMethod.regionlist_new, params,responseHandler, null);
    }
    //修改定时  cleanUpdate
    public static void cleanUpdate(Object tag, CleanModeBean bean, IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        // The start and end times are reformatted from "HH:mm" to "HH:mm:ss", so "08:30" goes out
        // as "08:30:00". The other bean fields are strings, and String.valueOf turns a null one
        // into the text "null" rather than leaving it out.
        params.put("id", bean.id);
        params.put("name", bean.name);
        params.put("start", TimeUtils.date2String(TimeUtils.string2Date(bean.start,"HH:mm"),"HH:mm:ss"));
        params.put("end", TimeUtils.date2String(TimeUtils.string2Date(bean.end,"HH:mm"),"HH:mm:ss"));
        // The bean's repeat field goes out under the key repet, while cleanadd sends the same
        // field under reapet.
        params.put("repet", bean.repeat);
        params.put("sche_type", String.valueOf(bean.sche_type));
        // A null or empty sche_date becomes "" instead of a null map value.
        params.put("sche_date", TextUtils.isEmpty(bean.sche_date) ?"":bean.sche_date);
        params.put("mode", String.valueOf(bean.mode));
        params.put("mode_type", String.valueOf(bean.mode_type));
        RequestUtils.postData(tag,ApiMethod.cleanUpdate, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //区域修改
    public static void regionupdate_new(Object tag, List<RegionListJsonBean> jsonBeans,
                                         IResponseHandler responseHandler) {
        // The whole list is serialised into one JSON array string and sent as the body, so each
        // RegionListJsonBean becomes one array element.
        String bean = JSON.toJSONString(jsonBeans);
        RequestUtils.postJsonData(tag, ApiMethod.regionupdate_new, bean,responseHandler, ActivityUtils.getTopActivity());
    }

    //修改地图点 id-mapid
    public static void pointupdate(Object tag, String robot_id,String id, List<PointUpdateBean> beans,
                                   IResponseHandler responseHandler) {
        // poiList is a JSON array string nested inside a form field, not a JSON body. mapPoint
        // below sends the list as the body itself.
        Map<String,String> params = new HashMap<>();
        params.put("mapid", id);
        params.put("robotId", robot_id);
        params.put("poiList", JSON.toJSONString(beans));
        RequestUtils.postData(tag,ApiMethod.pointupdate, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //修改地图点 新
    public static void mapPoint(Object tag, List<PointEditBean> beans,
                                   IResponseHandler responseHandler) {
        // The list is serialised to a JSON array and sent as the request body, with no other
        // fields.
        RequestUtils.postJsonData(tag,ApiMethod.mapPoint, JSON.toJSONString(beans),responseHandler, ActivityUtils.getTopActivity());
    }
    //修改墙 id-plan-id  及点
    public static void planpointupdate(Object tag, String planId, List<PlanWallUpdateBean> wallBean, List<PlanPointUpdateBean> pointBean, IResponseHandler responseHandler) {
        // Walls and points travel as two JSON array strings in separate form fields of one
        // request, with a null activity argument.
        Map<String,String> params = new HashMap<>();
        params.put("planId", planId);
        params.put("walls", JSON.toJSONString(wallBean));
        params.put("points", JSON.toJSONString(pointBean));
        RequestUtils.postData(tag, ApiMethod.planpointupdate, params,responseHandler, null);
    }

    //添加模式
    public static void cleanadd(Object tag, CleanModeBean cleanModeBean,IResponseHandler responseHandler) {
        // Unlike cleanUpdate, the bean fields are put in as they are, with no valueOf and no empty
        // check, so nulls stay null map values. Only start and end are reformatted to HH:mm:ss.
        Map<String,String> params = new HashMap<>();
        params.put("id", cleanModeBean.id);
        params.put("name", cleanModeBean.name);
        params.put("start", TimeUtils.date2String(TimeUtils.string2Date(cleanModeBean.start,"HH:mm"),"HH:mm:ss"));
        params.put("end", TimeUtils.date2String(TimeUtils.string2Date(cleanModeBean.end,"HH:mm"),"HH:mm:ss"));
        params.put("reapet", cleanModeBean.repeat);
        params.put("sche_type", cleanModeBean.sche_type);
        params.put("sche_date", cleanModeBean.sche_date);
        params.put("mode", cleanModeBean.mode);
        params.put("mode_type", cleanModeBean.mode_type);
        params.put("plans_id", cleanModeBean.plans_id);
        params.put("plans_reapet", cleanModeBean.plans_reapeat);
        RequestUtils.postData(tag, ApiMethod.cleanadd, params,responseHandler,null);
    }

    //添加定时任务
    public static void addCleanTask(Object tag, CleanModeBean cleanModeBean, IResponseHandler responseHandler) {
        // Maps the form-style CleanModeBean onto TaskBean's JSON names. id becomes robotId, name
        // becomes taskCode, sche_type becomes arrangeCode, mode becomes taskMode and mode_type
        // becomes cleanIntensity. The time fields are reformatted from HH:mm to HH:mm:ss.
        TaskBean taskBean = new TaskBean();
        taskBean.robotId = cleanModeBean.id;
        taskBean.taskCode = cleanModeBean.name;
        taskBean.startTime = TimeUtils.date2String(TimeUtils.string2Date(cleanModeBean.start,"HH:mm"),"HH:mm:ss");
        taskBean.endTime = TimeUtils.date2String(TimeUtils.string2Date(cleanModeBean.end,"HH:mm"),"HH:mm:ss");
        taskBean.repetition = cleanModeBean.repeat;
        taskBean.arrangeCode = cleanModeBean.sche_type;
        taskBean.arrangeTime = cleanModeBean.sche_date;
        taskBean.taskMode = cleanModeBean.mode;
        taskBean.cleanIntensity = cleanModeBean.mode_type;
        // jobList is built from plans_id and plans_reapeat, and it stays empty when neither branch
        // below matches, for example when either string is null or empty.
        List<TaskBean.JobBean> list=new ArrayList<>();
        // The multi-plan branch needs a comma in both strings, and the two lists are then paired
        // by index. For example, plans_id "a,b" with plans_reapeat "2,1" gives the jobs (a,2) and
        // (b,1).
        if (!TextUtils.isEmpty(cleanModeBean.plans_id) && !TextUtils.isEmpty(cleanModeBean.plans_reapeat)
                && cleanModeBean.plans_id.contains(",") && cleanModeBean.plans_reapeat.contains(",")) {
            //一键多录制任务
            List<String> plansId = Arrays.asList(cleanModeBean.plans_id.split(","));
            // split drops trailing empty pieces, so "a,b," yields two items. Arrays.asList wraps
            // the resulting array in a fixed-size list.
            List<String> plansRePeat = Arrays.asList(cleanModeBean.plans_reapeat.split(","));
            // If the counts differ, for example "a,b,c" against "2,1", no job is added and jobList
            // stays empty.
            if (plansId.size() == plansRePeat.size()) {
                for (int i = 0; i < plansId.size(); i++) {
                    TaskBean.JobBean jobBean = new TaskBean.JobBean();
                    jobBean.planId = plansId.get(i);
                    jobBean.repetition = plansRePeat.get(i);
                    list.add(jobBean);
                }
            }
        } else if ((!TextUtils.isEmpty(cleanModeBean.plans_id)) && (!TextUtils.isEmpty(cleanModeBean.plans_reapeat))) {
            //一条录制任务
            TaskBean.JobBean jobBean = new TaskBean.JobBean();
            // This branch runs when both strings are non-empty but at least one has no comma, so
            // each whole string becomes the single job's value. With plans_id "a,b" and
            // plans_reapeat "2", the one job's planId is "a,b".
            jobBean.planId = cleanModeBean.plans_id;
            jobBean.repetition = cleanModeBean.plans_reapeat;
            list.add(jobBean);
        }
        // The list is assigned even when it is empty, so the JSON carries a jobList array,
        // possibly [].
        taskBean.jobList = list;
        RequestUtils.postJsonData(tag, ApiMethod.addCleanTask, JSON.toJSONString(taskBean),responseHandler, ActivityUtils.getTopActivity());
    }

    //洗地模式实时信息
    public static void cleanmodeCurget(Object tag, String id, IResponseHandler responseHandler) {
        // Sends only the id to fetch the live clean-mode values.
        Map<String,String> params = new HashMap<>();
        params.put("id", id);
        RequestUtils.postData(tag,ApiMethod.cleanmodeCurget, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //洗地模式更新
    public static void cleanmodecurupdate(Object tag, int action, String id, String cleanmodeType, String cleanmodeNum, IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        // The action int is sent under the key "status", cleanmodeType under "type" and
        // cleanmodeNum under "strong".
        params.put("status", String.valueOf(action));
        params.put("id", id);
        params.put("type", cleanmodeType);
        params.put("strong", cleanmodeNum);
        RequestUtils.postData(tag,ApiMethod.cleanmodecurupdate, params,responseHandler, ActivityUtils.getTopActivity());
    }

    //开始任务
    public static void cleanStart(Object tag, String id, String taskid, boolean  isReachChargePoint,IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        // reachChargePoint is sent as the text "true" or "false", which is also how planIssued
        // sends the same flag.
        params.put("id", id);
        params.put("taskid", taskid);
        params.put("reachChargePoint",""+ isReachChargePoint);
        RequestUtils.postData(tag, ApiMethod.cleanStart, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //任务队列
    public static void queueList(Object tag, String id, String taskid,IResponseHandler responseHandler) {
        // Sends the id and taskid as form fields with the top activity.
        Map<String,String> params = new HashMap<>();
        params.put("id", id);
        params.put("taskid", taskid);
        RequestUtils.postData(tag, ApiMethod.queueList, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //日志详情
    public static void logsdetail(Object tag, String id, IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        // Sends the log id under "id". logsqueue and logsreportweekdata send the same single field
        // to their own endpoints.
        params.put("id", id);
        RequestUtils.postData(tag, ApiMethod.logsdetail, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //日志详情列表
    public static void logsqueue(Object tag, String id, IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        params.put("id", id);
        RequestUtils.postData(tag, ApiMethod.logsqueue, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //日志周报
    public static void logsreportweekdata(Object tag, String id, IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        params.put("id", id);
        RequestUtils.postData(tag, ApiMethod.logsreportweekdata, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //最新版本
    public static void versionList(Object tag, IResponseHandler responseHandler) {
        // Sends an empty map like version, but passes the top activity instead of null.
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.postData(tag, ApiMethod.versionList, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //验证码 验证
    public static void verify(Object tag,  String phone, String verifycode,int type,
                              IResponseHandler responseHandler) {
        // type is sent as its decimal string, matching how sendsms sends it.
        Map<String,String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("verifycode", verifycode);
        params.put("type", String.valueOf(type));
        RequestUtils.postData(tag, ApiMethod.verify, params,responseHandler, ActivityUtils.getTopActivity());
    }

    /*安全设置*/
    //获取安全设置
    public static void secureConfig(Object tag,  String robotId,
                              IResponseHandler responseHandler) {
        // The same ApiMethod.secureConfig constant serves both the read here, through postGetData,
        // and the write in updateSecureConfig, through postJsonData.
        Map<String,String> params = new HashMap<>();
        params.put("robotId", robotId);
        RequestUtils.postGetData(tag, ApiMethod.secureConfig, params, responseHandler, ActivityUtils.getTopActivity());
    }
    //更新安全设置
    public static void updateSecureConfig(Object tag,  String robotId, String screenLockPassword,String securePwd,
                                IResponseHandler responseHandler) {
        // Both passwords are Base64-encoded with NO_WRAP, so unlike in the login methods no line
        // break is added and "abc" becomes exactly "YWJj". A null password throws at getBytes
        // before any request is made.
        Map<String,String> params = new HashMap<>();
        params.put("robotId", robotId);
        params.put("screenLockPassword", Base64.encodeToString(screenLockPassword.getBytes(), Base64.NO_WRAP));
        params.put("securePassword",  Base64.encodeToString(securePwd.getBytes(), Base64.NO_WRAP));
        // JSON.toJSON turns the map into a fastjson JSONObject, and toString gives its JSON text.
        // The body is therefore one object holding robotId and the two encoded passwords.
        RequestUtils.postJsonData(tag, ApiMethod.secureConfig, JSON.toJSON(params).toString(),responseHandler, ActivityUtils.getTopActivity());
    }

    //重置锁屏密码
    public static void reSetScreenPwd(Object tag, String robotId,
                                IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        // Only robotId is sent, as a JSON object. reSetSecurePwd builds the same body for a
        // different endpoint.
        params.put("robotId", robotId);
        RequestUtils.postJsonData(tag, ApiMethod.resetScreenPwd, JSON.toJSON(params).toString(),responseHandler, ActivityUtils.getTopActivity());
    }
    //重置安全密码
    public static void reSetSecurePwd(Object tag, String robotId,
                                IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        params.put("robotId", robotId);
        RequestUtils.postJsonData(tag, ApiMethod.resetSecurePwd, JSON.toJSON(params).toString(),responseHandler, ActivityUtils.getTopActivity());
    }

    /*消息接收配置*/
    //获取配置
    public static void getMsgConfig(Object tag,
                                IResponseHandler responseHandler) {
        // The empty map means no query fields are sent, only the endpoint.
        HashMap<String,String> params = new HashMap<>();
        RequestUtils.postGetData(tag, ApiMethod.msgConfig, params, responseHandler, ActivityUtils.getTopActivity());
    }
    //设置配置
    public static void trunOnMsg(Object tag, String msgType, boolean turnOn,
                                IResponseHandler responseHandler) {
        // The map holds Object values, so turnedOn stays a JSON boolean and fastjson writes true
        // rather than "true". This differs from the string flags elsewhere in this class.
        Map<String,Object> params = new HashMap<>();
        params.put("msgType", msgType);
        params.put("turnedOn", turnOn);
        // Sent with PUT-style putJsonData and a null activity argument.
        RequestUtils.putJsonData(tag, ApiMethod.msgConfig, JSON.toJSONString(params),responseHandler, null);
    }
    //获取充电桩
    public static void chargePile(Object tag, String robotId,
                            IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        // Sends robotId through postGetData with the top activity.
        params.put("robotId", robotId);
        RequestUtils.postGetData(tag, ApiMethod.chargePile, params, responseHandler, ActivityUtils.getTopActivity());
    }
    //获取消息总和
    public static void unread(Object tag,

                              IResponseHandler responseHandler) {
        // The body is the literal empty JSON object "{}". No parameters are needed.
        RequestUtils.putJsonData(tag, ApiMethod.unread, "{}",responseHandler, ActivityUtils.getTopActivity());
    }
    //复位耗材
    public static void consumablesReset(Object tag, ConsumeBean bean,

                              IResponseHandler responseHandler) {
        // The whole ConsumeBean is serialised as the body, so the caller fills the bean before the
        // call.
        RequestUtils.putJsonData(tag, ApiMethod.consumablesReset, JSON.toJSONString(bean), responseHandler,  ActivityUtils.getTopActivity());
    }
    //判断地图是否缺少文件
    public static void mapValidation(Object tag, String mapName,
                              IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        // Sends mapName as the only query field.
        params.put("mapName", mapName);
        RequestUtils.postGetData(tag, ApiMethod.mapValidation, params, responseHandler, ActivityUtils.getTopActivity());
    }
    //报警消息列表未读数量
    public static void unReadQuantity(Object tag,String robotId,
                              IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
     // Sends robotId with a null activity argument.
     params.put("robotId", robotId);
        RequestUtils.postGetData(tag, ApiMethod.unReadQuantity, params, responseHandler, null);
    }
    //获取父地图下的关联机器人
    public static void bakMapRobot(Object tag, String	mapId,
                              IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        // The mapId parameter is sent under the key parentMapId. bakMapDetail adds robotId to the
        // same key.
        params.put("parentMapId", mapId);
        RequestUtils.postGetData(tag, ApiMethod.bakMapRobot, params, responseHandler, ActivityUtils.getTopActivity());
    }
    //获取父地图下的关联机器人详情
    public static void bakMapDetail(Object tag, String	mapId,String robotId,
                              IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        params.put("parentMapId", mapId);
        params.put("robotId", robotId);
        RequestUtils.postGetData(tag, ApiMethod.bakMapDetail, params, responseHandler, ActivityUtils.getTopActivity());
    }
    //导入地图
    public static void mapImport(Object tag,String mapId,String robotId,
                                   boolean withNav, boolean withPlan,
                                    IResponseHandler responseHandler) {
        // Although the map is typed Object, withNav and withPlan are concatenated into "true" or
        // "false" strings. They therefore serialise as JSON strings, unlike turnedOn in trunOnMsg.
        Map<String,Object> params = new HashMap<>();
        params.put("mapId", mapId);
        params.put("robotId", robotId);
        params.put("withNav", ""+ withNav);
        params.put("withPlan", ""+ withPlan);
        RequestUtils.postJsonData(tag, ApiMethod.mapImport, JSON.toJSONString(params), responseHandler, ActivityUtils.getTopActivity());
    }
    /*用户管理相关接口begin*********************/
    //创建用户
    public static void addUser(Object tag, String account, List<String> projectIds, String appRole,IResponseHandler responseHandler) {
        // AddUserBean is shared by addUser, removeUserFromProject, addProjectToUser and
        // updateUserAppRole, and each sets only its own fields. Fields left null are left out of
        // the JSON under fastjson's default settings.
        AddUserBean bean = new AddUserBean();
        bean.account = account;
        bean.projectIds = projectIds;
        bean.appRole = appRole;
        RequestUtils.postJsonData(tag, ApiMethod.addUser, JSON.toJSONString(bean), responseHandler, ActivityUtils.getTopActivity());
    }
    //用户管理查询用户可关联的项目 userId可为空
    public static void queryProjectList(Object tag, String userId, IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        // A null or empty userId leaves the key out, so the request carries no userId at all.
        if (!TextUtils.isEmpty(userId)){
            params.put("userId", userId);
        }
        RequestUtils.postGetData(tag, ApiMethod.userNotBelongProjects, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //用户管理查询用户关联的项目
    public static void queryUserProjects(Object tag, String userId, IResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        // userId is always put, even when it is null or empty, unlike queryProjectList.
        params.put("userId", userId);
        RequestUtils.postGetData(tag, ApiMethod.queryUserProjects, params,responseHandler, ActivityUtils.getTopActivity());
    }
    //用户管理 删除用户的项目
    public static void removeUserFromProject(Object tag, String userId, List<String> projectIds, IResponseHandler responseHandler) {
        AddUserBean bean = new AddUserBean();
        // Sends userId and the project id list in one JSON body to the remove endpoint.
        bean.userId = userId;
        bean.projectIds = projectIds;
        RequestUtils.postJsonData(tag, ApiMethod.removeUserFromProject, JSON.toJSONString(bean), responseHandler, ActivityUtils.getTopActivity());
    }
    //用户管理 给用户添加多个项目
    public static void addProjectToUser(Object tag, String userId, List<String> projectIds, IResponseHandler responseHandler) {
        AddUserBean bean = new AddUserBean();
        // Sends the same bean shape as removeUserFromProject, to the add endpoint.
        bean.userId = userId;
        bean.projectIds = projectIds;
        RequestUtils.postJsonData(tag, ApiMethod.addProject2User, JSON.toJSONString(bean), responseHandler, ActivityUtils.getTopActivity());
    }
    /*用户管理相关接口end*********************/


    /*未确认报警列表 begin*/
    //机器人报警详情
    public static void robotDeviceStatus(Object tag, String deviceId, IResponseHandler handler) {
        Map<String, String> params = new HashMap<>();
        // Sends deviceId as the only query field.
        params.put("deviceId", deviceId);
        RequestUtils.postGetData(tag, ApiMethod.robotDeviceStatus, params, handler, ActivityUtils.getTopActivity());
    }
    /*未确认报警列表 end*/


    //报告详情
    public static void taskReport(Object tag, String reportId, IResponseHandler handler) {
        Map<String, String> params = new HashMap<>();
        // Sends reportId as the only query field.
        params.put("reportId", reportId);
        RequestUtils.postGetData(tag, ApiMethod.taskReport, params, handler, ActivityUtils.getTopActivity());
    }

    //下发录制作业
    public static void planIssued(Object tag, String taskMode, String cleanIntensity, String planId, String toRobotId, boolean  isReachChargePoint,IResponseHandler handler) {
        // Builds a JSON object from a map of Objects. Every value here is a string, and
        // reachChargePoint becomes "true" or "false" by concatenation.
        Map<String, Object> params = new HashMap<>();
        params.put("taskMode", taskMode);
        params.put("cleanIntensity", cleanIntensity);
        params.put("planId", planId);
        params.put("toRobotId", toRobotId);
        params.put("reachChargePoint", "" + isReachChargePoint);
        RequestUtils.postJsonData(tag, ApiMethod.planIssued, JSON.toJSONString(params), handler, ActivityUtils.getTopActivity());
    }
    //路网计值
    public static void planPath(Object tag,String robotId, String planId, IResponseHandler handler) {
        Map<String, String> params = new HashMap<>();
        // Sends robotId and planId through postGetData.
        params.put("robotId",robotId);
        params.put("planId", planId);
        RequestUtils.postGetData(tag, ApiMethod.planPath, params, handler, ActivityUtils.getTopActivity());
    }
    //版本信息
    public static void versionPartial(Object tag, String robotId, IResponseHandler handler) {
        Map<String, String> params = new HashMap<>();
        // Sends robotId as the only query field.
        params.put("robotId", robotId);
        RequestUtils.postGetData(tag, ApiMethod.versionPartial, params, handler, ActivityUtils.getTopActivity());
    }
    //下载报告Excel
    public static void downLoadExcel(Object tag, List<String> taskId, IResponseHandler handler) {
        Map<String,Object> params = new HashMap<>();
        // The incoming ids are copied one by one into a new list. A null or empty taskId gives an
        // empty list, so the body is [] rather than null.
        List<String> list=new ArrayList<>();
        if(taskId!=null && taskId.size()>0){
            for (int i = 0; i < taskId.size(); i++) {
                list.add(taskId.get(i));
            }
        }
        params.put("reportIds",list);
        // The body is the JSON array of ids itself, for example ["r1","r2"].
        RequestUtils.postJsonData(tag, ApiMethod.downloadExcel, JSON.toJSONString(list), handler, ActivityUtils.getTopActivity());
    }
    //是否可达
    public static void reachable(Object tag,String robotId, String taskId,String  planId,IResponseHandler handler) {
        Map<String, String> params = new HashMap<>();
        // Sends the three ids as query fields. Any of them may be null, which is stored as a null
        // entry.
        params.put("robotId",robotId);
        params.put("taskId", taskId);
        params.put("planId", planId);
        RequestUtils.postGetData(tag, ApiMethod.reachable, params, handler, ActivityUtils.getTopActivity());
    }
    //获取机器人配置
    public static void getRobotConfig(Object tag,String robotId, IResponseHandler handler) {
        HashMap<String,String> params = new HashMap<>();
        // robotId is appended as a path segment, for example ApiMethod.robotConfig followed by
        // "/r7", and the parameter map stays empty. A null robotId becomes the text "null" in the
        // path.
        RequestUtils.postGetData(tag, ApiMethod.robotConfig+"/"+robotId, params, handler, null);
    }
    //更新配置
    public static void turnOnRobotConfig(Object tag,String robotId, boolean bool, int option,IResponseHandler handler) {
        Map<String,String> params = new HashMap<>();
        // option picks one setting: 1 is highEfficiencyMode, 2 is toResumeTask and 3 is
        // needAttachSide. Any other number sends only moduleType. For example, option 2 with true
        // gives a body holding toResumeTask "true" and moduleType "100".
        if (option==1){
            params.put("highEfficiencyMode", ""+ bool);
        }else if (option==2){
            params.put("toResumeTask", ""+ bool);
        }else if (option==3){
            params.put("needAttachSide", ""+ bool);
        }
        // moduleType is set to the same "100" in every case, after the option branch.
        params.put("moduleType", "100");
        // Uses the same path pattern as getRobotConfig, with the settings sent as a JSON body
        // through putJsonData.
        RequestUtils.putJsonData(tag, ApiMethod.robotConfig+"/"+robotId, JSON.toJSONString(params),handler, null);
    }
    //修改用户角色  修改权限
    public static void updateUserAppRole(Object tag, String account, String appRole,String userId, IResponseHandler handler) {
        AddUserBean bean= new AddUserBean();
        // Only account, appRole and userId are set, so the JSON carries just those three fields.
        bean.account= account;
        bean.appRole = appRole;
        bean.userId = userId;
        RequestUtils.putJsonData(tag, ApiMethod.updateUserAppRole, JSON.toJSONString(bean), handler, ActivityUtils.getTopActivity());
    }

    //耗材情况信息
    public static void checkConsumable(Object tag,String robotId, IResponseHandler handler) {
        Map<String,String> params = new HashMap<>();
        // Sends robotId with a null activity argument.
        params.put("robotId", robotId);
        RequestUtils.postGetData(tag, ApiMethod.checkConsumable, params, handler, null);
    }

    //获取速度配置
    public static void getSpeed(Object tag,String robotId, IResponseHandler handler) {
        HashMap<String,String> params = new HashMap<>();
        // robotId is appended to the plannerConfig path, and no query fields are sent.
        RequestUtils.postGetData(tag, ApiMethod.plannerConfig+"/"+robotId, params, handler, ActivityUtils.getTopActivity());
    }
    //设置当前速度配置
    public static void setSpeed(Object tag, String robotId, String speed, IResponseHandler handler) {
        HashMap<String,String> params = new HashMap<>();
        // The speed string is sent as trajOptMaxVel with moduleType fixed at "1", both as string
        // values in one JSON object.
        params.put("trajOptMaxVel", speed);
        params.put("moduleType", "1");
        RequestUtils.putJsonData(tag, ApiMethod.plannerConfig+"/"+robotId, JSON.toJSONString(params), handler, ActivityUtils.getTopActivity());
    }

}
