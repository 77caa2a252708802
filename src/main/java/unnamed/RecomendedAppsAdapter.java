/*
 * Binds a list of RecomendedAppModel to recomended_app_item views. The ViewHolder looks up the
 * icon and name views once per inflated row, and each bind refills them and sets a new click
 * listener. The list is kept by reference, not copied, so the caller's later changes show only
 * after it notifies the adapter.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.taldalio.AadhaarCardStatus.R;
import com.taldalio.AadhaarCardStatus.model.RecomendedAppModel;

import java.util.ArrayList;

/**
 * Grid of recommended apps, each its icon over its name. A tap opens the app's link.
 */
public class RecomendedAppsAdapter extends RecyclerView.Adapter<RecomendedAppsAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<RecomendedAppModel> apps;

    public RecomendedAppsAdapter(Context context, ArrayList<RecomendedAppModel> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the view itself. Passing parent
        // still lets the item's layout params be resolved.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recomended_app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // final so the listener captures the item bound now. A recycled holder gets a new listener
        // on its next bind, so a tap always opens the link of the row as currently shown.
        final RecomendedAppModel app = apps.get(position);
        holder.txtName.setText(app.getName());
        // Picasso loads in the background and cancels an earlier request into the same ImageView,
        // so a recycled row does not keep the icon of the item it showed before.
        Picasso.with(context).load(app.getIcon()).into(holder.imgIcon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from the adapter's context, which should be an Activity, since Android
                // requires FLAG_ACTIVITY_NEW_TASK from other contexts. With no app to handle the
                // link, startActivity throws ActivityNotFoundException.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getLink())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgIcon;
        final TextView txtName;

        ViewHolder(View itemView) {
            super(itemView);
            // The casts assume the item layout has an ImageView imgIcon and a TextView txtName. A
            // missing id leaves the field null and the bind fails.
            imgIcon = (ImageView) itemView.findViewById(R.id.imgIcon);
            txtName = (TextView) itemView.findViewById(R.id.txtName);
        }
    }
}
