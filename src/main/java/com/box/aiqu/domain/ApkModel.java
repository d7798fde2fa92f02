/*
 * Serializable game record with package name, name, download URL, id, icon URL and a priority
 * defaulting to 50.
 */
package com.box.aiqu.domain;

import java.io.Serializable;

public class ApkModel implements Serializable {

	private static final long serialVersionUID = 1L;
	/**游戏包名*/
	public String packagename;
	/**游戏名*/
	public String name;
	/**游戏下载地址*/
	public String url;
	public String id;
	/**游戏图标地址*/
	public String iconUrl;
	public int priority = 50;

}
