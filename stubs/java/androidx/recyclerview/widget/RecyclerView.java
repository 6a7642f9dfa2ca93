// Stand-in for AndroidX RecyclerView (not served here): a vertical list that makes one holder per
// position from its adapter and binds them all again on notifyDataSetChanged.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class RecyclerView extends LinearLayout {
    private Adapter<ViewHolder> adapter;
    private final ArrayList<ViewHolder> holders = new ArrayList<ViewHolder>();

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter<? extends ViewHolder> adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = (Adapter<ViewHolder>) adapter;
        this.adapter.recyclerView = this;
        holders.clear();
        removeAllViews();
        bindAll();
    }

    private void bindAll() {
        int iCount = adapter.getItemCount();
        while (holders.size() > iCount) {
            removeView(holders.remove(holders.size() - 1).itemView);
        }
        for (int position = 0; position < iCount; position++) {
            if (position == holders.size()) {
                // Every position gets its own holder and all rows are bound at once, with holders
                // reused by position whatever their view type; AndroidX RecyclerView binds only
                // visible rows and recycles holders by view type.
                ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(position));
                holders.add(holder);
                addView(holder.itemView);
            }
            adapter.onBindViewHolder(holders.get(position), position);
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.bindAll();
            }
        }
    }
}
