/*
 * Shows a list of DataModel rounds in an AdapterView, one round_item row per entry. The
 * ArrayAdapter superclass holds the list and serves getItem, and getView copies that item's five
 * strings into the row's TextViews, reusing recycled rows and their cached lookups.
 */
package com.selvaro.fighttimetrainer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomAdapter extends ArrayAdapter<DataModel> implements View.OnClickListener{

    private ArrayList<DataModel> dataSet;
    Context mContext;

    // View lookup cache
    private static class ViewHolder {
        /**
         * These TextViews are looked up once per inflated row, so rebinding a recycled row skips
         * findViewById.
         */
        TextView txtRoundNumber;
        TextView txtWorkoutDescription;
        TextView txtRoundDuration;
        TextView txtRestDuration;
        TextView txtIntensity;
    }

    public CustomAdapter(ArrayList<DataModel> data, Context context) {
        super(context, R.layout.round_item, data);
        this.dataSet = data;
        this.mContext=context;

    }

    @Override
    public void onClick(View v) {
    }

    private int lastPosition = -1;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        DataModel dataModel = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        CustomAdapter.ViewHolder viewHolder; // view lookup cache stored in tag

        // A null convertView means there is no row to recycle, so one is inflated and its
        // TextViews are found; otherwise the holder tagged on the row is reused.
        if (convertView == null) {

            viewHolder = new CustomAdapter.ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // With attachToRoot false, the row takes its layout params from parent without being
            // added to it; the AdapterView adds the row itself.
            convertView = inflater.inflate(R.layout.round_item, parent, false);
            viewHolder.txtRoundNumber = (TextView) convertView.findViewById(R.id.tvRoundNumberValue0);
            viewHolder.txtWorkoutDescription = (TextView) convertView.findViewById(R.id.tvWorkoutNameValue0);
            viewHolder.txtRoundDuration = (TextView) convertView.findViewById(R.id.tvRoundDurationValue0);
            viewHolder.txtRestDuration = (TextView) convertView.findViewById(R.id.tvRestDurationValue0);
            viewHolder.txtIntensity = (TextView) convertView.findViewById(R.id.tvIntensityValue0);

            // The else branch reads this tag, and without it a recycled row would give a null
            // holder.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CustomAdapter.ViewHolder) convertView.getTag();
        }

        // Every bind rewrites all five fields, so no text from the row's previous item is left
        // behind.
        viewHolder.txtRoundNumber.setText(dataModel.getRoundNumber());
        viewHolder.txtWorkoutDescription.setText(dataModel.getWorkoutDescription());
        viewHolder.txtRoundDuration.setText(dataModel.getRoundDuration());
        viewHolder.txtRestDuration.setText(dataModel.getRestDuration());
        viewHolder.txtIntensity.setText(dataModel.getIntensity());

        // Return the completed view to render on screen
        return convertView;
    }

}
