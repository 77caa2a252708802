/*
 * Adds no behaviour of its own: inflation, binding and link taps all come from
 * RecomendedAppsAdapter.
 */
package unnamed;

import android.content.Context;

import com.taldalio.AadhaarCardStatus.model.RecomendedAppModel;

import java.util.ArrayList;

/**
 * The exit dialog's grid of recommended apps: the same items as the entry grid.
 */
public class RecomendedAppsDialogAdapter extends RecomendedAppsAdapter {

    public RecomendedAppsDialogAdapter(Context context, ArrayList<RecomendedAppModel> apps) {
        super(context, apps);
    }
}
