/*
 * Calls DrawerMenu.toggleShuttle() when run. IdleTimerRunnable posts it to the UI thread.
 */
package com.brateren;

import utilities.DrawerMenu;

class DrawerMenuRunnable implements Runnable {
    final IdleTimerRunnable timer;

    DrawerMenuRunnable(IdleTimerRunnable idleTimerRunnable) {
        timer = idleTimerRunnable;
    }

    @Override
    public void run() {
        DrawerMenu.toggleShuttle();
    }
}
