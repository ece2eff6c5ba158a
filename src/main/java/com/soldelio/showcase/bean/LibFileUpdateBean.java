/*
 * Records the name and type of the file that a library file replaced, keyed by that file's id, so
 * the older copy can still be found on disk.
 */
package com.soldelio.showcase.bean;

import java.io.Serializable;

/**
 * The file that a library file replaced (showcase_update), so the old copy on disk still counts as
 * downloaded until the new one is fetched.
 */
public class LibFileUpdateBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The id of the library file that replaced the old one, matched against a file bean's id.
	 */
	private int fileId;
	private String oldFileName;
	private String oldFileType;

	public LibFileUpdateBean() {
	}

	public int getFileId() {
		return fileId;
	}

	public void setFileId(int fileId) {
		this.fileId = fileId;
	}

	public String getOldFileName() {
		return oldFileName;
	}

	public void setOldFileName(String oldFileName) {
		this.oldFileName = oldFileName;
	}

	public String getOldFileType() {
		return oldFileType;
	}

	public void setOldFileType(String oldFileType) {
		this.oldFileType = oldFileType;
	}
}
