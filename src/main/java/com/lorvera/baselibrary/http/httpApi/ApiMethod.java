/*
 * Holds the relative endpoint paths of the backend HTTP API as public static strings, loosely
 * grouped by first path segment such as account, device, maps, clean, message, robot and task.
 * Callers pass one of these as the url argument of the RequestUtils helpers, which put
 * HttpIp.getIp() in front of it to form the full address. The class has no methods or other state.
 */
package com.lorvera.baselibrary.http.httpApi;

/**
 * The fields are neither final nor private, so assigning one at runtime changes the path for every
 * later request that reads it. No path has a leading slash, because RequestUtils concatenates them
 * directly after the base address.
 */
public class ApiMethod {
    public static String versionList="about/version/list";
    public static String usemap="device/usemap";
    /**
     * Most paths in this early block use the plural maps/ segment, while later entries such as
     * map/shape, map/import and map/availableMaps use the singular. So mapsimport and mapImport
     * point at different endpoints despite their similar names.
     */
    public static String pointlist="maps/poi/list";
    public static String pointupdate="maps/poi/updateall";
    public static String regionlist="maps/region/list";
    public static String regionupdate="maps/region/updateall";
    public static String relatedadd="device/relatedadd";
    public static String reachable="task/plan/reachable";
    public static String plansadd="maps/plan/add";
    public static String plansupdate="maps/plan/update";
    public static String plansremove="maps/plan/remove";
    public static String planslist="maps/plan/list";

    /**
     * These two nest under maps/plan, adding wall and point sub-resources to the plan paths above.
     */
    public  static String planwallupdate="maps/plan/wall/updateall";
    public  static String planpointupdate="maps/plan/point/updateall";
    public static String switchto="device/switchto";
    public static String sendsms="account/sendsms";

    public static String regpush="account/regpush";
    public static String verify="account/verify";
    public static String info="device/info";

    public static String taskaction="device/taskaction";

    /**
     * The clean/logs entries join logs and the action into one segment, unlike the slash-separated
     * clean/report/excel and clean/queue/list below.
     */
    public static String logslist="clean/logslist";
    public static String logsqueue="clean/logsqueue";
    public static String logsremove="clean/logsremove";
    public static String logsdetail="clean/logsdetail";

    public static String logsreport="clean/logsreport";
    public static String logsreportweekdata="clean/logsreportweekdata";

    public static String downloadExcel ="clean/report/excel";


    public static String queueList="clean/queue/list";

    public static String cleanadd="clean/add";

    public static String cleanUpdate="clean/update";
    public static String cleanStart="clean/default/start";

    public static String cleanList="clean/list";

    public static String cleanDefaultList="clean/default/list";

    public static String cleanRemove ="clean/remove";
    /**
     * regionlist_new and regionupdate_new hold the identical string map/shape, so both reach the
     * same path. Listing and updating can only differ in the HTTP method or parameters the caller
     * uses, and editing one field leaves the other unchanged.
     */
    public static String regionlist_new="map/shape";
    public static String regionupdate_new="map/shape";



    public static String updatename="device/updatename";

    public static String login="account/login";
    public static String register="account/register";
    public static String verifyunphone="account/verifyunphone";
    public static String forgetpassword="account/forgetpassword";


    public static String elevatorlist="maps/poi/elelist";

    public static String navmode="device/switchnavmode";

    public static String mapsdevicelist="maps/devicelist";
    public static String mapsimport="maps/import";
    public static String mapsimportlist="maps/importlist";
    public static String projects="account/projects";
    public static String mapinit="device/mapinit";
    public static String privacypolicy ="about/private";

    public static String useragreement ="about/useragreement";

    public static String logout="account/logout";


    public static String unregister="account/unregister";

    public static String userlist="account/userlist";

    public static String userremove="account/userremove";
    public static String userstatus="account/userstatus";

    public static String version="about/version";

