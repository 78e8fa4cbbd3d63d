/*
 * Parcelable payload describing one indulgence dialog: its content text, whether to show the
 * certification and update buttons, and whether cancelling exits the game. It also carries the
 * notice URL and two optional tip lines. It travels as an Intent extra from
 * ShowIndulgenceDialogTask, so every field must survive writeToParcel and the Parcel constructor.
 */
package com.zeus.core.indulgence;

import android.os.Parcel;
import android.os.Parcelable;

public class IndulgenceInfo implements Parcelable {
	
	/**
	 * Android looks up this public static field by the name CREATOR when unparceling.
	 */
	public static final Parcelable.Creator<IndulgenceInfo> CREATOR = new IndulgenceInfoCreator();

	private String content;
	private boolean showCertification;
	private boolean showUpdateInfo;
	private boolean exitGame;
	private String noticeUrl;
	private String tips1;
	private String tips2;
	
	public IndulgenceInfo() {
		
	}
	
	/**
	 * Reads fields in exactly the order writeToParcel writes them; a new field must be added at
	 * the same position in both.
	 */
	protected IndulgenceInfo(Parcel in) {
		this.content = in.readString();
		// Booleans are stored as one byte each, 1 or 0, and any non-zero byte reads back as true.
		this.showCertification = in.readByte() != 0;
		this.showUpdateInfo = in.readByte() != 0;
		this.exitGame = in.readByte() != 0;
		this.noticeUrl = in.readString();
		this.tips1 = in.readString();
		this.tips2 = in.readString();
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isExitGame() {
		return exitGame;
	}

	public void setExitGame(boolean exitGame) {
		this.exitGame = exitGame;
	}

	public String getNoticeUrl() {
		return noticeUrl;
	}

	public void setNoticeUrl(String noticeUrl) {
		this.noticeUrl = noticeUrl;
	}

	public boolean isShowCertification() {
		return showCertification;
	}

	public void setShowCertification(boolean showCertification) {
		this.showCertification = showCertification;
	}

	public String getTips1() {
		return tips1;
	}

	public void setTips1(String tips1) {
		this.tips1 = tips1;
	}

	public boolean isShowUpdateInfo() {
		return showUpdateInfo;
	}

	public void setShowUpdateInfo(boolean showUpdateInfo) {
		this.showUpdateInfo = showUpdateInfo;
	}

	public String getTips2() {
		return tips2;
	}

	public void setTips2(String tips2) {
		this.tips2 = tips2;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		return "IndulgenceInfo{" +
				"content='" + content + '\'' +
				", showCertification=" + showCertification +
				", showUpdateInfo=" + showUpdateInfo +
				", exitGame=" + exitGame +
				", noticeUrl='" + noticeUrl + '\'' +
				", tips1='" + tips1 + '\'' +
				", tips2='" + tips2 + '\'' +
				'}';
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.content);
		dest.writeByte(this.showCertification ? (byte) 1 : (byte) 0);
		dest.writeByte(this.showUpdateInfo ? (byte) 1 : (byte) 0);
		dest.writeByte(this.exitGame ? (byte) 1 : (byte) 0);
		// Null strings are written as null and read back as null by Parcel.
		dest.writeString(this.noticeUrl);
		dest.writeString(this.tips1);
		dest.writeString(this.tips2);
	}

}
