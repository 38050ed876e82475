/*
 * Holds one banner's image address and tap url as public fields.
 */
package com.cydevel.zgjm.model;

/**
 * One ad banner: the address of its image and the url a tap opens.
 */
public class BannerItem {
	public String image;
	public String url;
}
