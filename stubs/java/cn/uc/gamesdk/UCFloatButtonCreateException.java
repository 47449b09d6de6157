// Stand-in for the UC game SDK's error for showing a floating button that was not created.
package cn.uc.gamesdk;

public class UCFloatButtonCreateException extends Exception {
}
