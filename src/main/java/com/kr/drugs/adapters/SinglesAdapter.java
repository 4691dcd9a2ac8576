/*
 * Shows ContentBean titles in a RecyclerView with the single-item icon at the right of each row,
 * and passes row taps to one listener. onCreateViewHolder inflates a row whose ViewHolder binds
 * its title and registers itself as the click handler; onBindViewHolder writes the bean at that
 * index into it.
 */
package com.kr.drugs.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.kr.drugs.R;
import com.kr.drugs.customs.ContentBean;

import java.util.List;

public class SinglesAdapter extends RecyclerView.Adapter<SinglesAdapter.ViewHolder> {

    /**
     * The listener of this adapter's rows. It is not static, so it goes with the adapter and its
     * screen.
     */
    OnItemClickListener mItemClickListener;
    /**
     * Kept as the caller's own list, not copied, so the caller's later changes to it are what the
     * rows show.
     */
    private List<ContentBean> rows;

    public SinglesAdapter(List<ContentBean> result) {
        rows = result;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int vt) {
        // Passing false leaves attaching the row to the RecyclerView.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_search_other_row, viewGroup, false);
        return new ViewHolder(v, vt);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        ContentBean bean = rows.get(i);
        viewHolder.title.setText(bean.getTitle());
        // Only the right slot gets a drawable; the zeros leave the other three empty.
        viewHolder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.single_icon, 0);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.title)
        TextView title;
        protected int viewType;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The check runs on every click, so taps before a listener is set are dropped; the
            // position may be RecyclerView.NO_POSITION while changes are pending.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
