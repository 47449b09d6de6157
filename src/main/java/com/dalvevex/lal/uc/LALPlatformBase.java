/*
 * Declares the setup, login, logout, recharge, account switch, floating dialog and exit calls a
 * platform wrapper provides.
 */
package com.dalvevex.lal.uc;

public interface LALPlatformBase {

    void initApp();

    void accountLogin();

    void accountLogout();

    void recharge(final String money, String orderid, String pExtern);

    void changeAccount();

    void Accountpic();
    
    void showmovedaloge();
    
    void hidemovedaloge();
    
    void sdkexit();
}
