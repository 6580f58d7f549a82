/*
 * Public mutable holder for the user name and password typed at login.
 */
package com.telrevan.cncvalley.beans;

/**
 * 对应登陆时的用户输入信息的信息类
 */

public class LoginInfo {

    public String use_name;
    public String    pwd;

}
