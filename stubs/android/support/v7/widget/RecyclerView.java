// Replacement for the Android support library's RecyclerView (not served by any registry reached
// here): an android.widget.GridView that shows a RecyclerView.Adapter's holders in the
// GridLayoutManager's columns.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

/**
 * Unlike the support library's RecyclerView, which extends ViewGroup and lays out holders through
 * its LayoutManager, this stub is a GridView that reuses a holder by keeping it in its item view's
 * tag.
 */
public class RecyclerView extends GridView {

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The real method takes any LayoutManager; this one takes only a GridLayoutManager and uses
     * just its span count as the column count.
     */
    public void setLayoutManager(GridLayoutManager layoutManager) {
        setNumColumns(layoutManager.spanCount);
    }

    public void setAdapter(final Adapter adapter) {
        adapter.listAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getItemCount();
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder = convertView == null
                        ? adapter.onCreateViewHolder(parent, 0) : (ViewHolder) convertView.getTag();
                holder.itemView.setTag(holder);
                holder.position = position;
                adapter.onBindViewHolder(holder, position);
                return holder.itemView;
            }
        };
        setAdapter(adapter.listAdapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Like a RecyclerView, a grid that wraps its content shows all its rows.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public abstract static class Adapter {
        private BaseAdapter listAdapter;

        public abstract int getItemCount();

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public final void notifyDataSetChanged() {
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        private int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /**
         * The holder's position in the adapter.
         */
        public final int getAdapterPosition() {
            return position;
        }

        /**
         * The holder's position in the layout, the same as in the adapter here.
         */
        public final int getLayoutPosition() {
            return position;
        }
    }
}
