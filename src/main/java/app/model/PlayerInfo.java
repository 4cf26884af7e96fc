/*
 * Holds level, interval and score, set either by the three-argument constructor or by parsing
 * "level|interval|score", and prints them back in that order.
 */
package app.model;

import app.log.Logger;

public class PlayerInfo {
    public int level = 1;
    public int interval = 1;
    public int score = 100;
    public PlayerInfo() {
    }

    /**
     * Reads level|interval|score by position. A null input, or one of only separators, changes
     * nothing.
     */
    public void parse(String config)
    {
        if(config==null || config.split("\\|").length==0){return;}
        // Errors are logged, not thrown; fields parsed before a bad token keep their new values,
        // so "3|x" sets only level to 3.
        try {
            String[] arr = config.split("\\|");
            level = Integer.parseInt(arr[0]);
            interval = Integer.parseInt(arr[1]);
            score = Integer.parseInt(arr[2]);
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }

    @Override
    public String toString() {
        return level +"|"+interval +"|"+score;
    }

    public PlayerInfo(int level,int interval,int score) {
        this.level = level;
        this.interval = interval;
        this.score = score;
    }
}
