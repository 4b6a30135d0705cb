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
import com.zalvara.clases.MainDrawItem;
import com.zalvara.worldtourbv.R;

import java.util.List;

/**
 * One list row per MainDrawItem, in list order. Unlike the ranking adapters, this one reuses rows
 * handed back in convertView.
 */
public class AdapterMainDrawTeams extends BaseAdapter {
	private static final String TAG="Adapter MainDrawItem";
	private LayoutInflater inflater = null;
	private Context mictx;
	private List<MainDrawItem> items;
	private static RequestQueue requestqueue;
	ImageLoader imageloader;
	
	
	/**
	 * Each instance owns its own bitmap cache, so flags are not shared with other adapters; the
	 * Volley queue is built once for this class and then reused.
	 */
	public AdapterMainDrawTeams(Context c,List<MainDrawItem> d){
		Log.v(TAG,"Constructing Main Draw Item");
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
		protected TextView  tv_pos ,tv_team,tv_country,tv_points,tv_points_entry;
		protected LinearLayout ly_principal;
		protected ImageLoader.ImageContainer peticion_flag;

	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		
		MainDrawItem mdi = items.get(position);
			
		
		View v;
		// The holder is created only when a row is inflated. Recycled rows must already carry one
		// as their tag, which holds because this adapter only hands out rows it inflated itself.
		if (convertView == null) {
			v=inflater.inflate(R.layout.item_main_draw, null);
			ViewHolder viewholder=new ViewHolder();
			viewholder.tv_pos=(TextView)v.findViewById(R.id.tv_pos);
			viewholder.tv_team=(TextView)v.findViewById(R.id.tv_team);
			viewholder.tv_country=(TextView)v.findViewById(R.id.tv_country);
			viewholder.iv_flag=(ImageView)v.findViewById(R.id.iv_flag);
			viewholder.tv_points=(TextView)v.findViewById(R.id.tv_points);
			viewholder.tv_points_entry=(TextView)v.findViewById(R.id.tv_points_entry);
			v.setTag(viewholder);
		}else{
			v=convertView;
		}		
		 // Every field below is set on each call, so a recycled row shows none of its previous
		 // item's text.
		 ViewHolder vh=(ViewHolder)v.getTag();
		 
		 vh.tv_pos.setText(String.valueOf(mdi.getPos()));
		 vh.tv_team.setText(mdi.getTeam());
		 vh.tv_country.setText(mdi.getNation());
		 vh.tv_points_entry.setText(String.valueOf(mdi.getPoints_entry()));
		 vh.tv_points.setText(String.valueOf(mdi.getPoints()));
		

		 // Both branches set an image at once, so a recycled row's old flag is replaced
		 // immediately, and the old item's request is cancelled so that it can't land here later.
		 // The launcher icon covers loading, failure, and a null or empty URL.
		 if(vh.peticion_flag!=null) vh.peticion_flag.cancelRequest();
		 if(mdi.getFlag()!=null && !mdi.getFlag().equalsIgnoreCase("")){			 
			 vh.peticion_flag=imageloader.get(mdi.getFlag(), ImageLoader.getImageListener(vh.iv_flag,R.drawable.ic_launcher,R.drawable.ic_launcher));
		} else {
			 vh.iv_flag.setImageResource(R.drawable.ic_launcher);
		 }
		
		return v;
		}
	
}
