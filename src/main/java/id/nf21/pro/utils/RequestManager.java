/*
 * Creates the Volley queue on the first getInstance call and returns that same queue afterwards.
 * The method is synchronized, so two threads cannot create two queues.
 */
package id.nf21.pro.utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley queue.
 */
public class RequestManager {

    private static RequestManager instance;
    private final RequestQueue requestQueue;

    private RequestManager(Context context) {
        requestQueue = Volley.newRequestQueue(context);
    }

    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the queue never holds the activity that asked
            // first.
            instance = new RequestManager(context.getApplicationContext());
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        // The tag lets the queue cancel these requests together.
        request.setTag(tag);
        requestQueue.add(request);
    }
}
