/*
 * Integer codes for user roles. TEACHER and MARKET are not final, so, unlike the others, they can
 * be reassigned at runtime.
 */
package com.velriria.teacher.constant;

public class Constants {



    /**
     * 管理员
     */
    public static final int ADMINISTRATOR = 1;
    /**
     * 校长
     */
    public static final int SCHOOLMASTER = 2;

    /**
     * 内勤
     */
    public static final int PERSONNEL = 3;

    /**
     * 半校长
     */
    public static final int HALF_SCHOOL_MASTER = 6;


    /**
     * 教师
     */
    public static  int  TEACHER = 8;

    /**
     *  市场人员
     */
    public static  int  MARKET = 5;




}
