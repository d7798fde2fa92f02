/*
 * Serializable download record with public fields read and written directly; priority starts at 50
 * until changed.
 */
package com.alneto.aiqu.domain;

import java.io.Serializable;

public class ApkModel implements Serializable{
	private static final long serialVersionUID = 1L;
	public String id;// 标示ID
	public String name;// 游戏名
	public String packagename;// 游戏包名
	public String url;// 下载地址
	public String iconUrl;// 大图标
	public int priority = 50;// 优先级
	
}
