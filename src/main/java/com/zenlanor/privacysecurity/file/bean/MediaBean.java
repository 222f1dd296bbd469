package com.zenlanor.privacysecurity.file.bean;

import java.io.Serializable;

/**
 * A picture or video of the device's media store: its id, file and selection state.
 */
public final class MediaBean implements Serializable {
	private final String picId;
	private final String filePath;
	private final boolean bVideo;
	private boolean bSelected;

	public MediaBean(String picId, String filePath, boolean bVideo) {
		this.picId = picId;
		this.filePath = filePath;
		this.bVideo = bVideo;
	}

	public final String getPicId() {
		return picId;
	}

	public final String getFilePath() {
		return filePath;
	}

	public final boolean isbVideo() {
		return bVideo;
	}

	public final boolean isbSelected() {
		return bSelected;
	}

	public final void setbSelected(boolean bSelected) {
		this.bSelected = bSelected;
	}
}
