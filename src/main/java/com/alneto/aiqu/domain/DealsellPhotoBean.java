/*
 * Pairs a photo path with a flag, FLAG_NEW or FLAG_NORMAL. The constructor takes the flag first,
 * and setFlag accepts any int without checking it.
 */
package com.alneto.aiqu.domain;

public class DealsellPhotoBean {

	private String mPath;
	private int mFlag;

	public static final int FLAG_NEW = 1;
	public static final int FLAG_NORMAL = 2;

	public DealsellPhotoBean(int flag, String path) {
		this.mFlag = flag;
		this.mPath = path;
	}

	public String getPath() {
		return mPath;
	}

	public void setPath(String mPath) {
		this.mPath = mPath;
	}

	public int getFlag() {
		return mFlag;
	}

	public void setFlag(int mFlag) {
		this.mFlag = mFlag;
	}
}
