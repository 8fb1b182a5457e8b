/*
 * Plain public fields, Serializable so the whole item can pass through an Intent; unset strings
 * stay null.
 */
package com.jaltelio.QDReader.components.entity;

import java.io.Serializable;

/** One item to share, the "ShareItem" extra. */
public class ShareItem implements Serializable
{
	public int ShareTarget, ShareType;
	public long BookId, ChapterId;
	public String Title, Description, Url, ImageUrl;
}
