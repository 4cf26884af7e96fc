/*
 * Holds an id and a list of ids read from a "|" separated string; toString writes only id and
 * cooldown, not the list.
 */
package app.model;

import java.util.ArrayList;

public class IdListConfig {
    public ArrayList<Integer> ids = new ArrayList<>();
    private int id = 0;
    private int cooldown = 30;
    public IdListConfig() {
    }
    public void parse(String config)
    {
        if(config==null || config.split("\\|").length==0){return;}
        String[] arr = config.split("\\|");
        id = Integer.parseInt(arr[0]);
        // Example: "7|3|9" gives id 7 and appends 3 and 9; entries from earlier calls stay in ids,
        // and a non-numeric token throws to the caller.
        for(int i=1;i<arr.length;i++){
            this.ids.add(Integer.parseInt(arr[i]));
        }
    }
    @Override
    public String toString() {
        return id +"|"+cooldown;
    }
}
