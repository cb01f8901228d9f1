/*
 * Holds two lists of goods read together as one reply. package1 items carry an id, title, thumb
 * picture and two counts kept as text, and package2 items carry a title, image and href. The outer
 * class only stores and hands back the lists. Both item types are static nested classes, so they
 * can be made and serialized without a GoodsEntity around them.
 */
package com.fenratro.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The goods of the life tab: package1 bought with coins, package2 to look at.
 */
public class GoodsEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Null until set. The getter returns this same list, not a copy, so changes made through it
	 * show here.
	 */
	private List<package1> package1;
	private List<package2> package2;

	public List<package1> getPackage1() {
		return package1;
	}

	public void setPackage1(List<package1> package1) {
		this.package1 = package1;
	}

	public List<package2> getPackage2() {
		return package2;
	}

	public void setPackage2(List<package2> package2) {
		this.package2 = package2;
	}

	/** Goods for coins, with the people taking part. */
	public static class package1 implements Serializable {
		private static final long serialVersionUID = 1L;
		private String id;
		private String title;
		private String thumb;
		/**
		 * canyurenshu and zongrenshu are Strings, so any arithmetic on them needs a parse first.
		 */
		private String canyurenshu;
		private String zongrenshu;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getThumb() {
			return thumb;
		}

		public void setThumb(String thumb) {
			this.thumb = thumb;
		}

		public String getCanyurenshu() {
			return canyurenshu;
		}

		public void setCanyurenshu(String canyurenshu) {
			this.canyurenshu = canyurenshu;
		}

		public String getZongrenshu() {
			return zongrenshu;
		}

		public void setZongrenshu(String zongrenshu) {
			this.zongrenshu = zongrenshu;
		}
	}

	/** Goods to look at, with a link. */
	public static class package2 implements Serializable {
		private static final long serialVersionUID = 1L;
		private String title;
		private String img;
		private String href;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public String getHref() {
			return href;
		}

		public void setHref(String href) {
			this.href = href;
		}
	}
}
