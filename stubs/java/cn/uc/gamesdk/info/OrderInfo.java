// Stand-in for the UC game SDK's record of a paid order.
package cn.uc.gamesdk.info;

public class OrderInfo {
}
