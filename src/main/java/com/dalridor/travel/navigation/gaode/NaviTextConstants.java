/*
 * Groups fixed Chinese display words for distances, places, transit steps and navigation prompts
 * as public static final String constants, each documented by its own text.
 */
package com.dalridor.travel.navigation.gaode;

/**
 * Each field is a compile-time constant, so Java inlines its value into the classes that use it,
 * and changing one means recompiling them. RouteSelectAdapter appends kilometers directly after a
 * number with no space, for example 2.5 followed by the kilometre word.
 */
public class NaviTextConstants {
    /**
     * 公里
     */
    public static final String kilometers = "公里";

    /**
     * 米
     */
    public static final String meters = "米";

    /**
     * 步行
     */
    public static final String walking = "步行";

    /**
     * 去往
     */
    public static final String heading = "去往";

    /**
     * 车站
     */
    public static final String busStation = "车站";

    /**
     * 目的地
     */
    public static final String destination = "目的地";

    /**
     * 出发地
     */
    public static final String origin = "出发地";

    /**
     * 大约
     */
    public static final String approximately = "大约";

    /**
     * 方向
     */
    public static final String direction = "方向";

    /**
     * 上车
     */
    public static final String boarding = "上车";

    /**
     * 下车
     */
    public static final String alighting = "下车";

    /**
     * 站
     */
    public static final String stop = "站";

    /**
     * 交叉路口
     */
    public static final String crossing = "交叉路口";

    /**
     * 类别
     */
    public static final String category = "类别";

    /**
     * 地址
     */
    public static final String address = "地址";

    /**
     * 上一步
     */
    public static final String previousStep = "上一步";

    /**
     * 下一步
     */
    public static final String nextStep = "下一步";

    /**
     * 公交
     */
    public static final String bus = "公交";

    /**
     * 乘车
     */
    public static final String ride = "乘车";

    /**
     * 到达
     */
    public static final String arrival = "到达";
}
