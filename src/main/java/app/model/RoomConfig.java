/*
 * Parses room settings "level|maxPlayers|timeLimit|gold" by position and prints all four back in
 * the same order; only gold is public.
 */
package app.model;

import app.log.Logger;

public class RoomConfig {
    private int level = 1;
    private int maxPlayers = 100;
    private int timeLimit = 0;
    public int gold = 1500;
    public RoomConfig() {
    }

    public void parse(String config)
    {
        if(config==null || config.split("\\|").length==0){return;}
        // Errors, including fewer than four tokens, are logged; fields read before the failure
        // keep their new values.
        try {
            String[] arr = config.split("\\|");
            level = Integer.parseInt(arr[0]);
            maxPlayers = Integer.parseInt(arr[1]);
            timeLimit = Integer.parseInt(arr[2]);
            gold = Integer.parseInt(arr[3]);
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }

    @Override
    public String toString() {
        return level +"|"+maxPlayers +"|"+timeLimit +"|"+gold;
    }
}
