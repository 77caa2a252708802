/*
 * Binds a list of Bean, kept by reference without copying, to voter_detail_item rows. The
 * ViewHolder resolves the image, key and value views once per inflated row, and each bind only
 * refills them. Rows have no click handling, so the list is for display only.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.taldalio.AadhaarCardStatus.R;
import com.taldalio.AadhaarCardStatus.model.Bean;

import java.util.ArrayList;

/**
 * List of the /getdata entries, each its image beside its key and value.
 */
public class VoterDetailAdapter extends RecyclerView.Adapter<VoterDetailAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<Bean> beans;

    public VoterDetailAdapter(Context context, ArrayList<Bean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.voter_detail_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Bean bean = beans.get(position);
        // Picasso cancels any earlier load into this recycled ImageView. A null image leaves the
        // view on its placeholder rather than failing, since Picasso treats a null path as no
        // request.
        Picasso.with(context).load(bean.getImage()).into(holder.imgImage);
        // setText with a null key or value shows empty text instead of throwing, so entries that
        // lack a field still bind.
        holder.txtKey.setText(bean.getKey());
        holder.txtValue.setText(bean.getValue());
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgImage;
        final TextView txtKey;
        final TextView txtValue;

        ViewHolder(View itemView) {
            super(itemView);
            // The casts assume voter_detail_item has imgImage, txtKey and txtValue of these view
            // types. A missing id leaves the field null and onBindViewHolder throws.
            imgImage = (ImageView) itemView.findViewById(R.id.imgImage);
            txtKey = (TextView) itemView.findViewById(R.id.txtKey);
            txtValue = (TextView) itemView.findViewById(R.id.txtValue);
        }
    }
}
