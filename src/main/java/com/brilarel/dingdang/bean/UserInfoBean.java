/*
 * Holds a user's profile as strings, from names and contact data to the last login IP, time and
 * count, and keeps the school the user signed up with as a long agentId. All values are stored as
 * given, with no format checks on fields such as birthday, email or personCard.
 */
package com.brilarel.dingdang.bean;

/**
 * 用户信息
 */
public class UserInfoBean {

    /**
     * The user ID is a string while agentId is a long, so the two kinds of ID need different types
     * when compared or passed on.
     */
    private String id;//用户ID
    private String userName;//用户名
    private String realName;//真实姓名
    private String nickName;//昵称
    private String phone;//手机号
    private String avator;//头像地址
    private String sex;//性别
    private String personCard;//身份证号
    /**
     * Kept as free text; no date format is enforced here.
     */
    private String birthday;//生日
    private String email;//邮箱
    private String address;//地址
    private String lastLoginIp;//最后登录IP
    private String lastLoginTime;//最后登录时间
    /**
     * A string count, so it must be parsed before arithmetic.
     */
    private String loginCount;//登录次数
    /**
     * A primitive long, so an instance whose agentId was never set also reads 0, the same as
     * having no school.
     */
    private long agentId;//报名的驾校ID，0 表示没有

    public UserInfoBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPersonCard() {
        return personCard;
    }

    public void setPersonCard(String personCard) {
        this.personCard = personCard;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLastLoginIp() {
        return lastLoginIp;
    }

    public void setLastLoginIp(String lastLoginIp) {
        this.lastLoginIp = lastLoginIp;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getLoginCount() {
        return loginCount;
    }

    public void setLoginCount(String loginCount) {
        this.loginCount = loginCount;
    }

    /**
     * Never null, so a test for a school is a comparison against 0.
     */
    public long getAgentId() {
        return agentId;
    }

    public void setAgentId(long agentId) {
        this.agentId = agentId;
    }

    /**
     * Prints all fifteen fields, phone, personCard and email among them, so its output contains
     * personal data wherever it is logged or shown.
     */
    @Override
    public String toString() {
        // String fields go in single quotes and print as 'null' when unset, while agentId goes
        // unquoted, e.g. agentId=0.
        return "UserInfoBean{" +
                "id='" + id + '\'' +
                ", userName='" + userName + '\'' +
                ", realName='" + realName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", phone='" + phone + '\'' +
                ", avator='" + avator + '\'' +
                ", sex='" + sex + '\'' +
                ", personCard='" + personCard + '\'' +
                ", birthday='" + birthday + '\'' +
                ", email='" + email + '\'' +
                ", address='" + address + '\'' +
                ", lastLoginIp='" + lastLoginIp + '\'' +
                ", lastLoginTime='" + lastLoginTime + '\'' +
                ", loginCount='" + loginCount + '\'' +
                ", agentId=" + agentId +
                '}';
    }
}
