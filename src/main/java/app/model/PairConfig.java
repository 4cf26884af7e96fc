/*
 * Two ints read from and written as "first|second"; parse has no try block, so a missing or
 * non-numeric token throws to the caller after first may already be set.
 */
package app.model;

public class PairConfig {
    private int first = 100;
    private int second = 100;
    public PairConfig() {
    }
    public void parse(String config)
    {
        if(config==null || config.split("\\|").length==0){return;}
        String[] arr = config.split("\\|");
        first = Integer.parseInt(arr[0]);
        second = Integer.parseInt(arr[1]);
    }
    @Override
    public String toString() {
        return first +"|"+second;
    }
}
