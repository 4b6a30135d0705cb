/*
 * Adapts a list of RankingItem entries to rows built from the item_ranking_main_draw layout,
 * showing position, team, country, points and an earnings text taken from getPrice, plus a flag.
 * The list is held by reference, and getCount, getItem and getView index it directly. Flag images
 * are requested through a Volley ImageLoader using this adapter's own cache and a class-wide
 * queue, with the launcher icon shown while loading, on error, or when the entry has no flag URL.
 */
package com.zalvara.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.zalvara.clases.BitmapCache;
import com.zalvara.clases.RankingItem;
import com.zalvara.worldtourbv.R;

import java.util.List;

public class AdapterRankingMainDraw extends BaseAdapter {
	/**
	 * This tag is shared with AdapterRanking and AdapterRankingQualification, so their log lines
	 * cannot be told apart by tag alone.
	 */
	private static final String TAG="AdapterRanking";
	private LayoutInflater inflater = null;
	private Context mictx;
	private List<RankingItem> items;
	/**
	 * Static, so one queue serves every instance of this class, created from the first instance's
	 * Context.
	 */
	private static RequestQueue requestqueue;
	ImageLoader imageloader;
	
	
	/**
	 * Each instance owns its own bitmap cache, so flags fetched here are not shared with the other
	 * adapters; the Volley queue is built once for this class and then reused.
	 */
	public AdapterRankingMainDraw(Context c,List<RankingItem> d){
		Log.v(TAG,"Constructing Ranking");
		items = d;
		this.mictx=c;
		inflater=LayoutInflater.from(c);
		if (requestqueue == null) requestqueue = Volley.newRequestQueue(c);
		imageloader=new ImageLoader(requestqueue, new BitmapCache(30));

	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder{
		
	    protected ImageView iv_flag;
		protected TextView  tv_pos ,tv_team,tv_country,tv_points,tv_earnings;
	    protected LinearLayout ly_principal;

	}
	
	
	public View getView(int position, View convertView, ViewGroup parent) {
		
		RankingItem rank = items.get(position);
			
		
		// A new row is inflated on every call, so values set here never need clearing for a
		// different entry.
		View v=inflater.inflate(R.layout.item_ranking_main_draw, null);
		
		ViewHolder viewholder=new ViewHolder();
		viewholder.tv_pos=(TextView)v.findViewById(R.id.tv_pos);
		viewholder.tv_team=(TextView)v.findViewById(R.id.tv_team);
		viewholder.tv_country=(TextView)v.findViewById(R.id.tv_country);
		viewholder.iv_flag=(ImageView)v.findViewById(R.id.iv_flag);
		viewholder.tv_points=(TextView)v.findViewById(R.id.tv_points);
		viewholder.tv_earnings=(TextView)v.findViewById(R.id.tv_earnings);
		v.setTag(viewholder);
		
		 ViewHolder vh=(ViewHolder)v.getTag();
		 
		 vh.tv_pos.setText(String.valueOf(rank.getPos()));
		 vh.tv_team.setText(rank.getTeam());
		 vh.tv_country.setText(rank.getCountry());
		 // The earnings value from getPrice is passed to setText as it is, whereas the counts on
		 // the neighbouring lines go through String.valueOf.
		 vh.tv_earnings.setText(rank.getPrice());
		 vh.tv_points.setText(String.valueOf(rank.getPoints()));
		 
		 // An empty or null URL shows the launcher icon at once without a request.
		 if(rank.getFlag()!=null && !rank.getFlag().equalsIgnoreCase("")){
			 
			 imageloader.get(rank.getFlag(), ImageLoader.getImageListener(vh.iv_flag,
			     R.drawable.ic_launcher,R.drawable.ic_launcher));
		 }else{
			 vh.iv_flag.setImageResource(R.drawable.ic_launcher);
		 }
		
		return v;
	}

}
