/*
 * Keeps the app's UI language in the SPUtil preference under the key "Language" as one of a fixed
 * set of codes, such as "rCN", "ja_JP" or "de-rDE", and turns that code into a Locale applied to
 * resources. setCurrentLanguage seeds the preference from the system locale only when nothing is
 * stored yet. attachBaseContext applies the stored code to a Context, while switchLanguage applies
 * a given code and then saves it. getLanStr maps a code to a language_COUNTRY tag.
 * getLanguageLocale, switchLanguage and getLanStr each list the same codes, so a new language has
 * to be added to all three and to setCurrentLanguage.
 */
package com.lorvera.baselibrary.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.lorvera.baselibrary.base.BaseApp;

import java.util.Locale;

/**
 * 国际化管理类
 */
public class LocaleUtils {

    
    /**
     * 获取系统的语言设置
     */
    public static Locale getSysLocale() {
        // On API 24 and above this reads the first entry of the user's preferred-language list; on
        // older versions it uses the JVM default locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return LocaleList.getDefault().get(0);
        } else {
            return Locale.getDefault();
        }
    }

    /**
     * 初始化语言设置 (通过系统的语言设置,初始化应用的语言设置)
     */
    public static void setCurrentLanguage() {
        Locale locale = getSysLocale();
        // The empty default marks that nothing has been stored yet. Every branch below writes only
        // in that case, so a language the user already chose is never replaced by the system
        // locale.
        String language = SPUtil.getInstance().getString("Language", "");
        // Checks the two-letter language code against each supported language in turn; the first
        // match decides which code gets stored.
        if (locale.getLanguage().endsWith("zh")) {
            //中文
            if (TextUtils.isEmpty(language)) {
                // isZh decides between Simplified and Traditional; any zh locale it does not judge
                // to be Simplified is stored as "rTW".
                if (isZh(locale)) {
                    //中文 简体
                    SPUtil.getInstance().put("Language", "rCN");
                } else {
                    //中文 繁体
                    SPUtil.getInstance().put("Language", "rTW");
                }
            }
        } else if (locale.getLanguage().endsWith("en")) {
            //英文
            if (TextUtils.isEmpty(language)) {
                SPUtil.getInstance().put("Language", "en");
            }
        } else if (locale.getLanguage().endsWith("ja")) {
            //日文
            if (TextUtils.isEmpty(language)) {
                SPUtil.getInstance().put("Language", "ja_JP");
            }
        } else if (locale.getLanguage().endsWith("ko")) {
            //韩文
            if (TextUtils.isEmpty(language)) {
                SPUtil.getInstance().put("Language", "ko_KR");
            }
        } else if (locale.getLanguage().endsWith("de")) {
            //德文
            if (TextUtils.isEmpty(language)) {
                SPUtil.getInstance().put("Language", "de-rDE");
            }
        } else if (locale.getLanguage().endsWith("da")) {
            //丹麦
            if (TextUtils.isEmpty(language)) {
                SPUtil.getInstance().put("Language", "da");
            }
        } else if (locale.getLanguage().endsWith("nl")) {
            //荷兰
            if (TextUtils.isEmpty(language)) {
                SPUtil.getInstance().put("Language", "nl");
            }
        } else if (locale.getLanguage().endsWith("fi")) {
            //芬兰
            if (TextUtils.isEmpty(language)) {
                SPUtil.getInstance().put("Language", "fi");
            }
        } else if (locale.getLanguage().endsWith("it")) {
            //意大利语
            if (TextUtils.isEmpty(language)) {
                SPUtil.getInstance().put("Language", "it");
            }
        } else if (locale.getLanguage().endsWith("nb")) {
            //挪威
            if (TextUtils.isEmpty(language)) {
                SPUtil.getInstance().put("Language", "nb");
            }
        } else if (locale.getLanguage().endsWith("pl")) {
            //波兰
            if (TextUtils.isEmpty(language)) {
                SPUtil.getInstance().put("Language", "pl");
            }
        } else if (locale.getLanguage().endsWith("pt")) {
            //葡萄牙
            if (TextUtils.isEmpty(language)) {
                SPUtil.getInstance().put("Language", "pt");
            }
        } else if (locale.getLanguage().endsWith("es")) {
            //西班牙
            if (TextUtils.isEmpty(language)) {
                SPUtil.getInstance().put("Language", "es");
            }
        } else if (locale.getLanguage().endsWith("sv")) {
            //瑞典
            if (TextUtils.isEmpty(language)) {
                SPUtil.getInstance().put("Language", "sv");
            }
        } else if (locale.getLanguage().endsWith("fr")) {
            //法国
            if (TextUtils.isEmpty(language)) {
                SPUtil.getInstance().put("Language", "fr-rFR");
            }
        } else {
            // Any system language not listed above defaults to the "en" code.
            if (TextUtils.isEmpty(language)) {
                SPUtil.getInstance().put("Language", "en");
            }
        }
    }


    /**
     * 判断系统语言是否是简体中文
     *
     * @return
     */
    public static boolean isZh(Locale locale) {
        // getDisplayCountry and getDisplayScript render names in the default locale's language, so
        // the result depends on that language. For example, zh-CN shown in Chinese gives the
        // country name 中国, and the method returns true.
        if (locale.getLanguage().endsWith("zh")) {
            return "中国".equals(locale.getDisplayCountry()) || "中国大陆".equals(locale.getDisplayCountry()) || "简体中文".equals(locale.getDisplayScript());
        } else {
            return false;
        }
    }

    /**
     * 切换语言
     *
     * @param context
     * @return
     */
    public static Context attachBaseContext(Context context) {
        // On API 24 and above this returns a new configured Context, which the caller must use as
        // the base context. Older versions change the given context's resources in place and
        // return that same context.
        if (Build.VERSION.SDK_INT >= 24) {
            return updateResources(context);
        } else {
            // The default here is "en", not the empty string used in setCurrentLanguage, so a
            // missing preference means English.
            String language = SPUtil.getInstance().getString("Language", "en");
            switchLanguage(language, context);
        }
        return context;
    }

    /**
     * Reached only on API 24 and above through attachBaseContext; it builds a Context whose
     * configuration carries the stored language.
     */
    @TargetApi(24)
    private static Context updateResources(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        String language = SPUtil.getInstance().getString("Language", "en");
        Locale local = getLanguageLocale(language);
        LocaleList localeList = new LocaleList(local);
        // setDefault changes the process-wide default LocaleList, not only this configuration.
        LocaleList.setDefault(localeList);
        configuration.setLocales(localeList);
        configuration.setLocale(local);
        return context.createConfigurationContext(configuration);
    }


    /**
     * 获取语言对象
     *
     * @param language
     * @return
     */
    public static Locale getLanguageLocale(String language) {
        // Any unrecognised code falls back to English. language must be non-null, because equals
        // is called on it.
        Locale locale = Locale.ENGLISH;
        if (language.equals("en")) {
            locale = Locale.ENGLISH;
        } else if (language.equals("rCN")) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if (language.equals("rTW")) {
            locale = Locale.TRADITIONAL_CHINESE;
        } else if (language.equals("ja_JP")) {
            //日文
            locale = Locale.JAPANESE;
        } else if (language.equals("ko_KR")) {
            //韩文
            locale = Locale.KOREAN;
        } else if (language.equals("de-rDE")) {
            //德语
            locale = Locale.GERMAN;
        } else if (language.equals("da")) {
            //丹麦
            locale = new Locale("da", "");
        } else if (language.equals("nl")) {
            //荷兰
            locale = new Locale("nl", "");
        } else if (language.equals("fi")) {
            //芬兰
            locale = new Locale("fi", "");
        } else if (language.equals("it")) {
            //意大利
            locale = Locale.ITALIAN;
        } else if (language.equals("nb")) {
            //挪威
            locale = new Locale("nb", "");
        } else if (language.equals("pl")) {
            //波兰
            locale = new Locale("pl", "");
        } else if (language.equals("pt")) {
            //葡萄牙
            locale = new Locale("pt", "");
        } else if (language.equals("es")) {
            //西班牙
            locale = new Locale("es", "");
        } else if (language.equals("sv")) {
            //瑞典
            locale = new Locale("sv", "");
        } else if (language.equals("fr-rFR")) {
            //法国
            locale = Locale.FRANCE;
        }
        return locale;
    }


    /**
     * 切换应用语言并保存到本地
     *
     * @param context
     */

    public static void switchLanguage(String language, Context context) {

        // With a null context the method returns early and the new code is not saved.
        if (context == null) {

            return;

        }

        Resources resources = context.getResources();

        Configuration config = resources.getConfiguration();

        DisplayMetrics dm = resources.getDisplayMetrics();

        // An unrecognised code leaves config.locale as it was, but the code is still saved below.
        if (language.equals("en")) {

            config.locale = Locale.ENGLISH;

        } else if (language.equals("rCN")) {

            config.locale = Locale.SIMPLIFIED_CHINESE;

        } else if (language.equals("rTW")) {

            config.locale = Locale.TRADITIONAL_CHINESE;

        } else if (language.equals("ja_JP")) {

            //日文
            config.locale = Locale.JAPANESE;

        } else if (language.equals("ko_KR")) {

            //韩文
            config.locale = Locale.KOREAN;
        } else if (language.equals("de-rDE")) {

            //德语
            config.locale = Locale.GERMAN;

        } else if (language.equals("da")) {

            //丹麦
            config.locale = new Locale("da", "");

        } else if (language.equals("nl")) {

            //荷兰
            config.locale = new Locale("nl", "");

        } else if (language.equals("fi")) {

            //芬兰
            config.locale = new Locale("fi", "");

        } else if (language.equals("it")) {

            //意大利
            config.locale = Locale.ITALIAN;

        } else if (language.equals("nb")) {

            //挪威
            config.locale = new Locale("nb", "");

        } else if (language.equals("pl")) {

            //波兰
            config.locale = new Locale("pl", "");

        } else if (language.equals("pt")) {

            //葡萄牙
            config.locale = new Locale("pt", "");

        } else if (language.equals("es")) {

            //西班牙
            config.locale = new Locale("es", "");

        } else if (language.equals("sv")) {

            //瑞典
            config.locale = new Locale("sv", "");

        } else if (language.equals("fr-rFR")) {

            //法国
            config.locale = Locale.FRANCE;

        }
        context.createConfigurationContext(config);
        // Updates the configuration of this context's Resources, so resources looked up afterwards
        // use the new locale.
        resources.updateConfiguration(config, dm);
        //保存修改后的语言类型到本地偏好设置中。
        SPUtil.getInstance().put("Language", language);
        // Runs only after the new code has been stored in the preference.
        BaseApp.getInstance().initCounty();
    }

    /**
     * An unknown code returns "zh_CN", unlike the English fallback in getLanguageLocale. Switching
     * on a null string throws a NullPointerException.
     */
    public static String getLanStr(String language) {
        String str = "zh_CN";
        switch (language) {
            case "en":
                str = "en_US";
                break;
            case "rCN":
                str = "zh_CN";
                break;
            case "rTW":
                str = "zh_TW";
                break;
            case "ja_JP":
                str = "ja_JP";
                break;
            case "ko_KR":
                str = "ko_KR";
                break;
            case "de-rDE":
                str = "de_DE";
                break;
            case "da":
                str = "da_DK";
                break;
            case "nl":
                str = "nl_NL";
                break;
            case "fi":
                str = "fi_FI";
                break;
            case "it":
                str = "it_IT";
                break;
            case "nb":
                // The "nb" code maps to "no_NO", not to "nb_NO".
                str = "no_NO";
                break;
            case "pl":
                str = "pl_PL";
                break;
            case "pt":
                str = "pt_PT";
                break;
            case "es":
                str = "es_ES";
                break;
            case "sv":
                str = "sv_SE";
                break;
            case "fr-rFR":
                str = "fr_FR";
                break;
        }
        return str;
    }

    /**
     * This is an instance method, so it needs a LocaleUtils object. When nothing is stored it
     * reads "rCN" and returns false.
     */
    public boolean isEnglish() {
        if (SPUtil.getInstance().getString("Language", "rCN").equals("en")) {
            return true;
        } else {
            return false;
        }
    }


}
