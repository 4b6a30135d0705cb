package com.zalvara.clases;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Caché en memoria de las banderas que carga el ImageLoader de Volley: guarda a lo sumo
 * tantas imágenes como indique su tamaño.
 */
public class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

	public BitmapCache(int maxSize) {
		super(maxSize);
	}

	@Override
	public Bitmap getBitmap(String url) {
		return get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		put(url, bitmap);
	}
}
