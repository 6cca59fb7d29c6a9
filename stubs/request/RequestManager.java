// Stand-in for Fast Android Networking's request queue (ANRequestQueue): the live HttpTasks, so a
// screen can cancel them when it closes. Used from the main thread.
package request;

import java.util.ArrayList;
import java.util.List;

import http.HttpTask;

public class RequestManager {
    private static final RequestManager instance = new RequestManager();
    public final List<HttpTask> tasks = new ArrayList<>();

    public static RequestManager getInstance() {
        return instance;
    }
}
