/*
 * Backs a RecyclerView with FruitInfo rows, each showing an image and a name, and colors each row
 * from the public selectionStates array. onCreateViewHolder and onBindViewHolder delegate to
 * createHolder and bindFruit. createHolder inflates a row and records the tapped position;
 * bindFruit fills the views, attaches the external listener, and colors the row. Colors are only
 * applied while binding, so after changing selectionStates the affected rows must be rebound to
 * show the change.
 */
package com.ralrelia.drawcircle;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class FruitAdapter extends RecyclerView.Adapter {
    private List<FruitInfo> fruits;

    /**
     * Written by the click handler set in createHolder and holds the row's layout position at the
     * time of the tap.
     */
    public int selectedPosition;
    // 1: selected, 0: not selected
    public int[] selectionStates = {1, 0, 0, 0, 0, 0, 0, 0};


    public FruitAdapter(List<FruitInfo> fruits) {

        this.fruits = fruits;
    }

    @Override
    public int getItemCount() {
        return fruits.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindFruit((FruitViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    static class FruitViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView image;
        TextView name;

        public FruitViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            image = itemView.findViewById(R.id.fruit_image);
            name = itemView.findViewById(R.id.fruit_name);
        }
    }

    public void bindFruit(final FruitViewHolder holder, int position) {
        FruitInfo fruit = fruits.get(position);
        holder.image.setImageResource(fruit.getImageRes());
        holder.name.setText(fruit.getName());
        if (position == 0) {
            holder.itemView.setBackgroundColor(Color.rgb(176, 196, 222)); // Set background color for the first item
        }
        if (listener != null) {
            // A View keeps only one click listener, so this replaces the handler from
            // createHolder; once a listener is registered, taps come here and selectedPosition
            // stops changing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the row is tapped, so it stays correct after items
                    // move; RecyclerView returns NO_POSITION (-1) while an update is pending.
                    int position = holder.getAdapterPosition();
                    listener.onItemClick(holder.itemView, position);
                }
            });
        }
        for (int i = 0; i < selectionStates.length; i++) {
            // selectionStates[position] must exist, so position must stay below 8. A value of 1
            // gives the highlight color and 0 gives white; any other value keeps the color set
            // above.
            if (selectionStates[position] == 1) {
                holder.itemView.setBackgroundColor(Color.rgb(176, 196, 222));
            }
            if (selectionStates[position] == 0) {
                holder.itemView.setBackgroundColor(Color.WHITE);
            }
        }




    }

    public FruitViewHolder createHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fruit_item, parent, false);
        final FruitViewHolder holder = new FruitViewHolder(inflate);
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getLayoutPosition();
                selectedPosition = position;
            }
        });

        return holder;
    }
}
