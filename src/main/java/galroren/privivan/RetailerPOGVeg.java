package galroren.privivan;

import android.os.Bundle;

/** The retailer list of the vegetable unit: opens the retailer's competitor stock screen. */
public class RetailerPOGVeg extends RetailerPOG {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String unit = getSharedPreferences("MyPref", MODE_PRIVATE).getString("unit", "");
        for (Bundle row : rows) {
            row.putString("compcode", unit);
        }
    }

    @Override
    Class<?> target() {
        return retailerCompetitatorPOGupdateveg.class;
    }
}
