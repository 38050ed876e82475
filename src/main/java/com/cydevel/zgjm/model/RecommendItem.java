/*
 * Plain holder with getters and setters for a recommended app; RecommendAdapter shows its name,
 * description and icon, the icon being an image address passed to ImageLoader.
 */
package com.cydevel.zgjm.model;

/**
 * One recommended app as the server lists it.
 */
public class RecommendItem {
	private String name;
	private String description;
	private String icon;
	private String link;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
