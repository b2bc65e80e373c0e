/*
 * Shows a list of DataModelEdit commands in an AdapterView using the workout_edit_item row layout.
 * The ArrayAdapter superclass holds the list and serves getItem, and getView writes each command's
 * description, value and percentage into the row, recycling rows with their cached TextView
 * lookups.
 */
package com.selvaro.fighttimetrainer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomAdapterEdit extends ArrayAdapter<DataModelEdit> implements View.OnClickListener{

    private ArrayList<DataModelEdit> dataSet;
    Context mContext;

    // View lookup cache
    private static class ViewHolder {
        /**
         * This caches the three TextViews of a row, so a recycled row is rebound without
         * findViewById.
         */
        TextView txtCommandDescription;
        TextView txtCommandValue;
        TextView txtCommandPercentage;
    }

    public CustomAdapterEdit(ArrayList<DataModelEdit> data, Context context) {
        super(context, R.layout.workout_edit_item, data);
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
        DataModelEdit dataModel = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        CustomAdapterEdit.ViewHolder viewHolder; // view lookup cache stored in tag

        // The row is inflated and its views looked up only when none is offered for reuse;
        // otherwise the holder tagged on it is taken.
        if (convertView == null) {

            viewHolder = new CustomAdapterEdit.ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.workout_edit_item, parent, false);
            viewHolder.txtCommandDescription = (TextView) convertView.findViewById(R.id.tvCommandDescription);
            viewHolder.txtCommandValue = (TextView) convertView.findViewById(R.id.tvCommandValue);
            viewHolder.txtCommandPercentage = (TextView) convertView.findViewById(R.id.tvCommandPercentage);

            // Recycled rows are read back through this tag in the else branch, so it must be set
            // on every new row.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CustomAdapterEdit.ViewHolder) convertView.getTag();
        }

        // All three fields are set on each call, overwriting whatever the recycled row showed
        // before.
        viewHolder.txtCommandDescription.setText(dataModel.getCommandDescription());
        viewHolder.txtCommandValue.setText(dataModel.getCommandValue());
        viewHolder.txtCommandPercentage.setText(dataModel.getCommandPercentage());

        // Return the completed view to render on screen
        return convertView;
    }

}
