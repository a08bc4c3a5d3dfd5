/*
 * Shows Movies in the same item_grid cells and ViewHolder as CategoryAdapter: title, image from
 * its url, and a 120dp width when grid is false. Clicks pass the movie and its current position.
 * It has no paging; more movies are appended with insertData into the caller's list, which is
 * changed in place.
 */
package id.nf21.pro.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import id.nf21.pro.R;
import id.nf21.pro.models.Movies;
import id.nf21.pro.utils.AppUtils;

import java.util.List;

/**
 * Movies, each its image and title, as grid cells or as the items of a row when grid is false.
 */
public class MoviesAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    private final Context context;
    private final List<Movies> items;
    private final boolean grid;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, Movies movie, int pos);
    }

    public MoviesAdapter(Context context, List<Movies> items, boolean grid) {
        this.context = context;
        this.items = items;
        this.grid = grid;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void insertData(List<Movies> list) {
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public CategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_grid, parent, false);
        if (!grid) {
            // A fixed 120dp width in pixels lets the cells sit side by side in a horizontal row.
            view.getLayoutParams().width = AppUtils.dpToPx(120, context.getResources());
        }
        // Reuses CategoryAdapter's holder, because the layout is the same and it needs only the
        // image and title views.
        return new CategoryAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CategoryAdapter.ViewHolder holder, int position) {
        final Movies movie = items.get(position);
        holder.title.setText(movie.title);
        if (movie.image != null) {
            AppUtils.loadImage(context, holder.image, movie.image);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Reading the position at click time keeps it correct after later inserts.
                    onItemClickListener.onItemClick(v, movie, holder.getAdapterPosition());
                }
            }
        });
    }
}
