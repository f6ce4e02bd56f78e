/*
 * Waits about two seconds, then calls registerSensors on the map. If the sleep is interrupted,
 * registration just happens sooner.
 */
package com.brateren;

class DelayedMapInitRunnable implements Runnable {
    final Map map;

    DelayedMapInitRunnable(Map _map) {
        map = _map;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(2000L);
        }
        catch (InterruptedException e) {}
        map.registerSensors();
    }
}
