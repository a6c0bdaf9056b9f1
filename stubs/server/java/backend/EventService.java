/*
 * Stand-in for the event (statistics) service ("selrilin-event"): uploadEvent records each event
 * in the state under "events", in arrival order; events(b) lets a test read them.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.cmcc.littlec.proto.common.ErrorCode.EErrorCode;
import com.cmcc.littlec.proto.common.Events;
import com.cmcc.selrilin.proto.outer.Event;

import java.util.ArrayList;
import java.util.List;

public class EventService {
    static final String SERVICE = "selrilin-event";

    public static void register(Backend b) {
        b.on(SERVICE, "uploadEvent", data -> {
            Event.UploadEventRequest req = Event.UploadEventRequest.parseFrom(data);
            synchronized (b.state) {
                recorded(b).add(req.getEvent());
            }
            return Event.UploadEventResponse.newBuilder().setRet(EErrorCode.OK).build();
        });
    }

    /** The events uploaded so far (event_type is an Events.EEventType number; 201 carries a ShareApplicationEvent). */
    public static List<Events.Event> events(Backend b) {
        List<Events.Event> list = new ArrayList<>();
        synchronized (b.state) {
            for (Object o : recorded(b)) {
                list.add((Events.Event) o);
            }
        }
        return list;
    }

    private static JSONArray recorded(Backend b) {
        JSONArray events = b.state.root.getJSONArray("events");
        if (events == null) {
            events = new JSONArray();
            b.state.root.put("events", events);
        }
        return events;
    }
}
