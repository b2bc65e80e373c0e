/*
 * Adapter for a RecyclerView whose row count is the size of the description list given to the
 * constructor. Each row is inflated from recyclerview_item_row and wrapped in an
 * EditWorkoutHolder, which looks up its two text views and listens for clicks on the whole row.
 */
package com.selvaro.fighttimetrainer;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.EditWorkoutHolder> {
    private ArrayList<String> mShoutValue;
    private ArrayList<String> mShoutDescription;

    public RecyclerAdapter(ArrayList<String> ShoutDescription) {
        // The list is kept by reference, so changes the caller makes show up once the view is
        // notified.
        mShoutDescription = ShoutDescription;
    }

    @Override
    public EditWorkoutHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_row, parent, false);
        return new EditWorkoutHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(EditWorkoutHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return mShoutDescription.size();
    }

    public static class EditWorkoutHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvEditWorkoutShout;
        private TextView tvEditWorkoutShoutValue;
        private String mShoutValue;
        private String mShoutDescription;
        private static final String EDITWORKOUT_KEY = "EDITWORKOUT";

        public EditWorkoutHolder(View v) {
            super(v);
            tvEditWorkoutShout = (TextView) v.findViewById(R.id.tvEditWorkoutShout);
            tvEditWorkoutShoutValue = (TextView) v.findViewById(R.id.tvEditWorkoutShoutValue);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
        }

    }
}
