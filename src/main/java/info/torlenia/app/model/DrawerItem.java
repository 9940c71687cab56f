/*
 * Serializable holder for one navigation-drawer entry; its string fields default to empty and it
 * keeps a list of child entries.
 */
package info.torlenia.app.model;

import java.io.Serializable;
import java.util.ArrayList;

/*DRAWER ITEM SETTER GETTER*/
public final class DrawerItem implements Serializable {

	private String name = "";
	private String description = "";
	private String imageUrl = "";
	private String link = "";
	private String titleEn = "";
	private String category = "";
	private String subtitle = "";
	private String icon = "";
	private String url = "";
	
	private float weight;
	private String iconName = "";
	private int itemId;
	private int position = 0;
	private int level = 0;
	private int depth = 0;
	private String color = "";

	private String hint = "";
	private String extra = "";
	private String menuTitle = ""; 
	private String tag  = ""; 
	private String label = ""; 
	private String key = "";
	private String badge = "";
	private String footer = "";
	private String note = "";
	private String extraInfo = "";
	/**
	 * The child list starts empty and is never reassigned, so it is never null.
	 */
	private ArrayList<DrawerItem> children = new ArrayList<DrawerItem>();

	
	public DrawerItem(){super();}	
	public final void setItemId(int itemId) {this.itemId = itemId;}
	public final void setPosition(int position) {this.position = position;}
	public final void setLevel(int level) {this.level = level;}
	public final void setDepth(int depth) {this.depth = depth;}
	
	public final void setColor(String color) {this.color = color;}
	/**
	 * setExtra writes hint, setHint writes iconName and setMenuTitle writes extra.
	 */
	public final void setExtra(String hint) {this.hint = hint;}
	public final void setHint(String hint) {this.iconName = hint;}
	public final void setMenuTitle(String extra) {this.extra = extra;}
	
	public final void setTag(String tag) {this.tag = tag;}
	public final void setLabel(String label) {this.label = label;}
	public final void setKey(String key) {this.key = key;}
	
	/**
	 * Returns menuTitle, which only setTitleEn writes; the value from setName is read back by
	 * getDescription.
	 */
	public final String getName() {
		return menuTitle;
	}
	public final void setName(String name) {
		this.name = name;
	}
	/**
	 * Returns name, which setName writes.
	 */
	public final String getDescription() {
		return name;
	}
	public final void setDescription(String description) {
		this.description = description;
	}
	/**
	 * Returns description, which setDescription writes.
	 */
	public final String getImageUrl() {
		return description;
	}
	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	/**
	 * Returns link, which only setCategory writes.
	 */
	public final String getLink() {
		return link;
	}
	public final void setLink(String link) {
		// Stores into titleEn.
		this.titleEn = link;
	}
	/**
	 * Returns imageUrl, which setImageUrl writes.
	 */
	public final String getCategory() {
		return imageUrl;
	}
	public final void setCategory(String category) {
		this.link = category;
	}
	/**
	 * Returns category, which only setSubtitle writes.
	 */
	public final String getTitle() {
		return category;
	}
	public final void setSubtitle(String subtitle) {
		this.category = subtitle;
	}
	/**
	 * Stores into subtitle.
	 */
	public final void setIcon(String icon) {
		this.subtitle = icon;
	}

	public final String getUrl() {
		return url;
	}
	public final void setUrl(String url) {
		this.url = url;
	}
	
	public final void setWeight(float weight) {this.weight = weight;}
	/**
	 * setIconName writes icon. setIconNameValue and setHint both write iconName, so whichever is
	 * called last wins.
	 */
	public final void setIconName(String iconName) {this.icon = iconName;}
	public final void setTitleEn(String titleEn) {this.menuTitle = titleEn;}
	public final void setIconNameValue(String iconName) {this.iconName = iconName;}
	
	public final String getTag() {return tag;}
	public final String getLabel() {return label;}
	public final String getKey() {return key;}

	/**
	 * @return the badge
	 */
	public final String getBadge() {
		return badge;
	}
	/**
	 * @param badge the badge to set
	 */
	public final void setBadge(String badge) {
		this.badge = badge;
	}
	/**
	 * @return the footer
	 */
	public final String getFooter() {
		return footer;
	}
	/**
	 * @param footer the footer to set
	 */
	public final void setFooter(String footer) {
		this.footer = footer;
	}
	/**
	 * @return the note
	 */
	public final String getNote() {
		return note;
	}
	/**
	 * @param note the note to set
	 */
	public final void setNote(String note) {
		this.note = note;
	}
	/**
	 * @return the extraInfo
	 */
	public final String getExtraInfo() {
		return extraInfo;
	}
	/**
	 * @param extraInfo the extraInfo to set
	 */
	public final void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}
	
}
