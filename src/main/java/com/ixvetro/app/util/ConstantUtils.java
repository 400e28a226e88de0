/*
 * Holds app-wide constants, a few mutable static fields that any screen can read or overwrite
 * (UID, current city and location, LoginInfo), and static helpers. The helpers turn numeric or
 * string codes into localized labels through ResUtils, add a sign to amounts, mask phone and ID
 * numbers and format decimals. Each code mapper starts from an empty string and returns it when no
 * case matches, so an unknown code shows as blank text.
 */
package com.ixvetro.app.util;

import com.ixvetro.app.R;
import com.ixvetro.app.bean.LoginBean;
import com.xuexiang.xutil.resource.ResUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConstantUtils {

    //头像圆角角度
    public static final int COMPANY_DEATIL_LOGO_ROUNDCORNER_SIZE = 8;

    //企业帐号
    public static final int ACCOUNT_TYPE_COMPANY = 1;

    //个人帐号
    public static final int ACCOUNT_TYPE_PERSONAL = 2;

    //刷新方式
    public static final int PULLDOWN_REFRESH_TYPE = 1;//下拉刷新
    public static final int PULLUP_LOADMORE_TYPE = 2;//加载更多

    //积分获取方式 1：充值 2：消费
    public static final int INTEGRAL_RECORD_RECHARGE_TYPE = 1;
    public static final int INTEGRAL_RECORD_CONSUME_TYPE = 2;

    //职位置顶状态 1：已置顶 2：未置顶
    public interface JobTopStatus{
        int JOB_STATUS_TOP = 1;
        int JOB_STATUS_NOT_TOP = 2;
    }

    /**
     * 用户身份
     */
    public static String UID = "";

    /**
     * These codes are the strings "1" to "5", unlike the int constants above, so compare them with
     * equals rather than ==.
     */
    public interface JobListType{
        String JobListRecommend="1";
        String JobListNearby="2";
        String JobListAll="3";
        String JobListZaizhao="4";
        String JobAll="5";
    }






    /**
     * 当前城市名称及经纬度
     */
    public static String currentCityName = "";
    /**
     * Both location fields start as "" and are plain static fields with no locking, so they hold
     * whatever the last writer set.
     */
    public static String currentLatlng = "";

    /**
     * The anchors make find() act as a full match: the input must be exactly 11 digits beginning
     * with 1. For example, "13800000000" passes, while "1380000000" (10 digits) and
     * "+8613800000000" fail. A null argument throws NullPointerException from matcher().
     */
    public static boolean isPhoneNumber(String phoneNumber){

        Pattern p = Pattern.compile("^1\\d{10}$");
        Matcher m = p.matcher(phoneNumber);
        return m.find();

    }

    /**
     * 登录信息的各种状态
     */
    public static LoginBean LoginInfo;


    /**
     * Codes 1 to 7 and 10 to 14 each map to their own string resource; 8, 9 and any other value
     * give "".
     */
    public static String getTypeNameByType(int type){
        String typeName = "";
        switch (type){
            case 1:
                typeName = ResUtils.getString(R.string.type_one);
                break;
            case 2:
                typeName = ResUtils.getString(R.string.type_two);
                break;
            case 3:
                typeName = ResUtils.getString(R.string.type_three);
                break;
            case 4:
                typeName = ResUtils.getString(R.string.type_four);
                break;
            case 5:
                typeName = ResUtils.getString(R.string.type_five);
                break;
            case 6:
                typeName = ResUtils.getString(R.string.type_six);
                break;
            case 7:
                typeName = ResUtils.getString(R.string.type_seven);
                break;
            case 10:
                typeName = ResUtils.getString(R.string.type_ten);
                break;
            case 11:
                typeName = ResUtils.getString(R.string.type_eleven);
                break;
            case 12:
                typeName = ResUtils.getString(R.string.type_twelve);
                break;
            case 13:
                typeName = ResUtils.getString(R.string.type_thirteen);
                break;
            case 14:
                typeName = ResUtils.getString(R.string.type_fourteen);
                break;
        }
        return typeName;
    }


    /**
     * money must parse as a whole number. "0" comes back as "0" with no sign, and input such as
     * "12.5", "" or null makes Integer.valueOf throw NumberFormatException. Non-zero input is
     * prefixed as written, so "007" with type 1 gives "+007".
     */
    public static String getTypeMoneyByType(String money, int type){
        String typeMoney = "";
        //金额为0的情况下
        if(Integer.valueOf(money) == 0){
            return money;
        }

        // Types 1 and 3 get "+" and the other listed types get "-". For example, ("30", 2) gives
        // "-30". Types not listed here, such as 14, give "" even though getTypeNameByType names them.
        switch (type){
            case 1:
                typeMoney = "+" + money;
                break;
            case 2:
                typeMoney = "-" + money;
                break;
            case 3:
                typeMoney = "+" + money;
                break;
            case 4:
                typeMoney = "-" + money;
                break;
            case 5:
                typeMoney = "-" + money;
                break;
            case 6:
                typeMoney = "-" + money;
                break;
            case 7:
                typeMoney = "-" + money;
                break;
            case 10:
                typeMoney = "-" + money;
                break;
            case 11:
                typeMoney = "-" + money;
                break;
            case 12:
                typeMoney = "-" + money;
                break;
            case 13:
                typeMoney = "-" + money;
                break;
        }

        return typeMoney;
    }


    /**
     * Only statuses 1 and 2 map to withdraw labels; anything else yields "".
     */
    public static String getStatuNameByStatus(int status){
        String statuName = "";
        switch (status){
            case 1:
                statuName = ResUtils.getString(R.string.withdraw_status_unfinished);
                break;
            case 2:
                statuName = ResUtils.getString(R.string.withdraw_status_finished);
                break;

        }

        return statuName;
    }

    /**
     * A switch on a String calls hashCode on it, so null throws NullPointerException; only "1" and
     * "2" map to labels, and everything else gives "".
     */
    public static String getSex(String sexNum){
        String sex = "";

        switch (sexNum){
            case "1":
                sex = ResUtils.getString(R.string.sex_man);
                break;
            case "2":
                sex = ResUtils.getString(R.string.sex_women);
                break;
        }

        return sex;
    }

    /**
     * 获取工作状态
     */
    public static String getNameByWorkStatus(int workStatus) {
        // Work status codes 1 to 4 each pick a resource string; other codes return "".
        String statusName = "";

        switch (workStatus) {
            case 1:
                statusName = ResUtils.getString(R.string.applicant_detail_work_status_1);
                break;
            case 2:
                statusName = ResUtils.getString(R.string.applicant_detail_work_status_2);
                break;
            case 3:
                statusName = ResUtils.getString(R.string.applicant_detail_work_status_3);
                break;
            case 4:
                statusName = ResUtils.getString(R.string.applicant_detail_work_status_4);
                break;
        }

        return statusName;
    }

    /**
     * 获取工作性质
     */
    public static String getNameByWorkNature(int workNature) {
        // Only natures 1 and 2 are known; any other code returns "".
        String natureString = "";
        switch (workNature) {
            case 1:
                natureString = ResUtils.getString(R.string.applicant_detail_work_nature_1);
                break;
            case 2:
                natureString = ResUtils.getString(R.string.applicant_detail_work_nature_2);
                break;
        }
        return natureString;
    }

    /**
     * 显示隐藏的手机号
     */
    public static String getSecretPhone(String phone) {
        if(StringUtils.isEmpty(phone))
            return "";
        // The first run of 11 digits keeps its first 3 and last 4 digits and masks the middle 4,
        // e.g. "13812345678" becomes "138****5678". The pattern is not anchored, so shorter digit
        // strings come back unchanged and digits after the first 11 stay visible.
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2");
    }

    /**
     * 显示隐藏的身份证
     * @param idCard 身份证号码
     */
    public static String getIdCardNum(String idCard) {
        if(StringUtils.isEmpty(idCard))
            return "";
        // In an 18-character run, the first 4 digits and the last 4 word characters (so a trailing
        // letter survives) are kept, and the middle 10 are replaced by 8 asterisks. For example,
        // "123456789012345678" becomes "1234********5678". A 15-digit number does not match and is
        // returned as is.
        return idCard.replaceAll("(\\d{4})\\d{10}(\\w{4})","$1********$2");
    }

    /**
     * 保留两位小数点
     */
    public static String keepTwoNumAfterPoint(double numDouble){
        // Rounds to two decimals, e.g. 3.14159 gives "3.14" and 5 gives "5.00"; with no Locale
        // argument, the default locale decides the decimal separator.
        return String.format("%.2f",numDouble);
    }


}
