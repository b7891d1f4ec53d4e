/*
 * Single-method callback that receives a Boolean login state.
 */
package com.valmeza.mike.activity.login;

public interface LoginListener {

    void onGetLoginListenerState(Boolean isLogin);
}
