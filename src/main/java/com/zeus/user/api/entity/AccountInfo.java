/*
 * Mutable bean holding an account's id, password and real-name flag; setters store values
 * unchecked, so nulls pass through and fields can be set in any order.
 */
package com.zeus.user.api.entity;

public class AccountInfo {
    /**
     * 账号id
     */
    private String accountId;
    /**
     * 密码
     */
    private String password;
    /**
     * 是否实名
     */
    private boolean isRealName;

    public String getAccountId() {
        return accountId;
    }

    public String getPassword() {
        return password;
    }

    public boolean isRealName() {
        return isRealName;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Accessors drop the is prefix, so bean tools see a property named realName, not isRealName.
     */
    public void setRealName(boolean realName) {
        isRealName = realName;
    }

    @Override
    public String toString() {
        return "AccountInfo{" +
                "accountId='" + accountId + '\'' +
                ", password='" + password + '\'' +
                ", isRealName=" + isRealName +
                '}';
    }
}
