/*
 * Plain mutable holder of a seen flag and a position, which start as false and -1 until their
 * setters are called.
 */
package com.zalsalix.codetoknow.event;

public class WatchEvent {
    boolean isSee = false;
    int position = -1;
    public boolean isSee() {
        return isSee;
    }

    public void setSee(boolean see) {
        isSee = see;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
