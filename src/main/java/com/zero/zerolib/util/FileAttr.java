package com.zero.zerolib.util;

/**
 * What a download keeps of a file: its Last-Modified time in milliseconds, as text.
 * "0" sends no If-Modified-Since.
 */
public class FileAttr {

	private String etag = "0";

	public String getEtag() {
		return etag;
	}

	public void setEtag(String etag) {
		this.etag = etag;
	}
}
