package com.belranex.themestore.observer;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands a string to the one observer registered under a key (usually the receiving screen's class).
 */
public class ObserverManager {

    public interface Observer {
        void observerUpData(String data);
    }

    private static final ObserverManager sInstance = new ObserverManager();
    private final Map<Class<?>, Observer> mObservers = new HashMap<>();

    public static ObserverManager getInstance() {
        return sInstance;
    }

    public synchronized void register(Class<?> key, Observer observer) {
        mObservers.put(key, observer);
    }

    public synchronized void unregister(Class<?> key) {
        mObservers.remove(key);
    }

    /**
     * Does nothing when no observer is registered for the key.
     */
    public void notifyObserver(Class<?> key, String data) {
        Observer observer;
        synchronized (this) {
            observer = mObservers.get(key);
        }
        if (observer != null) {
            observer.observerUpData(data);
        }
    }
}
