/*
 * UC SDK parameters that UCJiuYou reads when it builds GameParamInfo and PaymentInfo.
 */
package com.dalvevex.lal.uc;

/**
 * 此处设置UC SDK功能参数,请根据需求,进行修改
 * */
public class UCSdkConfig {

    public static int cpId = 31948;
    public static int gameId = 534801;
    public static int serverId = 2441;

    /**
     * UC SDK的调试
     */
    public static boolean debugMode = false;



}
