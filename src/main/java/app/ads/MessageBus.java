package app.ads;

import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * In-app event bus. register(subscriber) collects its one-argument methods annotated with
 * {@link MessageSubscribe} (its own and inherited ones); post(event) calls, on every registered
 * subscriber, each such method whose parameter type accepts the event.
 * <p>
 * Threads: a ThreadMode.MAIN method is called directly when post runs on the main thread,
 * otherwise it is posted to the main looper; every other mode is called on the posting thread.
 * A delivery posted to the main looper is dropped if the subscriber unregistered meanwhile.
 */
public final class MessageBus {

    private static final String TAG = "MessageBus";
    private static final MessageBus INSTANCE = new MessageBus();

    private final Map<Object, List<Method>> subscribers = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MessageBus() {
    }

    public static MessageBus getInstance() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        List<Method> methods = new ArrayList<>();
        // An overridden method is taken once, from the most derived class.
        Set<String> seen = new HashSet<>();
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(MessageSubscribe.class) && m.getParameterTypes().length == 1
                        && seen.add(m.getName() + "(" + m.getParameterTypes()[0].getName() + ")")) {
                    m.setAccessible(true);
                    methods.add(m);
                }
            }
        }
        synchronized (subscribers) {
            subscribers.put(subscriber, methods);
        }
    }

    public void unregister(Object subscriber) {
        synchronized (subscribers) {
            subscribers.remove(subscriber);
        }
    }

    public void post(final Object event) {
        Map<Object, List<Method>> snapshot;
        synchronized (subscribers) {
            snapshot = new LinkedHashMap<>(subscribers);
        }
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        for (Map.Entry<Object, List<Method>> entry : snapshot.entrySet()) {
            final Object subscriber = entry.getKey();
            for (final Method method : entry.getValue()) {
                if (!method.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                ThreadMode mode = method.getAnnotation(MessageSubscribe.class).threadMode();
                if (mode == ThreadMode.MAIN && !onMain) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (subscribers) {
                                if (!subscribers.containsKey(subscriber)) return;
                            }
                            invoke(subscriber, method, event);
                        }
                    });
                } else {
                    invoke(subscriber, method, event);
                }
            }
        }
    }

    private static void invoke(Object subscriber, Method method, Object event) {
        try {
            method.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            Logger.error(TAG, e.getCause());
        } catch (IllegalAccessException e) {
            Logger.error(TAG, e);
        }
    }
}
