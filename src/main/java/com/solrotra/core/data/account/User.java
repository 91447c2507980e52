/*
 * Describes a user: full name, gender, mobile, email, avatar Image, linked Account, and the id and
 * name of the joined organization. joinedOrgId is a boxed Long, so it can be null where a
 * primitive id cannot.
 */
package com.solrotra.core.data.account;

import com.solrotra.core.data.base.Image;

public class User {
    /**
     * Primitive long, so it defaults to 0 when never assigned.
     */
    private long id;
    private String fullname;

    //性别
    private Gender gender;

    //电话
    private String mobile;
    //邮箱
    private String email;
    //头像
    private Image headpic;

    //账户信息
    private Account account;

    //加入的组织id
    private Long joinedOrgId;
    private String joinedOrgName;


    public String getFullName() {
        return "";
    }

    public void setFullName(String fullname) {

    }

    public Gender getGender() {
        return  null;
    }

    public void setGender(Gender gender) {

    }

    public String getMobile() {
        return "";
    }

    public void setMobile(String mobile) {

    }

    public String getEmail() {
        return "";
    }

    public void setEmail(String email) {

    }

    public Image getHeadpic() {
        return null;
    }

    public void setHeadpic(Image headpic) {

    }


    public String getJoinedOrgName() {
        return "";
    }






}
