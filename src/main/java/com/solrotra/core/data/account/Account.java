/*
 * Holds one account's id, login username, password, token and an untyped permissions object as
 * private fields.
 */
package com.solrotra.core.data.account;

public class Account {
    private long id;

    //登录用户名
    private String username;

    //密码
    private String password;

    //Token
    private String token;

    //权限
    private Object permissions;


    public String getUsername() {
        return "";
    }

    public void getPermission() {

    }
}
