/*
 * A plain holder for one download record: its row id, the library file id, the name, URL and file
 * name, the byte counts and a status. The setters store values without checks.
 */
package com.soldelio.showcase.bean;

import java.io.Serializable;

/**
 * A download of a library file, kept in showcase_files_download so it can resume.
 */
public class DownloadBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The record's own id, separate from fileId, which ShowcaseApp.mapTask uses as its key.
	 */
	private int id;
	private int fileId;
	private String name;
	private String downloadUrl;
	private String savePath;
	private String fileName;
	private int downloadBytes;
	/**
	 * The byte counts are ints, so they can hold sizes only up to Integer.MAX_VALUE bytes.
	 */
	private int totalBytes;
	/**
	 * Kept as a raw int; this class defines no status constants.
	 */
	private int downloadStatus;

	public DownloadBean() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getFileId() {
		return fileId;
	}

	public void setFileId(int fileId) {
		this.fileId = fileId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setDownloadBytes(int downloadBytes) {
		this.downloadBytes = downloadBytes;
	}

	public int getTotalBytes() {
		return totalBytes;
	}

	public void setTotalBytes(int totalBytes) {
		this.totalBytes = totalBytes;
	}

	public int getDownloadStatus() {
		return downloadStatus;
	}

	public void setDownloadStatus(int downloadStatus) {
		this.downloadStatus = downloadStatus;
	}
}
