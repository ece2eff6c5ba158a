/*
 * A plain holder for one configuration row: client id, type, description and update date. All are
 * strings, set and read through accessors without any checks.
 */
package com.soldelio.showcase.bean;

import java.io.Serializable;

/**
 * One row of showcase_component_config: a setting of the given type (cfg_type) for a client.
 */
public class ConfigBean extends BaseBean implements Serializable {

	/**
	 * Kept fixed so that serialized beans can be read back as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String clientId;
	private String type;
	private String desc;
	private String updateDate;

	public ConfigBean() {
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}
}