    public static String warnlog="message/warnlog";
    public static String newlist="message/newlist";
    public static String firmwarelogs="message/firmwarelogs"; // 固件更新
    public static String operationlog="message/operationlog";
    public static String firmwareupdate="device/firmware/update";

    public static String newdevicelist="message/newdevicelist";

    public static String newfirmware="message/newfirmware";

    public static String userorgan="account/userorgan";

    public static String unread="notice/unread";

    public static String applylogs="message/applylogs";

    public static String applyupdate="message/applyupdate";

    public static String userinfo="account/userinfo";
    public static String updateuserinfo="account/updateuserinfo";

    public static String mapsUpdate="maps/update";

    public static String usestatus="device/usestatus";

    /**
     * The device settings below follow a get/update pattern. Battery, cleanmode and movespeed also
     * have a recovery path, while volume and material have only get and update.
     */
    public static String batteryget="device/battery/get";

    public static String batteryupdate="device/battery/update";
    public static String batteryrecovery="device/battery/recovery";

    public static String cleanmodeupdate="device/cleanmode/update";
    public static String cleanmoderecovery="device/cleanmode/recovery";
    public static String cleanmodeget="device/cleanmode/get";

    /**
     * The curupdate and curget pair is separate from the cleanmode get and update above, and their
     * field names differ in case (cleanmodecurupdate versus cleanmodeCurget).
     */
    public static String cleanmodecurupdate="device/cleanmode/curupdate";


    public static String cleanmodeCurget="device/cleanmode/curget";

    public static String movespeedupdate="device/movespeed/update";
    public static String movespeedrecovery="device/movespeed/recovery";
    public static String movespeedget="device/movespeed/get";

    public static String volumeupdate="device/volume/update";
    public static String volumeget="device/volume/get";

    public static String materialupdate="device/material/update";
    public static String materialget="device/material/get";

   public static String plansrecord="device/recordplan";


    public static String remove="device/remove";

    public static String mapsremove="maps/remove";

    public static String mapsrecord="device/recordmap";

    public static String applyusedevice="device/applyusedevice";

    public static String relateds="device/relateds";

    /**
     * From here on the path segments use camelCase, such as addUser2Project and queryUserProjects,
     * so their exact spelling must be kept as written.
     */
    public static String addCleanTask="task/task";
    public static String addUser="user/addUser2Project";
    public static String addProject2User="user/addProject2User";

    public static String queryUserProjects="user/queryUserProjects";

    public static String updateUserAppRole="user/updateUserAppRole";

    public static String removeUserFromProject="user/removeUserFromProject";

    public static String userNotBelongProjects="project/userNotBelongProjects";

    public static String robotDeviceList="robot/deviceList";
    public static String robotDeviceStatus="robot/deviceStatus";

    public static String mapImport ="map/import";//地图导入
    public static String mapValidation ="map/validation";//地图验证激活
    public static String bakMapRobot ="robot/bakMapRobot";
    public static String planIssued ="task/planIssued";

    public static String availablemaps ="map/availableMaps";
    public static String chargePile ="map/chargePile";

    public static String bakMapDetail ="map/bakMapDetail";

    public static String planPath ="map/plan/path";

    public static String mapPoint ="map/mapPoint";

    public static String versionPartial="version/partial";
    /**
     * unReadQuantity nests three levels under robot, while unread further up sits under notice, so
     * the two are distinct endpoints.
     */
    public static String unReadQuantity="robot/message/unread/quantity";

    public static String taskReport ="task/report";

    public static String robotConfig="device/robotConfig";


    public static String secureConfig="robot/secureConfig";


    public static String resetScreenPwd="robot/secureConfig/screen/reset";

    public static String resetSecurePwd="robot/secureConfig/secure/reset";

    public static String plannerConfig="device/plannerConfig";

    public static String consumablesReset="robot/consumables/reset";
    /**
     * checkConsumable is the only path containing a hyphen, and msgConfig's field name differs
     * from its path segment msgCnf.
     */
    public static String checkConsumable="robot/check-consumable";
    public static String msgConfig="user/msgCnf";

}
