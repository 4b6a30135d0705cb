/*
 * Fetches a list of videos from a remote JSON service and appends one VideoEntry for each element
 * of results.videos to VIDEO_LIST, holding the title and the video code cut from the link. A null
 * reply or a JSON error is logged and sets error_al_cargar, and entries added before the error
 * stay. getInputStream is a separate helper that opens a URL and returns null on an I/O error;
 * crawl does not call it.
 */
package com.zalvara.actualizar;

import android.content.Context;
import android.util.Log;

import com.boo.utiles.ServiceHandler;
import com.zalvara.clases.VideoEntry;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelperVideos {
    String TAG="HELPER VIDEOS";
    String URL_MAIN;
    public VideoEntry video=null;
    public boolean error_al_cargar=false;
    /**
     * Only appended to by crawl, so repeated calls accumulate entries.
     */
    public List<VideoEntry> VIDEO_LIST = new ArrayList<VideoEntry>();
    private static final String TAG_JSON_RESULTS = "results";
    private static final String TAG_JSON_VIDEOS = "videos";
    private static final String TAG_JSON_TITULAR = "titular";
    private static final String TAG_JSON_TIT_TEXT = "text";
    private static final String TAG_JSON_TIT_HREF = "href";


    public HelperVideos(){

    }


    public void crawl(Context ctx){

        String jsonStr = "";
        String url ="";

        // Creating service handler class instance
        ServiceHandler sh = new ServiceHandler();

        // Making a request to url and getting response
        url ="https://www.kimonolabs.com/api/ae3hwire?apikey=YOUR_API_KEY";
        jsonStr = sh.makeServiceCall(url, 1);

        // Logs the whole raw reply, or null when none came back.
        Log.d("Response: ", "> " + jsonStr);

        if (jsonStr != null) {
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);

                // getting videos node
                JSONObject json_res = jsonObj.getJSONObject(TAG_JSON_RESULTS);
                JSONArray json_videos = json_res.getJSONArray(TAG_JSON_VIDEOS);

                // looping through all videos
                for (int i = 0; i < json_videos.length(); i++) {
                    JSONObject c = json_videos.getJSONObject(i);
                    String href = "";
                    String titulo = "";
                    JSONObject jsObjtitulo;
                    // An element without titular still yields a VideoEntry with an empty title and
                    // href. A titular lacking text or href throws and ends the loop.
                    if (c.has(TAG_JSON_TITULAR)) {
                        // Titular node is a JSON object
                        jsObjtitulo = c.getJSONObject(TAG_JSON_TITULAR);
                        titulo = jsObjtitulo.getString(TAG_JSON_TIT_TEXT);
                        href = jsObjtitulo.getString(TAG_JSON_TIT_HREF);
                    }

                    // Keeps only the text after "watch?v=", e.g. ".../watch?v=abc123" becomes
                    // "abc123". Without the marker the href is kept as it is.
                    String Cod_url= "watch?v=";
                    int posini=href.indexOf(Cod_url);
                    if (posini>-1) href=href.substring(posini+Cod_url.length());


                    video = new VideoEntry(titulo, href);
                    VIDEO_LIST.add(video);
                    video=null;
                }

            } catch (JSONException e) {
                Log.e("Api error helper videos", e.getMessage());
                error_al_cargar=true;
            }

        } else {

            Log.e("ServiceHandler", "Couldn't get any data from the url");
            error_al_cargar=true;

        }


    }

    public InputStream getInputStream(URL url) {
        try {
            return url.openConnection().getInputStream();
        } catch (IOException e) {
            Log.e("inputStream", "Error:" + e.getMessage());
            return null;
        }
    }

}
