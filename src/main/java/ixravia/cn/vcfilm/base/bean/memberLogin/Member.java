/*
 * Carries one member's profile as JavaBean properties: text fields for id, mobile, password, nick
 * name, gender, birthday, integral, grade details and two linked ids, plus two boolean flags.
 * Every text field stays null until its setter runs, and the flags start false.
 */
package ixravia.cn.vcfilm.base.bean.memberLogin;

public class Member {

    private String id;
    private String mobile;
    private String password;
    private String nickName;
    private String gender;
    /**
     * Stored as raw text with no format check, so date comparisons or arithmetic need parsing by
     * the caller.
     */
    private String birthday;
    /**
     * Kept as a String, so any arithmetic on it needs parsing first, and a null or non-numeric
     * value fails at that parse rather than here.
     */
    private String integral;
    private String grade;
    private String gradeName;
    private String memberRelationId;
    private String openAppId;
    /**
     * Primitive booleans cannot be null: a source that never sets them leaves them false, which
     * cannot be told apart from an explicit false.
     */
    private boolean balancePassword;
    private boolean bindHipiao;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getMemberRelationId() {
        return memberRelationId;
    }

    public void setMemberRelationId(String memberRelationId) {
        this.memberRelationId = memberRelationId;
    }

    public String getOpenAppId() {
        return openAppId;
    }

    public void setOpenAppId(String openAppId) {
        this.openAppId = openAppId;
    }

    /**
     * Boolean getters use the is prefix, so bean-property tools see these as balancePassword and
     * bindHipiao; renaming the method renames the property.
     */
    public boolean isBalancePassword() {
        return balancePassword;
    }

    public void setBalancePassword(boolean balancePassword) {
        this.balancePassword = balancePassword;
    }

    public boolean isBindHipiao() {
        return bindHipiao;
    }

    public void setBindHipiao(boolean bindHipiao) {
        this.bindHipiao = bindHipiao;
    }
}
