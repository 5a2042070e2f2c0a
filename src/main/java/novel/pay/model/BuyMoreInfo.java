/*
 * Reads a JSON text into the four fields with opt getters, so a missing key gives 0 or an empty
 * string rather than an error.
 */
package novel.pay.model;

import org.json.JSONObject;

/**
 * A buy-more offer on the pay preview (the "bonus" of buy_info): payType (1: the whole book is
 * bought at once), the offer's end time (seconds), its label and the extra the offer's popup takes.
 */
public class BuyMoreInfo {
    public int payType;
    public long endTime;
    public String label;
    public String extra;

    public BuyMoreInfo(String text) {
        try {
            JSONObject json = new JSONObject(text);
            payType = json.optInt("pay_type");
            endTime = json.optLong("end_time");
            label = json.optString("label");
            extra = json.optString("extra");
        } catch (Exception e) {
            // Null or unparseable text ends here: payType and endTime stay 0 and extra stays null,
            // so only label gets a value.
            label = "";
        }
    }
}
