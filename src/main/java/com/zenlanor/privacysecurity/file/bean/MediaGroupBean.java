/*
 * Holds a folder name, that folder's list of media items and a flag for whether the whole group is
 * selected. toString returns the name, so the name is what shows wherever the group is turned into
 * text.
 */
package com.zenlanor.privacysecurity.file.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures and videos of one folder.
 */
public final class MediaGroupBean {
	private final String name;
	private List<MediaBean> mediaList = new ArrayList<MediaBean>();
	private boolean allSelected;

	public MediaGroupBean(String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	/**
	 * Returns the live list, not a copy: adding to it or removing from it changes the group.
	 */
	public final List<MediaBean> getMediaList() {
		return mediaList;
	}

	public final void setMediaList(List<MediaBean> mediaList) {
		this.mediaList = mediaList;
	}

	public final boolean isAllSelected() {
		return allSelected;
	}

	public final void setAllSelected(boolean allSelected) {
		this.allSelected = allSelected;
	}

	@Override
	public final String toString() {
		return name;
	}
}
