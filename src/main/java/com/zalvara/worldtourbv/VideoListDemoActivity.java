/*
 * Shows the titles from MainActivity.video_list in a simple list. A tap hands the chosen video's
 * watch URL to the system with ACTION_VIEW.
 */
package com.zalvara.worldtourbv;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zalvara.clases.VideoEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Lista de los vídeos de noticias cargados al arrancar; al pulsar uno se abre ese vídeo.
 */
public class VideoListDemoActivity extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<String> titulos = new ArrayList<String>();
		for (VideoEntry video : MainActivity.video_list)
			titulos.add(video.getText());
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titulos));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The position maps straight back into video_list because the titles were added in the
		// same order; this holds only while the list has not changed since onCreate.
		VideoEntry video = MainActivity.video_list.get(position);
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + video.getVideoId())));
	}
}
