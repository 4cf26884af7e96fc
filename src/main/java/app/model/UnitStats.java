/*
 * Public range, cost and delay parsed by position from "range|cost|delay" and printed in that
 * order.
 */
package app.model;

import app.log.Logger;

public class UnitStats {
    public int range = 30;
    public int cost = 0;
    public int delay = 0;
    public UnitStats() {
    }
    public void parse(String config)
    {
        if(config==null || config.split("\\|").length==0){return;}
        // A missing or non-numeric token is logged; fields before it are already updated.
        try {
            String[] arr = config.split("\\|");
            range = Integer.parseInt(arr[0]);
            cost = Integer.parseInt(arr[1]);
            delay = Integer.parseInt(arr[2]);
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }
    @Override
    public String toString() {
        return range +"|"+cost +"|"+delay;
    }
}
