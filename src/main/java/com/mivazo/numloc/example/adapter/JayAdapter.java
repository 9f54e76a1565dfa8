/*
 * Shows each Datum as a grid cell with its logo, loaded by Picasso, and its application name. A
 * tap on the logo passes that Datum's package name to Common.getDataSetDown and then to
 * Common.getApp. RecyclerView inflates cells in onCreateViewHolder, fills one per position in
 * onBindViewHolder, and sizes the grid from getItemCount.
 */
package com.mivazo.numloc.example.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivazo.numloc.R;
import com.mivazo.numloc.example.Datum;
import com.mivazo.numloc.exit.services.Common;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Grid cell adapter over the app list fetched by DefaultActivity or SettingActivity; it reads the
 * caller's list directly, so items added to that list show only after notifyDataSetChanged.
 */
public class JayAdapter extends RecyclerView.Adapter<JayAdapter.MyviewHolder> {

    List<Datum> list;
    Context context;

    public JayAdapter(List<Datum> list, Context context) {
        this.list=list;
        this.context=context;
    }


    @Override
    public JayAdapter.MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the cell itself; every
        // cell uses setting_horizontal_image.
        return new JayAdapter.MyviewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_horizontal_image,parent,false));
    }


    @Override
    public void onBindViewHolder(JayAdapter.MyviewHolder holder, int position) {
        try {
            // datum is final so the click listener below captures the Datum bound here. Any
            // exception during binding is printed, and the recycled cell keeps whatever content it
            // had before.
            final Datum datum = list.get(position);
            Picasso.with(context)
                    .load(datum.getLogo())
                    .into(holder.imageView);

            holder.text_app_name.setText(datum.getApplication_name());

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both Common calls get the same package name, with getDataSetDown first.
                    Common.getDataSetDown(context, datum.getPackage_name());
                    Common.getApp(context, datum.getPackage_name());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyviewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView text_app_name;

        /**
         * Looks up the image and name views once per inflated cell, so onBindViewHolder can reuse
         * them for every position it binds.
         */
        public MyviewHolder(View itemView) {
            super(itemView);
            imageView=itemView.findViewById(R.id.image);
            text_app_name=itemView.findViewById(R.id.text_app_name);
        }
    }
}
