/*
 * Holds a uid, a user name and three token-related strings, all as text.
 */
package ixravia.cn.vcfilm.base.bean.sinaweibo;

public class Sinaweibo {

    private String uid;
    private String userName;
    /**
     * Snake_case names carry into the accessors, so JavaBean tools see properties named
     * access_token, expires_in and remind_in; renaming a field without its accessors breaks that
     * pairing.
     */
    private String access_token;
    /**
     * expires_in and remind_in are strings, so any time arithmetic on them needs parsing first.
     */
    private String expires_in;
    private String remind_in;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public String getRemind_in() {
        return remind_in;
    }

    public void setRemind_in(String remind_in) {
        this.remind_in = remind_in;
    }
}
