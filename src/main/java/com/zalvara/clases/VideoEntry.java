package com.zalvara.clases;

/**
 * Vídeo de noticias: su titular y el identificador del vídeo.
 */
public class VideoEntry {

	private final String text;
	private final String videoId;

	public VideoEntry(String text, String videoId) {
		this.text = text;
		this.videoId = videoId;
	}

	public String getText() {
		return text;
	}

	public String getVideoId() {
		return videoId;
	}
}
