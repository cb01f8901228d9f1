/*
 * Plain serializable holder of a banner's picture and link, both text and null until set; being
 * Serializable lets it go into an Intent or Bundle whole.
 */
package com.fenratro.entity;

import java.io.Serializable;

/**
 * One banner picture and the page it links to.
 */
public class BannerEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String img_url;
	private String link_url;

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getLink_url() {
		return link_url;
	}

	public void setLink_url(String link_url) {
		this.link_url = link_url;
	}
}
