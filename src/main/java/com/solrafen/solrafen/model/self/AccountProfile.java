/*
 * Plain data holder for an account profile. It has string fields for user name, nickname, mobile,
 * invitation code and count, isInvited and mobilepassed, plus two nested holders: Realname, a
 * value with an isCert flag, and Bankinfo, a value with an isAdd flag. Every member is a plain get
 * or set with no logic. Flag-like fields are strings rather than booleans, so callers compare
 * text.
 */
package com.solrafen.solrafen.model.self;

public class AccountProfile {

    /**
     * Kept as a String like every other field here, so a count must be parsed before any
     * arithmetic.
     */
    private String invitationCnt;
    private String invitation_code;
    private String user_name;

    public String getInvitationCnt() {
        return invitationCnt;
    }

    public void setInvitationCnt(String invitationCnt) {
        this.invitationCnt = invitationCnt;
    }

    public Bankinfo getBankinfo() {
        return bankinfo;
    }

    public void setBankinfo(Bankinfo bankinfo) {
        this.bankinfo = bankinfo;
    }

    /**
     * Package-private, unlike the private string fields, so classes in this package can read it
     * without the getter.
     */
    Bankinfo bankinfo;

    public Realname getRealname() {
        return realname;
    }

    public void setRealname(Realname realname) {
        this.realname = realname;
    }

    Realname realname;

    // 用户名
    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    // 邀请码
    public String getInvitation_code() {
        return invitation_code;
    }

    public void setInvitation_code(String invitation_code) {
        this.invitation_code = invitation_code;
    }

    private String mobilepassed;

    public String getMobilepassed() {
        return mobilepassed;
    }

    public void setMobilepassed(String mobilepassed) {
        this.mobilepassed = mobilepassed;
    }

    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    private String nickname;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    private String isInvited;

    public String getIsInvited() {
        return isInvited;
    }

    public void setIsInvited(String isInvited) {
        this.isInvited = isInvited;
    }


    /**
     * BindBankCardActivity reads the same realname.value and realname.isCert paths from raw JSON.
     * It treats isCert equal to the text "1" as certified, so that is the value this flag is
     * compared with there.
     */
    public static class Realname {

        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getIsCert() {
            return isCert;
        }

        public void setIsCert(String isCert) {
            this.isCert = isCert;
        }

        private String isCert;

    }

    public static class Bankinfo {


        private String isAdd;

        public String getIsAdd() {
            return isAdd;
        }

        public void setIsAdd(String isAdd) {
            this.isAdd = isAdd;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        private String value;


    }


}
