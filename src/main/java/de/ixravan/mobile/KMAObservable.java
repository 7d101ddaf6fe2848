/*
 * Forwards a map to registered observers, marking the state changed first so it is delivered.
 */
package de.ixravan.mobile;

import java.util.Map;
import java.util.Observable;

class KMAObservable extends Observable {

    public String name = "KMA Observable";

    public void triggernotify(Map data) {
        setChanged();
        notifyObservers(data);
    }
}
