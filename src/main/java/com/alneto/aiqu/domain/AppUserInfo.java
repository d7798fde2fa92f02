/*
 * Holds a user's profile and account values as plain settable fields. Most String fields start as
 * the empty string, so their getters return "" rather than null unless a setter stores null.
 * goldcoin and monthcard_expiry_time start at 0, and monthcard_surplus_number starts null.
 */
package com.alneto.aiqu.domain;

/**
 * 个人信息对象实体
 * 
 */
public class AppUserInfo  {

	private String user_login = ""; // 用户账号
	private String user_nicename = ""; // 用户昵称
	private String avatar = ""; // 用户头像
	private String mobile = ""; // 手机号码
	private String total_money = ""; // 总收入（充值）
	/**
	 * The only int balance; ptb, cash and total_money are Strings and need parsing before any
	 * arithmetic.
	 */
	private int goldcoin; // 金币
	private String ptb = ""; // 盒子币
	private String remark = ""; // 签名
	private String cash = "";	//提现的充值币
	/**
	 * is_real, deletePackageType and mothcard are plain Strings defaulting to ""; this class gives
	 * their text no meaning, so callers decide how to read it.
	 */
	private String is_real = "";
	private String deletePackageType = "";
	private String mothcard = "";
	/**
	 * Defaults to 0, the same value an unset field holds, so 0 can't be told apart from "never
	 * set".
	 */
	private long monthcard_expiry_time;
	/**
	 * The one String field without an initializer, so its getter returns null, not "", until a
	 * value is set.
	 */
	private String monthcard_surplus_number;


	public String getUser_login() {
		return user_login;
	}

	public void setUser_login(String user_login) {
		this.user_login = user_login;
	}

	public String getUser_nicename() {
		return user_nicename;
	}

	public void setUser_nicename(String user_nicename) {
		this.user_nicename = user_nicename;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getTotal_money() {
		return total_money;
	}

	public void setTotal_money(String total_money) {
		this.total_money = total_money;
	}


	public int getGoldcoin() {
		return goldcoin;
	}

	public void setGoldcoin(int goldcoin) {
		this.goldcoin = goldcoin;
	}

	public String getPtb() {
		return ptb;
	}

	public void setPtb(String ptb) {
		this.ptb = ptb;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCash() {
		return cash;
	}

	public void setCash(String cash) {
		this.cash = cash;
	}

	public String getIs_real() {
		return is_real;
	}

	public void setIs_real(String is_real) {
		this.is_real = is_real;
	}

	public String getDeletePackageType() {
		return deletePackageType;
	}

	public void setDeletePackageType(String deletePackageType) {
		this.deletePackageType = deletePackageType;
	}

	public String getMothcard() {
		return mothcard;
	}

	public void setMothcard(String mothcard) {
		this.mothcard = mothcard;
	}

	public long getMonthcard_expiry_time() {
		return monthcard_expiry_time;
	}

	public void setMonthcard_expiry_time(long monthcard_expiry_time) {
		this.monthcard_expiry_time = monthcard_expiry_time;
	}

	public String getMonthcard_surplus_number() {
		return monthcard_surplus_number;
	}

	public void setMonthcard_surplus_number(String monthcard_surplus_number) {
		this.monthcard_surplus_number = monthcard_surplus_number;
	}
}
