/*
 * Reads gender and age from 15- or 18-character identity card numbers, using only the length to
 * pick digit positions; any other length gives a neutral result.
 */
package com.zalveno.frame.util;

import java.util.Calendar;

/**
 * 描述: 身份证号工具(15位/18位)
 */
public class IdCardUtil {

    /**
     * 描述: 性别, 顺序码末位奇数为男
     *
     * @return "M"(男) / "F"(女), 号码无效时为""
     */
    public static String getGender(String idCard) {
        int index;
        // The sex digit is the 17th character of an 18-character number and the last character of
        // a 15-character one.
        if (idCard != null && idCard.length() == 18)
            index = 16;
        else if (idCard != null && idCard.length() == 15)
            index = 14;
        else
            return "";
        char c = idCard.charAt(index);
        if (c < '0' || c > '9')
            return "";
        return (c - '0') % 2 == 1 ? "M" : "F";
    }

    /**
     * 描述: 按出生日期计算周岁, 号码无效时为0
     */
    public static int getAge(String idCard) {
        String birth;
        if (idCard != null && idCard.length() == 18)
            birth = idCard.substring(6, 14);
        else if (idCard != null && idCard.length() == 15)
            birth = "19" + idCard.substring(6, 12);
        else
            return 0;
        int year, month, day;
        try {
            year = Integer.parseInt(birth.substring(0, 4));
            month = Integer.parseInt(birth.substring(4, 6));
            day = Integer.parseInt(birth.substring(6, 8));
        } catch (NumberFormatException e) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - year;
        int nowMonth = now.get(Calendar.MONTH) + 1;
        // Subtracts one when this year's birthday is still ahead: for someone born on day 15 of
        // month 6, checked in month 3, the year difference is reduced by one.
        if (nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day))
            age--;
        return age;
    }
}
