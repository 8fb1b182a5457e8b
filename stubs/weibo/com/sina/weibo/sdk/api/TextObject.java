// Weibo share SDK stand-in.
package com.sina.weibo.sdk.api;

public class TextObject
{
	public String text;
}
