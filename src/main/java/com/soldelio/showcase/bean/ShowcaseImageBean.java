/*
 * Serializable record of one image: its own id, a key id and key type, thumbnail and full-size
 * addresses, a default flag, short and long descriptions, a publish flag and an ordering value,
 * all behind plain getters and setters.
 */
package com.soldelio.showcase.bean;

import java.io.Serializable;

/**
 * 图片
 * 
 */
public class ShowcaseImageBean extends BaseBean implements Serializable{
	/**
	 * Fixed so serialized images stay readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = -6018008716617105471L;
	private int imageID;
	private int keyID;
	/**
	 * CATEGORY 普通分類 尺寸 128 * 128 /（將被裁剪為正方形狀態）正方形
	 * CATEGORY_MEDIUM 子類分類模塊展示 尺寸 170*170 正方形
	 * CATEGORY_BIG 大分類界面展示 尺寸 220 * 220 正方形
	 * PRODUCT 產品展示界面 iOS 500 * 500 正方形。修改為 640 * * 480 長方形     Android 
	 * PRODUCT_MEDIUM 子類商品模塊展示 尺寸 220 * 220 正方形
	 */
	private String keyType;
	private String thumbAddress;
	/**
	 * The slide-show adapter decodes this from the product image directory and shows a default big
	 * image when decoding yields null.
	 */
	private String fullAddress;
	/**
	 * Int flag stored as given; nothing here limits it to 0 or 1.
	 */
	private int isDefault;
	private String imageShortDesc;
	private String imageDesc;
	private int imagePublish;
	private int imageOrdering;
	
	public int getImageID() {
		return imageID;
	}
	public void setImageID(int imageID) {
		this.imageID = imageID;
	}
	public int getKeyID() {
		return keyID;
	}
	public void setKeyID(int keyID) {
		this.keyID = keyID;
	}
	public String getKeyType() {
		return keyType;
	}
	public void setKeyType(String keyType) {
		this.keyType = keyType;
	}
	public String getThumbAddress() {
		return thumbAddress;
	}
	public void setThumbAddress(String thumbAddress) {
		this.thumbAddress = thumbAddress;
	}
	public String getFullAddress() {
		// Returned as stored, so it is null when never set.
		return fullAddress;
	}
	public void setFullAddress(String fullAddress) {
		this.fullAddress = fullAddress;
	}
	public int getIsDefault() {
		return isDefault;
	}
	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}
	public String getImageShortDesc() {
		return imageShortDesc;
	}
	public void setImageShortDesc(String imageShortDesc) {
		this.imageShortDesc = imageShortDesc;
	}
	public String getImageDesc() {
		return imageDesc;
	}
	public void setImageDesc(String imageDesc) {
		this.imageDesc = imageDesc;
	}
	public int getImagePublish() {
		return imagePublish;
	}
	public void setImagePublish(int imagePublish) {
		this.imagePublish = imagePublish;
	}
	public int getImageOrdering() {
		return imageOrdering;
	}
	public void setImageOrdering(int imageOrdering) {
		this.imageOrdering = imageOrdering;
	}
	
}
