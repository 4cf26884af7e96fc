/*
 * Reads delay and interval from "delay|interval" and prints them in that form; a parse error is
 * logged and leaves the fields after the bad token unchanged.
 */
package app.model;

import app.log.Logger;

public class TimerConfig {
    private int delay = 30;
    private int interval = 0;
    public TimerConfig() {
    }
    public void parse(String config)
    {
        if(config==null || config.split("\\|").length==0){return;}
        try {
            String[] arr = config.split("\\|");
            delay = Integer.parseInt(arr[0]);
            interval = Integer.parseInt(arr[1]);
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }
    @Override
    public String toString() {
        return delay +"|"+interval;
    }
}
