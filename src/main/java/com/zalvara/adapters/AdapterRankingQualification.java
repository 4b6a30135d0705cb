/*
 * Adapts a list of RankingItem entries to rows built from the item_ranking_qualification layout,
 * showing position, team, country, points and a flag. The entry at position 1 is marked as
 * qualified: its position shows the letter Q and both that cell and the team name turn gold. The
 * list is kept by reference, and flags load through a Volley ImageLoader backed by this adapter's
 * own cache and a queue shared across the class, with the launcher icon as the fallback image.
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

public class AdapterRankingQualification extends BaseAdapter {
	/**
	 * The same tag is used by AdapterRanking and AdapterRankingMainDraw, so a log filter on it
	 * catches all three.
	 */
	private static final String TAG="AdapterRanking";
	private LayoutInflater inflater = null;
	private Context mictx;
	private List<RankingItem> items;
	/**
	 * Static, so every instance shares one queue, built from the Context of whichever instance is
	 * created first.
	 */
	private static RequestQueue requestqueue;
	ImageLoader imageloader;
	
	
	/**
	 * Each instance owns its own bitmap cache, so flag images are not shared with other adapters;
	 * the Volley queue is built once for this class and then reused.
	 */
	public AdapterRankingQualification(Context c,List<RankingItem> d){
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
		protected TextView  tv_pos ,tv_team,tv_country,tv_points;
	    protected LinearLayout ly_principal;

	}
	
	
	public View getView(int position, View convertView, ViewGroup parent) {
		
		RankingItem rank = items.get(position);
			
		
		// Rows are inflated anew on each call, so the gold colors set for the qualified entry
		// cannot leak into another entry's row.
		View v=inflater.inflate(R.layout.item_ranking_qualification, null);
		
		ViewHolder viewholder=new ViewHolder();
		viewholder.tv_pos=(TextView)v.findViewById(R.id.tv_pos);
		viewholder.tv_team=(TextView)v.findViewById(R.id.tv_team);
		viewholder.tv_country=(TextView)v.findViewById(R.id.tv_country);
		viewholder.iv_flag=(ImageView)v.findViewById(R.id.iv_flag);
		viewholder.tv_points=(TextView)v.findViewById(R.id.tv_points);
		v.setTag(viewholder);
		
		 ViewHolder vh=(ViewHolder)v.getTag();
		 
		 // Only position 1 counts as qualified; for a list holding positions 1, 2 and 3, the first
		 // row reads Q in gold and the others show 2 and 3 in the default color.
		 if(rank.getPos()==1){
			 vh.tv_pos.setText("Q");
			 vh.tv_pos.setTextColor(mictx.getResources().getColor(R.color.icono_oro));
			 vh.tv_team.setTextColor(mictx.getResources().getColor(R.color.icono_oro));
		 } else {
			 vh.tv_pos.setText(String.valueOf(rank.getPos()));
		 }
		 vh.tv_team.setText(rank.getTeam());
		 vh.tv_country.setText(rank.getCountry());
		 vh.tv_points.setText(String.valueOf(rank.getPoints()));
		 
		 // Null or empty flag URLs get the launcher icon directly, and for any other URL the same
		 // icon covers loading and failure.
		 if(rank.getFlag()!=null && !rank.getFlag().equalsIgnoreCase("")){			 
			 imageloader.get(rank.getFlag(), ImageLoader.getImageListener(vh.iv_flag,
					 R.drawable.ic_launcher,R.drawable.ic_launcher));
		} else {
			 vh.iv_flag.setImageResource(R.drawable.ic_launcher);
		 }
		
		return v;
	}

}
