package com.zenvemex.download;

public class DownloadInfo {
	private String name;
	private String url;
	private String fileName;

	public DownloadInfo(String name, String url, String fileName) {
		this.name = name;
		this.url = url;
		this.fileName = fileName;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public String getFileName() {
		return fileName;
	}
}
