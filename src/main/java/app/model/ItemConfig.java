/*
 * Parses item settings from "itemId|quantity|slot[|count]" and writes them back in the same
 * four-field form, logging parse errors instead of throwing them.
 */
package app.model;

import app.log.Logger;
import app.util.StringUtil;
import app.util.Validator;

public class ItemConfig {
    private int itemId = 100;
    public int quantity = 30;
    public int slot = 0;
    public int count = 0;

    public ItemConfig() {
    }

    public void parse(String config) {
        if (config == null || config.split("\\|").length == 0) {
            return;
        }
        // Fields set before a failing token keep their new values: "5|2" sets itemId and quantity,
        // then arr[2] throws, the error is logged and slot is unchanged.
        try {
            String[] arr = config.split("\\|");
            itemId = Integer.parseInt(arr[0]);
            quantity = Integer.parseInt(arr[1]);
            slot = Integer.parseInt(arr[2]);
            // count is optional, so a three-token string leaves it as it was.
            if (arr.length >= 4) {
                count = Integer.parseInt(arr[3]);
            }
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }

    public boolean isValid() {
        return Validator.isValid(itemId);
    }


    @Override
    public String toString() {
        return StringUtil.newBuilder("")
                .append(itemId).append("|")
                .append(quantity).append("|")
                .append(slot).append("|")
                .append(count)
                .toString();
    }
}
